package com.lanbevio.baobeiwansha;

import com.xiaomi.a.a.c.a_2;
import com.lanbevio.baobeiwansha.util.Logger;

/**
 * Sends Mi push SDK log lines to the app logger under the application's tag. The Throwable is not
 * logged and setTag does nothing.
 */
class LogAdapter
        implements a_2
{
  final BaseApplication application;

  LogAdapter(BaseApplication paramBaseApplication)
  {
    this.application = paramBaseApplication;
  }

  @Override
  public void log(String paramString)
  {
    Logger.debug(this.application.tag, paramString);
  }

  @Override
  public void log(String paramString, Throwable paramThrowable)
  {
    Logger.debug(this.application.tag, paramString);
  }

  @Override
  public void setTag(String paramString)
  {
  }
}
