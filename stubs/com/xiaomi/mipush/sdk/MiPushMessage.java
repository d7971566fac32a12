/*
 * Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushMessage (the MiPush SDK can't be had): one
 * message (content, topic, alias; notified = it was shown in the notification bar).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String content;
    private String topic;
    private String alias;
    private boolean notified;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
