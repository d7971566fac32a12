/*
 * Holds three custom permission name strings as constants, one each for the GETUI, JPUSH and
 * MIPUSH push integrations.
 */
package com.lanbevio.baobeiwansha;

public final class Manifest
{
  public static final class Permission
  {
    public static final String GETUI_PERMISSION = "getui.permission.GetuiService.com.yhb360.baobeiwansha";
    public static final String JPUSH_PERMISSION = "com.lanbevio.baobeiwansha.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_PERMISSION = "com.lanbevio.baobeiwansha.permission.MIPUSH_RECEIVE";
  }
}
