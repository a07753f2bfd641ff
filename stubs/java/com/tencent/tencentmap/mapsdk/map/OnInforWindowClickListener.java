/*
 * Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry serves:
 * a marker's info window was clicked; the stand-in's MapView shows no info windows, so it is
 * kept and never called.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Marker;

public interface OnInforWindowClickListener {
    void onInforWindowClick(Marker marker);
}
