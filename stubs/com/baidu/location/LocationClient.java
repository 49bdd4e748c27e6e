/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (not served by any
 * registry; location is a device service). Plain stand-in: start() posts one result to the main
 * thread for the registered listeners: the newest last known fix of Android's LocationManager
 * from the GPS provider (when the option opens GPS) or the network provider. With no fix, or no
 * permission to read one, the result is a BDLocation without one (latitude Double.MIN_VALUE).
 * stop() drops a result not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation result = lastFix();
            // A listener may unregister itself while it is told.
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(result);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation lastFix() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return result;
        }
        Location best = null;
        try {
            if (option.openGps) {
                best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (network != null && (best == null || network.getTime() > best.getTime())) {
                best = network;
            }
        } catch (SecurityException e) {
            // No permission to read the location: no fix.
        }
        if (best != null) {
            result.latitude = best.getLatitude();
            result.longitude = best.getLongitude();
            // No reverse geocoding here: a fix has an empty city and address, not none.
            result.city = "";
            result.addrStr = "";
        }
        return result;
    }
}
