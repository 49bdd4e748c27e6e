/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK (not served by any
 * registry; location is a device service). Plain stand-in: a fix as LocationClient reports it.
 * Without a fix the latitude and longitude stay Double.MIN_VALUE and city and address null; a
 * fix is not reverse-geocoded, so its city and address are empty.
 */
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String city;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
