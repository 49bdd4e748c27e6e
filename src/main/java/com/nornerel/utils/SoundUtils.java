/*
 * Singleton that plays the default notification sound; init must be called once, keeping only the
 * application context, before play does anything.
 */
package com.nornerel.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 新工单提示音，用系统通知音播放。
 */
public class SoundUtils {
    private static final SoundUtils sInstance = new SoundUtils();
    private Context mContext;

    public static SoundUtils getInstance() {
        return sInstance;
    }

    private SoundUtils() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void play() {
        if (mContext == null) {
            return;
        }
        // A new Ringtone is fetched on each call; when getRingtone gives null, nothing plays.
        Ringtone ringtone = RingtoneManager.getRingtone(mContext,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * 1 表示需要播放提示音（见 ParserPushData.PushInfo.getPlaySound），其余不播放。
     */
    public void playSound(int playSound) {
        if (playSound == 1) {
            play();
        }
    }
}
