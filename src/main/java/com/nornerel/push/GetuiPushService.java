/*
 * Subclasses the Getui push service without adding any behavior.
 */
package com.nornerel.push;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {

}
