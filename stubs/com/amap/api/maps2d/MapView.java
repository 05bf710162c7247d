// Stand-in for AMap 2D's MapView: a plain view that draws its map's polylines and marker icons; a tap on a
// marker calls the marker-click listener, a tap elsewhere the map-click listener with the tapped point.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.PolylineOptions;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private float x(LatLng ll) {
        return (float) (getWidth() / 2.0 + (ll.longitude - map.target.longitude) / map.lngPerPixel());
    }

    private float y(LatLng ll) {
        return (float) (getHeight() / 2.0 - (ll.latitude - map.target.latitude) / map.latPerPixel());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xfff2efe9);
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            LatLng last = null;
            for (LatLng ll : line.getPoints()) {
                if (last != null) {
                    canvas.drawLine(x(last), y(last), x(ll), y(ll), paint);
                }
                last = ll;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (Marker m : map.markers) {
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x(m.getPosition()) - icon.getWidth() / 2f, y(m.getPosition()) - icon.getHeight(), paint);
            } else {
                canvas.drawCircle(x(m.getPosition()), y(m.getPosition()), 12, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
        }
        float ex = event.getX(), ey = event.getY();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap();
            float w = icon == null ? 24 : icon.getWidth(), h = icon == null ? 24 : icon.getHeight();
            float left = x(m.getPosition()) - w / 2, top = y(m.getPosition()) - (icon == null ? h / 2 : h);
            if (ex >= left && ex <= left + w && ey >= top && ey <= top + h) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(m);
                }
                return true;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(new LatLng(map.target.latitude - (ey - getHeight() / 2.0) * map.latPerPixel(),
                    map.target.longitude + (ex - getWidth() / 2.0) * map.lngPerPixel()));
        }
        return true;
    }
}
