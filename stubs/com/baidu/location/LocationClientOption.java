/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK (not served by
 * any registry; location is a device service). Plain stand-in: it keeps only openGps, the one
 * setting the stand-in client reads; the client reports the provider's coordinates as they are (no
 * conversion to coorType), once per start, at once, without an address.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setTimeOut(int timeOut) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}
