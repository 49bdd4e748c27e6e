/*
 * Gets a single device location with the Baidu location SDK and hands latitude and longitude to a
 * callback. Each startLocation call builds its own client with GPS on, bd09ll coordinates and a 5
 * s timeout. It then registers a listener and starts the client. The listener reports once, then
 * stops the client and unregisters itself.
 */
package com.nornerel.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {
    private final String TAG = "LocationUtils";

    private LocationUtils() {}

    private static class LocationHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation makes that happen exactly once.
         */
        private static final LocationUtils INSTANCE = new LocationUtils();
    }

    public static LocationUtils getInstance() {
        return LocationHolder.INSTANCE;
    }

    public interface OnLocationListener {
        public void onLocation(double latitude, double longitude);
    }

    public void startLocation(Context context, OnLocationListener listener) {
        // The application context is used so the client does not keep a reference to an Activity
        // passed in.
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setTimeOut(5000);
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        client.setLocOption(option);

        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                    if(bdLocation == null) {
                        listener.onLocation(0.0, 0.0);
                    } else {
                        // A null result, or one with no city and latitude still Double.MIN_VALUE,
                        // is reported as (0.0, 0.0) instead of a position.
                        if(bdLocation.getCity() == null && bdLocation.getLatitude() == Double.MIN_VALUE) {
                            listener.onLocation(0.0, 0.0);
                        } else {
                            LogUtils.e(TAG, String.valueOf(bdLocation.getCity()));
                            LogUtils.e(TAG, "city:" + bdLocation.getCity());
                            LogUtils.e(TAG, "addr:" + bdLocation.getAddrStr());
                            LogUtils.e(TAG, "lat:" + bdLocation.getLatitude());
                            LogUtils.e(TAG, "lon:" + bdLocation.getLongitude());
                            listener.onLocation(bdLocation.getLatitude(), bdLocation.getLongitude());
                        }
                    }
                    // Stopping and unregistering after the first callback makes each startLocation
                    // call produce exactly one report.
                    client.stop();
                    client.unRegisterLocationListener(this);
            }
        });

        client.start();
    }
}
