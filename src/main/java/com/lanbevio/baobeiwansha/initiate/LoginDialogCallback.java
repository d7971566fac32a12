/*
 * Declares one callback that receives a display text and an integer type code.
 */
package com.lanbevio.baobeiwansha.initiate;

/**
 * 显示登录确认对话框的回调
 * 
 */
public interface LoginDialogCallback {
	void showLoginDialog(String txt, int type);
}
