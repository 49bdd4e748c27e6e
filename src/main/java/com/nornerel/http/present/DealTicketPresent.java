/*
 * Maps each ticket action constant to its endpoint under SERVER_TICKET and builds one parameter
 * map shared by every action: the cached user id as owner, the token, the ticket id and the stat
 * parameters. The caller picks the URL with getUrl and pairs it with setParams, and the parameters
 * do not vary by action.
 */
package com.nornerel.http.present;

import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;

import java.util.HashMap;

/**
 * 工单操作接口
 */

public class DealTicketPresent {

    /**
     * These are the action ids getUrl recognises; any other string gets no URL.
     */
    public static final String ACTION_GRAB = "Action.GrabTicket";
    public static final String ACTION_ACCEPT = "Action.AcceptTicket";
    public static final String ACTION_REJECT = "Action.RejectTicket";
    public static final String ACTION_CLOSE = "Action.CloseTicket";
    public static final String ACTION_COMPLETE = "Action.CompleteTicket";
    public static final String ACTION_SUSPEND = "Action.SuspendTicket";
    public static final String ACTION_RECOVER = "Action.RecoverTicket";
    public static final String ACTION_START = "Action.StartTicket";

    /**
     * Each branch calls equals on the constant, so a null or unknown actionId falls through every
     * branch and returns null. Check for null before sending.
     */
    public String getUrl(String actionId) {
        if (ACTION_GRAB.equals(actionId)) {
            return ConfigUtils.SERVER_TICKET + "/wo/grab";
        } else if (ACTION_ACCEPT.equals(actionId)) {
            return ConfigUtils.SERVER_TICKET + "/wo/accept";
        } else if (ACTION_REJECT.equals(actionId)) {
            return ConfigUtils.SERVER_TICKET + "/wo/reject";
        } else if (ACTION_CLOSE.equals(actionId)) {
            // From close onward the paths end in .do, while grab, accept and reject do not; each
            // path must match its server route exactly.
            return ConfigUtils.SERVER_TICKET + "/wo/close.do";
        } else if (ACTION_COMPLETE.equals(actionId)) {
            return ConfigUtils.SERVER_TICKET + "/wo/complete.do";
        } else if (ACTION_SUSPEND.equals(actionId)) {
            return ConfigUtils.SERVER_TICKET + "/wo/suspend.do";
        } else if (ACTION_RECOVER.equals(actionId)) {
            return ConfigUtils.SERVER_TICKET + "/wo/recover.do";
        } else if (ACTION_START.equals(actionId)) {
            return ConfigUtils.SERVER_TICKET + "/wo/start.do";
        } else {
            return null;
        }
    }

    public HashMap<String, String> setParams(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        // owner is read from the cached user id rather than passed in, so every action is sent as
        // the logged-in user.
        hashMap.put("owner", CacheUtils.getUserId());
        hashMap.put("token", CacheUtils.getToken());
        hashMap.put("id", id);
        hashMap.putAll(CacheUtils.addStatParams());
        return hashMap;
    }
}
