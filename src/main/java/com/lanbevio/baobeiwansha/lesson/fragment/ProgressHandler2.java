/*
 * Runs the UI side of the once-per-second progress loop. On message 10002 it copies the player's
 * current position into the seek bar, the fragment's position and the time text, but only while
 * the video is playing. Exceptions, for example from a released player, are caught and logged.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Handler;
import android.os.Message;

 /**
 * 处理视频播放的进度
 */
class ProgressHandler2  extends Handler {
	
	final LessonPlayFragment outer;

	ProgressHandler2(LessonPlayFragment paramSosMessageListFragment) {
		this.outer = paramSosMessageListFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	 switch (msg.what) {
	 case 10002 : 
			
			try {
			 	if(outer.mediaPlayer.isPlaying()){
			 		int currentPosition = outer.mediaPlayer.getCurrentPosition();
			 		outer.seekBar.setProgress(currentPosition);
			 		// The bar and the time text both follow the player's real position.
			 		outer.position = currentPosition;
			 		outer.updateTimeText(outer.position);
		  	 }
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
	 default:
			break;
	 } 
	}
	 
 }
