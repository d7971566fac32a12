/*
 * Adapts the push SDK's LoggerInterface so its messages go to LogUtils.debug under the
 * BaseApplication tag; both log overloads pass only the message text, and setTag has no effect.
 */
package com.lanbevio.baobeiwansha;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.lanbevio.baobeiwansha.util.LogUtils;

class LogAdapter
        implements LoggerInterface
{
  final BaseApplication application;

  LogAdapter(BaseApplication paramBaseApplication)
  {
    this.application = paramBaseApplication;
  }

  @Override
  public void log(String paramString)
  {
    LogUtils.debug(this.application.tag, paramString);
  }

  @Override
  public void log(String paramString, Throwable paramThrowable)
  {
    LogUtils.debug(this.application.tag, paramString);
  }

  @Override
  public void setTag(String paramString)
  {
  }
}
