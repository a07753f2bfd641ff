/*
 * Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry serves:
 * the base of screens that hold a MapView. The stand-in's MapView needs no lifecycle calls, so
 * this adds nothing to Activity; its protected onCreate and onResume are what the screens override.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
