/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.obsatro.emanage;

public final class Manifest {
  public static final class permission {
    public static final String emanage = "getui.permission.GetuiService.com.zlhd.emanage";
  }
}
