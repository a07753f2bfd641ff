/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
 * the listener TencentLocationManager reports positions to, on the main thread.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** A position, or error != TencentLocation.ERROR_OK with the reason when there is none. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
