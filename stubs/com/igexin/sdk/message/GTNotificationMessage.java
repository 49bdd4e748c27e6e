/*
 * Stand-in for com.igexin.sdk.message.GTNotificationMessage of the Getui push SDK (not served by
 * any registry; push is a service outside this app). Plain stand-in: the app's callbacks for it
 * are empty.
 */
package com.igexin.sdk.message;

/**
 * Holds none of the Getui SDK's title or content fields.
 */
public class GTNotificationMessage {
}
