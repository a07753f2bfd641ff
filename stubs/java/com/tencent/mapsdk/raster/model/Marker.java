/*
 * Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster.model), which no registry serves:
 * a marker MapView keeps and draws; title is null when the options gave none.
 */
package com.tencent.mapsdk.raster.model;

public class Marker {

    private static int count;

    private final String id;
    private final LatLng position;
    private final String snippet;
    private String title;
    private int period;

    public Marker(MarkerOptions options) {
        synchronized (Marker.class) {
            id = "Marker" + (++count);
        }
        position = options.position;
        snippet = options.snippet;
        title = options.title;
        period = options.period;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
