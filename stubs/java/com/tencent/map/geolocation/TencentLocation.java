/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
 * one position as TencentLocationManager reports it; the texts are "" where the Geocoder gave none.
 */
package com.tencent.map.geolocation;

import android.location.Address;

public class TencentLocation {

    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final Address address;

    TencentLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return address == null ? "" : text(address.getFeatureName());
    }

    public String getAddress() {
        return address == null ? "" : text(address.getAddressLine(0));
    }

    public String getCity() {
        return address == null ? "" : text(address.getLocality());
    }

    public String getStreet() {
        return address == null ? "" : text(address.getThoroughfare());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
