/*
 * Stand-in for com.igexin.sdk.message.GTCmdMessage of the Getui push SDK (not served by any
 * registry; push is a service outside this app). Plain stand-in: the app only logs it.
 */
package com.igexin.sdk.message;

/**
 * Carries none of the Getui SDK's fields or getters.
 */
public class GTCmdMessage {
}
