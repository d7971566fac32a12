/*
 * Timer-thread task scheduled every second by loadUserInfo. Unless the user is dragging the seek
 * bar, it sends message 10002 to the handler, which updates the UI on its own thread.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

 /**
 * 定时器
 */
class ProgressTimerTask extends TimerTask{
	final LessonPlayFragment outer;
	final Handler handler;

	ProgressTimerTask(LessonPlayFragment paramSosMessageListFragment, Handler handler) {
		this.outer = paramSosMessageListFragment;
		this.handler = handler;
	}
	 @Override
	  public void run() {
		  if(!outer.isTracking){//拖动进度条的时候，不发送消息，否则会冲突
			  try {
			   Message msg = new Message();
			   msg.what = 10002;
			   handler.sendMessage(msg);
			  } catch (Exception e) {
				  e.printStackTrace();
			  }  
		  }
	}
}
