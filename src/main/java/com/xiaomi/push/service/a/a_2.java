/*
 * Schedules a single alarm that broadcasts an Intent with action as.o to this app's own package.
 * a(boolean) computes the next trigger time into the static c and passes it to a(Intent, long),
 * which registers only when no PendingIntent is held; a() cancels and clears both, and b() reports
 * whether one is held.
 */
package com.xiaomi.push.service.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.xiaomi.a.a.c.c_2;
import com.xiaomi.e.j;
import com.xiaomi.push.service.as;

import java.lang.reflect.Method;

public class a_2
{
  private static volatile long c = 0L;
  private PendingIntent a = null;
  private Context b = null;

  public a_2(Context paramContext)
  {
    this.b = paramContext;
  }

  // AlarmManager.setExact is called through reflection
  private void a(AlarmManager paramAlarmManager, long paramLong, PendingIntent paramPendingIntent)
  {
    Method localMethod = null;
    try {
      localMethod = AlarmManager.class.getMethod("setExact", new Class[]{int.class, long.class, PendingIntent.class});
      // Type 0 is RTC_WAKEUP, so the trigger time is in wall-clock milliseconds; any reflection
      // failure goes to c_2.a and no alarm is set.
      localMethod.invoke(paramAlarmManager, new Object[]{0, paramLong, paramPendingIntent});
    } catch (Exception e) {
      c_2.a(e);
    }
  }

  public synchronized void a()
  {
    if (this.a != null)
    {
      AlarmManager localAlarmManager = (AlarmManager)this.b.getSystemService("alarm");
      localAlarmManager.cancel(this.a);
      this.a = null;
      c_2.c("unregister timer");
      // Resetting c makes the next a(false) realign instead of adding to the old time.
      c = 0L;
    }
  }

  public synchronized void a(Intent paramIntent, long paramLong)
  {
    // While an alarm is held, a new request is ignored even though c has already advanced; call
    // a() first to reschedule.
    if (this.a == null)
    {
      AlarmManager localAlarmManager = (AlarmManager)this.b.getSystemService("alarm");
      this.a = PendingIntent.getBroadcast(this.b, 0, paramIntent, 0);
      if (Build.VERSION.SDK_INT >= 19)
        a(localAlarmManager, paramLong, this.a);
      else
        localAlarmManager.set(0, paramLong, this.a);
      c_2.c("register timer " + c);
    }
  }

  public synchronized void a(boolean paramBoolean)
  {
    Intent localIntent = new Intent(as.o);
    localIntent.setPackage(this.b.getPackageName());
    long l1 = j.c();
    if ((paramBoolean) || (c == 0L))
    {
      // align the trigger time to the next interval boundary
      long l3 = System.currentTimeMillis();
      long l2 = SystemClock.elapsedRealtime();
      // Example: a period of 300000 and 1000000 ms since boot give c = now + 200000, when uptime
      // reaches the next multiple of the period.
      c = l1 - l2 % l1 + l3;
    }
    else
    {
      c += l1;
      // A time already in the past is replaced by now plus one period.
      if (c < System.currentTimeMillis())
        c = System.currentTimeMillis() + l1;
    }
    a(localIntent, c);
  }

  public synchronized boolean b()
  {
    return this.a != null;
  }
}
