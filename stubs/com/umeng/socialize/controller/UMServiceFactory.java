/*
 * Stand-in for Umeng social's com.umeng.socialize.controller.UMServiceFactory (Umeng socialize
 * can't be had): hands out the sign-in/share service of a descriptor.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService(descriptor);
    }
}
