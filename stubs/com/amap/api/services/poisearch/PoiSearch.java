// Stand-in for AMap search's PoiSearch: searches a local data file instead of AMap's servers. The file is the
// system property "amap.poi.file" (default stubs/com/amap/api/services/poisearch/pois.json, from the working
// directory, else pois.json beside this class on the class path): a JSON array of
// {id, title, type, snippet, latitude, longitude}. A place matches when its title, type or snippet holds one of
// the query's keywords (split on '|') and, with a category, its type holds the category; with a bound, it must lie
// within the radius of the centre (sorted nearest first when asked). Pages count from 0. The result comes to the
// listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {
    public static final String SETTING = "amap.poi.file";
    public static final String DEFAULT = "stubs/com/amap/api/services/poisearch/pois.json";

    private final Query query;
    private final JSONArray places;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
        try (InputStream in = open()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            places = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new AMapException("POI data unreadable: " + e.getMessage());
        }
    }

    private static InputStream open() throws IOException {
        File file = new File(System.getProperty(SETTING, DEFAULT));
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        InputStream in = PoiSearch.class.getResourceAsStream("pois.json");
        if (in == null) {
            throw new IOException(file + " not found");
        }
        return in;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> page = search();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, page), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.optJSONObject(i);
            String text = p.optString("title") + " " + p.optString("type") + " " + p.optString("snippet");
            boolean match = false;
            for (String keyword : query.keywords.split("\\|")) {
                match |= !keyword.trim().isEmpty() && text.contains(keyword.trim());
            }
            if (!match || (!query.category.isEmpty() && !p.optString("type").contains(query.category))) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(p.optDouble("latitude"), p.optDouble("longitude"));
            if (bound != null && distance(bound.center, point) > bound.radius) {
                continue;
            }
            found.add(new PoiItem(p.optString("id"), point, p.optString("title"), p.optString("snippet")));
        }
        if (bound != null && bound.distanceSort) {
            found.sort(Comparator.comparingDouble(item -> distance(bound.center, item.getLatLonPoint())));
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    /** Metres between two points on the earth's surface. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keywords;
        private final String category;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keywords, String category, String city) {
            this.keywords = keywords == null ? "" : keywords;
            this.category = category == null ? "" : category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }
}
