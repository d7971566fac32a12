/*
 * Static helpers that fill a material Dialog with a title, "确定" and "取消" actions and the given
 * click listeners, then show it. The edit variant also sets a custom content layout by resource
 * id.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

public class DialogHelper {
	public static void showEditDialog(com.rey.material.app.Dialog dialog,String title, int editResId,View.OnClickListener positiveListener,View.OnClickListener nativeListener){
		// The listeners are attached by separate calls, so the title and actions are chained
		// first.
		dialog.title(title).positiveAction("确定").negativeAction("取消").contentView(editResId);
		dialog.positiveActionClickListener(positiveListener);
		dialog.negativeActionClickListener(nativeListener);
		dialog.show();
	}
	
	public static void showConfirmDialog(com.rey.material.app.Dialog dialog,String title,View.OnClickListener positiveListener,View.OnClickListener nativeListener){
		dialog.title(title).positiveAction("确定").negativeAction("取消");
		dialog.positiveActionClickListener(positiveListener);
		dialog.negativeActionClickListener(nativeListener);
		dialog.show();
	}
}
