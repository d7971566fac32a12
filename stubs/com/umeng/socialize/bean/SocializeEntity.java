/*
 * Stand-in for Umeng social's com.umeng.socialize.bean.SocializeEntity (Umeng socialize can't be
 * had): the share entity a share listener is told about; it names the service it belongs to.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
