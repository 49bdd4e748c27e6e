/*
 * Base for request descriptors that need only the cached token plus stat parameters. Subclasses
 * override getUrl and inherit setParams unchanged.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;

import java.util.HashMap;

/**
 * 基本参数设置
 */

public class BasePresent {

    /**
     * 接口地址，由子类给出。
     */
    public String getUrl() {
        // A subclass that does not override getUrl yields a null URL.
        return null;
    }

    public HashMap<String, String> setParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", CacheUtils.getToken());
        // putAll runs last, so a stat parameter named token would replace the cached token.
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
