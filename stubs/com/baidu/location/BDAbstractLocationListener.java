/*
 * Stand-in for com.baidu.location.BDAbstractLocationListener of the Baidu location SDK (not served
 * by any registry; location is a device service). Plain stand-in written for this app's callers.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /** A result of LocationClient.start(). */
    public abstract void onReceiveLocation(BDLocation location);
}
