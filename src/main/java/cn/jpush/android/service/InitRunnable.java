/*
 * When run, initializes the owning RecordManager for the context first and only then registers its
 * receiver.
 */
package cn.jpush.android.service;

import android.content.Context;

final class InitRunnable implements Runnable {
	
	final RecordManager owner;
	final Context context;

	InitRunnable(RecordManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		RecordManager.init(owner, context);
		
		owner.registerReceiver(context);
	}
}
