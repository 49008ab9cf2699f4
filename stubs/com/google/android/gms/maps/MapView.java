// Stand-in for Google Maps' MapView (com.google.android.gms.maps.MapView), whose renderer comes from
// Google Play services: a FrameLayout (usable in layouts) holding a plain GoogleMap. getMapAsync's
// callback is posted to the main looper once onCreate has been called. It draws a plain background
// (light for the normal map, dark for satellite) and each marker: its bitmap, or a small circle in
// the default pin's hue. Before layout (size 0) the screen size stands in for the view size, so
// the projection still has real values.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        destroyed = false;
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        destroyed = true;
        resumed = false;
        waiting.clear();
    }

    public void onLowMemory() {
    }

    /** Whether onResume was called more recently than onPause/onDestroy. */
    public boolean isResumed() {
        return resumed;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (created && !destroyed) {
            deliver(callback);
        } else if (!destroyed) {
            waiting.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    int mapWidth() {
        if (getWidth() > 0) {
            return getWidth();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.max(1, metrics.widthPixels);
    }

    int mapHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.max(1, metrics.heightPixels);
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean satellite = map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE;
        canvas.drawColor(satellite ? Color.rgb(58, 74, 58) : Color.rgb(242, 239, 233));
        Projection projection = map.getProjection();
        float density = density();
        float radius = 6f * density;
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            Bitmap bitmap = icon != null ? icon.getBitmap() : null;
            if (bitmap != null) {
                // Anchored at the bottom centre, as the real map's markers are.
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
            } else {
                float hue = icon != null ? icon.getHue() : 0f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[] {hue, 0.9f, 0.9f}));
                canvas.drawCircle(p.x, p.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * density);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, radius, paint);
            }
        }
    }
}
