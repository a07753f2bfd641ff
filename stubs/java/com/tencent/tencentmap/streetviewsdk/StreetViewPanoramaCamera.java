/*
 * Stand-in for the Tencent street view SDK (com.tencent.tencentmap.streetviewsdk), which no registry serves:
 * which way the panorama looks, in degrees.
 */
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewPanoramaCamera {

    public final float bearing;
    public final float tilt;

    public StreetViewPanoramaCamera(float bearing, float tilt) {
        this.bearing = bearing;
        this.tilt = tilt;
    }
}
