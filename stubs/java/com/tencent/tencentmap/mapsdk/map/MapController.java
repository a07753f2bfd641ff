/*
 * Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry serves:
 * moves and zooms its MapView and holds the listeners the MapView tells of marker presses.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {

    private final MapView view;
    OnMarkerPressListener markerListener;
    OnInforWindowClickListener infoWindowListener;

    MapController(MapView view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerPressListener listener) {
        markerListener = listener;
    }

    public void setOnInforWindowClickListener(OnInforWindowClickListener listener) {
        infoWindowListener = listener;
    }

    /** Centres the map on point; the stand-in moves at once. */
    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void setCenter(GeoPoint point) {
        view.center = point.toLatLng();
        view.invalidate();
    }

    public void setZoom(int zoom) {
        view.zoom = zoom;
        view.invalidate();
    }
}
