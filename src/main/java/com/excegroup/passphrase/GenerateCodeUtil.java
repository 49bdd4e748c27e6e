package com.excegroup.passphrase;

import android.content.Context;

/**
 * 通行码生成工具
 */
public class GenerateCodeUtil {

    public static void init(Context context) {
    }
}
