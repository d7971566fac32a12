/*
 * Waits five seconds, then starts every push service component returned by
 * CommonUtil.getPushServices unless a recorded launch time lies within intervalSeconds of now. The
 * launch time is saved before the services start, so runs within the window afterwards skip the
 * restart.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.AppLaunchInfo;
import cn.jpush.android.util.CommonUtil;
import cn.jpush.android.util.LogUtil;

import java.util.List;

final class RestartServicesTask implements Runnable {
	
	final PushService service;
	final long intervalSeconds;

	RestartServicesTask(PushService service, long intervalSeconds) {
		this.service = service;
		this.intervalSeconds = intervalSeconds;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5 * 1000L);
			long localTime = System.currentTimeMillis() / 1000L;
			long lastLaunchTime = AppLaunchInfo.getLastLaunchTime();
			new StringBuilder("time now:").append(localTime).append(", last launched time:").append(lastLaunchTime);
			LogUtil.v();
			// -1 means no launch was recorded. Example: interval 600, last launch 1000, now 1500
			// gives 500 <= 600, so nothing starts; abs also covers a clock set back.
			if (-1L != lastLaunchTime && Math.abs(localTime - lastLaunchTime) <= intervalSeconds) {
				new StringBuilder("localTime - lastLaunchTime = ").append(localTime - lastLaunchTime);
				LogUtil.v();
			}
			else {
				List<ComponentName> list = CommonUtil.getPushServices(service.getApplicationContext());
				AppLaunchInfo.setLastLaunchTime(localTime);
				for (int i = 0; i < list.size(); i++) {
					Intent intent = new Intent();
					intent.setComponent(list.get(i));
					if (Build.VERSION.SDK_INT >= 12) {
						intent.setFlags(32);  // FLAG_INCLUDE_STOPPED_PACKAGES
					}
					service.startService(intent);
				}
			}

		} catch (InterruptedException e) {
			LogUtil.e("PushService", "Thread error when start other pushservices");
			e.printStackTrace();
		} catch(SecurityException e){
			LogUtil.d("PushService", "Can't start other push services duo to security!");
			e.printStackTrace();
		}
	}
}
