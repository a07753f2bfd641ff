/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
 * how often TencentLocationManager reports the position.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    int requestLevel;
    boolean allowCache;
    long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allow) {
        allowCache = allow;
        return this;
    }

    public TencentLocationRequest setInterval(long ms) {
        interval = ms;
        return this;
    }
}
