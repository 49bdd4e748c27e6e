/*
 * Builds a time-based pass code: privateNum followed by six digits from an HMAC-SHA1 of privateNum
 * and the current 30-second period, keyed with privateVal. Time comes from currentTime, which is
 * local time plus an offset recorded by setServerTime and kept in private SharedPreferences. init
 * reads that offset back, and it must run before setServerTime because that method writes to
 * sPreferences.
 */
package com.excegroup.passphrase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通行码生成工具
 * 通行码 = 通行证编号 privateNum + 6 位动态码。动态码由密钥 privateVal 对“编号 + 当前时间段序号”
 * 做 HmacSHA1 后截取（同 TOTP），每 PERIOD 毫秒变化一次，门禁端用同一密钥和时间校验。
 * 时间以服务器为准：刷新通行码时记下服务器与本机的时差并保存，init 时读回。
 */
public class GenerateCodeUtil {
    /** 动态码的变化周期（毫秒） */
    public static final long PERIOD = 30 * 1000;
    private static final String FILE_NAME = "file_passphrase";
    private static final String KEY_TIME_OFFSET = "key_time_offset";

    private static SharedPreferences sPreferences;
    /**
     * Server time minus local time in milliseconds; 0 until calibrated.
     */
    private static long sTimeOffset;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sTimeOffset = sPreferences.getLong(KEY_TIME_OFFSET, 0);
    }

    /**
     * 以服务器时间（毫秒时间戳）校准；不是数字时不变
     */
    public static void setServerTime(String timeStamp) {
        try {
            // Example: server says 1 000 600 and the local clock reads 1 000 000, so the offset is
            // +600 and later readings are moved forward by 600 ms.
            sTimeOffset = Long.parseLong(timeStamp) - System.currentTimeMillis();
        } catch (NumberFormatException e) {
            // The old offset stays in memory and in storage.
            return;
        }
        sPreferences.edit().putLong(KEY_TIME_OFFSET, sTimeOffset).apply();
    }

    /**
     * 服务器的当前时间
     */
    public static long currentTime() {
        return System.currentTimeMillis() + sTimeOffset;
    }

    public static String generateCode(String privateNum, String privateVal) {
        return generateCode(privateNum, privateVal, currentTime());
    }

    /**
     * 编号或密钥为空（还没有通行证）时返回 null
     */
    public static String generateCode(String privateNum, String privateVal, long time) {
        if (TextUtils.isEmpty(privateNum) || TextUtils.isEmpty(privateVal)) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(privateVal.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            mac.update(privateNum.getBytes(StandardCharsets.UTF_8));
            // The HMAC covers privateNum and then the period number as 8 big-endian bytes.
            // Example: time 95 000 gives period 3, so every time from 90 000 to 119 999 gives the
            // same code.
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(time / PERIOD).array());
            // The low 4 bits of the last hash byte choose where 4 bytes are read; HMAC-SHA1 gives
            // 20 bytes, so offset + 3 ≤ 18 stays in range.
            int offset = hash[hash.length - 1] & 0x0f;
            // Masking the top byte with 0x7f clears the sign bit, so value is non-negative.
            int value = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // Keeps the last six decimal digits, zero-padded: value 12 001 234 → "001234",
            // appended to the pass number.
            return privateNum + String.format(Locale.US, "%06d", value % 1000000);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
