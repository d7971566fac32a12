/*
 * Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.Logger (the MiPush SDK can't be had): keeps the
 * app's log sink, which the other stand-ins of this package write to.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
