/*
 * Static helpers that enable a view only when every flag in an array is true, and that format
 * epoch-millisecond timestamps, given as strings or a Long, into date-time text using the device's
 * default time zone and locale.
 */
package com.nornerel.wallet.util;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletUtils {

    /**
     * Disables btn at the first false entry and stops, so {true, false, true} returns after index
     * 1; an empty array leaves btn enabled.
     */
    public static void checkButton(boolean[] booleen, View btn) {
        for (int i = 0; i < booleen.length; i++) {
            if (booleen[i] == false) {
                btn.setEnabled(false);
                return;
            }
        }
        btn.setEnabled(true);
    }

    /**
     * 将时间戳转换为时间(MM-dd HH:mm)
     */
    public static String transferToDateWithoutYear(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
        // Long.parseLong throws NumberFormatException on empty or non-numeric text, and the value
        // is read as milliseconds since the epoch.
        long lcc = Long.parseLong(time);
        return sdr.format(new Date(lcc));
    }

    public static String transferLongToDate(Long timeL) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null timeL throws NullPointerException when it is unboxed to long.
        return sdr.format(new Date(timeL));
    }

    /**
     * 将时间戳转换为时间(MM-dd HH:mm)
     */
    public static String transferToDate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
        long lcc = Long.parseLong(time);
        return sdr.format(new Date(lcc));
    }

    /**
     * 将时间戳转换为时间(yyyy-MM-dd HH:mm:ss)
     */
    public static String transferToTime(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc = Long.parseLong(time);
        return sdr.format(new Date(lcc));
    }
}
