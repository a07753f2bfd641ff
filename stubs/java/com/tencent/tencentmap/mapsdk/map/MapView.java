/*
 * Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry serves.
 * A renderer, not rebuilt: a plain View that keeps its centre, zoom and markers (OverlayItems
 * become markers too), draws each marker as a dot on a plain ground, and tells the controller's
 * OnMarkerPressListener when a tap lands on one. getMapCenter, getZoomLevel and getMarkers read
 * what it keeps.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    LatLng center = new LatLng(0, 0);
    int zoom = 10;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to restore: what the view shows lives in this object. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        invalidate();
    }

    /** Nothing runs in the background to pause or release. */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        invalidate();
        return m;
    }

    public void add(OverlayItem item) {
        addMarker(new MarkerOptions().position(item.point.toLatLng()).title(item.title).snippet(item.snippet)
                .draggable(item.dragable));
    }

    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        invalidate();
    }

    public void clearAllOverlays() {
        markers.clear();
        invalidate();
    }

    public void refreshMap() {
        invalidate();
    }

    public LatLng getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE4, 0xEE, 0xDA));
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        float r = 8 * getResources().getDisplayMetrics().density;
        for (Marker m : markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }

    /** A tap within 24dp of a marker presses the nearest such marker. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        double best = 24 * getResources().getDisplayMetrics().density;
        Marker pressed = null;
        for (Marker m : markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            double d = Math.hypot(p.x - event.getX(), p.y - event.getY());
            if (d <= best) {
                best = d;
                pressed = m;
            }
        }
        if (pressed != null && controller.markerListener != null) controller.markerListener.onMarkerPressed(pressed);
        return performClick();
    }
}
