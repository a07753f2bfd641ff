/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves.
 * A device, not rebuilt: it reports Android's LocationManager last known position (the newest of
 * all providers), with the Geocoder's address where it gives one, to each registered listener on
 * the main thread, at once and then every request interval; with no known position it reports
 * the error NO_FIX.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TencentLocationManager {

    static final int NO_FIX = 404;

    private static TencentLocationManager instance;
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "TencentLocation");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> listeners = new HashMap<TencentLocationListener, Runnable>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** Registers listener (again, replacing its earlier request) and returns 0. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable tick = new Runnable() {
            public void run() {
                final Runnable self = this;
                POOL.execute(() -> {
                    final TencentLocation fix = locate();
                    main.post(() -> {
                        if (listeners.get(listener) != self) return;
                        if (fix == null) listener.onLocationChanged(null, NO_FIX, "no known position");
                        else listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "");
                    });
                });
                main.postDelayed(this, request.interval);
            }
        };
        listeners.put(listener, tick);
        main.post(tick);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable tick = listeners.remove(listener);
        if (tick != null) main.removeCallbacks(tick);
    }

    private TencentLocation locate() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(false)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) return null;
        Address address = null;
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1) : null;
            if (found != null && !found.isEmpty()) address = found.get(0);
        } catch (Exception e) {
            // no address: the position alone is reported
        }
        return new TencentLocation(best.getLatitude(), best.getLongitude(), address);
    }
}
