/*
 * Stand-in for Xiaomi push's com.xiaomi.channel.commonutils.logger.LoggerInterface (the MiPush SDK
 * can't be had): the log sink an app hands to Logger.setLogger.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);

    void setTag(String tag);
}
