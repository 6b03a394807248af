/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves: a
 * device stand-in that hands on to Android's LocationManager. It reports the last known fix at
 * once and then every fix the platform gives, at most once per scan span. Coordinates are the
 * platform's (no bd09ll conversion).
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (started || manager == null) {
            return;
        }
        started = true;
        try {
            for (String provider : providers()) {
                // A scan span under 1000 ms goes to the platform unchanged, so updates keep
                // coming. The Baidu SDK instead treats such a span, including the default 0, as a
                // request for a single fix.
                manager.requestLocationUpdates(provider, option.scanSpan, 0, platformListener, Looper.getMainLooper());
            }
            for (String provider : providers()) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    report(last);
                    break;
                }
            }
        } catch (SecurityException e) {
            // No location permission: nothing is reported.
        }
    }

    public void stop() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void report(Location location) {
        if (!started) {
            return;
        }
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
