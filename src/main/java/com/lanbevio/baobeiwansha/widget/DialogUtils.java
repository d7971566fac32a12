/*
 * Both helpers give a Material dialog a title, a "确定" and a "取消" button, attach the two listeners
 * and show it. showEditDialog also sets the body from a layout id. Listeners are attached before
 * show.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

import com.rey.material.app.Dialog;

public class DialogUtils {
	public static void showEditDialog(Dialog dialog, String title,
			int replyViewId, View.OnClickListener positiveListener, View.OnClickListener netativeListener) {
		dialog.title(title)
				.positiveAction("确定")
				.negativeAction("取消")
				.contentView(replyViewId);

		dialog.positiveActionClickListener(positiveListener);
		dialog.negativeActionClickListener(netativeListener);
		dialog.show();
	}
	
	public static void showConfirmDialog(Dialog dialog, String title,
			View.OnClickListener positiveListener, View.OnClickListener netativeListener) {
		dialog.title(title)
				.positiveAction("确定")
				.negativeAction("取消");

		dialog.positiveActionClickListener(positiveListener);
		dialog.negativeActionClickListener(netativeListener);
		dialog.show();
	}
}
