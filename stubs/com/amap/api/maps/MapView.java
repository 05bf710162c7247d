// Stand-in for AMap 3D's MapView: a plain view that draws the map it holds (background by map type, polylines,
// marker icons, the "my location" dot, the info window of the shown marker) with the linear Projection.
// A tap on a marker calls the marker-click listener (else shows its info window), a tap elsewhere the map-click
// listener; a drag pans the camera. The camera is kept across onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoMarker;
    private boolean loaded;
    private float downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.zoom")) {
            map.setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble("amap.latitude"),
                    savedInstanceState.getDouble("amap.longitude")), savedInstanceState.getFloat("amap.zoom")), true);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDouble("amap.latitude", c.target.latitude);
        outState.putDouble("amap.longitude", c.target.longitude);
        outState.putFloat("amap.zoom", c.zoom);
    }

    /** Called by the map when anything it holds changed: redraws, and shows or drops the info window. */
    void mapChanged() {
        Marker shown = null;
        for (Marker m : map.markers) {
            if (m.isInfoWindowShown()) {
                shown = m;
            }
        }
        if (shown != infoMarker) {
            if (infoWindow != null) {
                removeView(infoWindow);
                infoWindow = null;
            }
            infoMarker = shown;
            if (shown != null) {
                infoWindow = infoWindowFor(shown);
                if (infoWindow != null) {
                    addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }
        requestLayout();
        invalidate();
    }

    private View infoWindowFor(Marker marker) {
        View v = null;
        if (map.infoWindowAdapter != null) {
            v = map.infoWindowAdapter.getInfoWindow(marker);
            if (v == null) {
                v = map.infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (v == null && marker.getTitle() != null) {
            TextView t = new TextView(getContext());
            t.setBackgroundColor(Color.WHITE);
            t.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            v = t;
        }
        return v;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoMarker != null) {
            Point p = map.getProjection().toScreenLocation(infoMarker.getPosition());
            Bitmap icon = iconOf(infoMarker);
            int above = icon == null ? 0 : (int) (icon.getHeight() * infoMarker.getAnchorV());
            infoWindow.setX(p.x - infoWindow.getWidth() / 2f);
            infoWindow.setY(p.y - above - infoWindow.getHeight());
        }
        if (!loaded && right > left && bottom > top) {
            loaded = true;
            post(() -> {
                if (map.mapLoadedListener != null) {
                    map.mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    private Bitmap iconOf(Marker marker) {
        return marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == AMap.MAP_TYPE_SATELLITE ? 0xff3b4d3a : 0xfff2efe9);
        Projection projection = map.getProjection();
        List<PolylineOptions> lines = new ArrayList<>(map.polylines);
        lines.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : lines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point last = null;
            for (LatLng ll : line.getPoints()) {
                Point p = projection.toScreenLocation(ll);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                }
                last = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : map.markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = iconOf(m);
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() * m.getAnchorU(), p.y - icon.getHeight() * m.getAnchorV(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
        if (map.myLocation != null) {
            Point p = projection.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(0xff1e88e5);
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }

    /** The marker whose icon (or dot) holds the point, the last added first. */
    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = iconOf(m);
            float w = icon == null ? 24 : icon.getWidth(), h = icon == null ? 24 : icon.getHeight();
            float left = p.x - w * (icon == null ? 0.5f : m.getAnchorU()), top = p.y - h * (icon == null ? 0.5f : m.getAnchorV());
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                return m;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    dragging = true;
                    pan(event, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    pan(event, true);
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pan(MotionEvent event, boolean finished) {
        Projection projection = map.getProjection();
        LatLng from = projection.fromScreenLocation(new Point((int) downX, (int) downY));
        LatLng to = projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY()));
        CameraPosition c = map.getCameraPosition();
        downX = event.getX();
        downY = event.getY();
        map.setCamera(new CameraPosition(new LatLng(c.target.latitude + from.latitude - to.latitude,
                c.target.longitude + from.longitude - to.longitude), c.zoom), finished);
    }

    private void tap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
            return;
        }
        if (infoMarker != null) {
            infoMarker.hideInfoWindow();
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }
}
