/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): a plain view with no
 * map tiles. It shows each marker of its BaiduMap as a child ImageView and the info window as a
 * child view, placed around the status's centre at the zoom's scale (256 * 2^zoom pixels a turn of
 * the earth), draws the lines and the device's location as a dot, and tints itself while traffic
 * is on. Tapping a marker calls the marker listener, tapping the info window its listener, tapping
 * elsewhere the map-click listener with the point tapped.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MapView extends ViewGroup {

    private static final int PLAIN = 0xFFE8EEF2;
    private static final int TRAFFIC = 0xFFF8E2C4;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(PLAIN);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub; the real MapView pauses its map rendering here and resumes it in
     * onResume.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Rebuilds the child views from the map's markers and info window. */
    void update() {
        removeAllViews();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                final Marker marker = (Marker) overlay;
                ImageView icon = new ImageView(getContext());
                marker.icon.showIn(icon);
                icon.setTag(marker.position);
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (map.markerClickListener != null) {
                            map.markerClickListener.onMarkerClick(marker);
                        }
                    }
                });
                addView(icon);
            }
        }
        final InfoWindow window = map.infoWindow;
        if (window != null) {
            View child = window.view;
            if (child == null) {
                child = new ImageView(getContext());
                window.icon.showIn((ImageView) child);
            }
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            child.setTag(window);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (window.listener != null) {
                        window.listener.onInfoWindowClick();
                    }
                }
            });
            addView(child);
        }
        setBackgroundColor(map.traffic ? TRAFFIC : PLAIN);
        requestLayout();
        invalidate();
    }

    private double scale() {
        return 256 * Math.pow(2, map.status.zoom) / 360 * getResources().getDisplayMetrics().density;
    }

    /**
     * A flat grid scaled by the centre's latitude only, unlike the real map's Mercator projection,
     * so distant points drift from their place.
     */
    private float x(LatLng point) {
        return (float) (getWidth() / 2 + (point.longitude - map.status.target.longitude) * scale());
    }

    private float y(LatLng point) {
        double stretch = 1 / Math.cos(Math.toRadians(map.status.target.latitude));
        return (float) (getHeight() / 2 - (point.latitude - map.status.target.latitude) * scale() * stretch);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** Markers stand on their point, the info window over it, lifted by its offset. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            LatLng point = tag instanceof InfoWindow ? ((InfoWindow) tag).position : (LatLng) tag;
            int lift = tag instanceof InfoWindow ? ((InfoWindow) tag).yOffset : 0;
            int left = Math.round(x(point)) - child.getMeasuredWidth() / 2;
            int top = Math.round(y(point)) + lift - child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof PolylineOptions.Polyline) {
                PolylineOptions line = ((PolylineOptions.Polyline) overlay).options;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    LatLng from = line.points.get(i - 1);
                    LatLng to = line.points.get(i);
                    canvas.drawLine(x(from), y(from), x(to), y(to), paint);
                }
            }
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            LatLng here = new LatLng(map.myLocation.latitude, map.myLocation.longitude);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(x(here), y(here), 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift counts as a tap, and drags never pan or zoom, unlike the real MapView's
        // gestures.
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            double scale = scale();
            double stretch = 1 / Math.cos(Math.toRadians(map.status.target.latitude));
            map.mapClickListener.onMapClick(new LatLng(
                    map.status.target.latitude - (event.getY() - getHeight() / 2) / scale / stretch,
                    map.status.target.longitude + (event.getX() - getWidth() / 2) / scale));
        }
        return true;
    }
}
