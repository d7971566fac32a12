/*
 * Declares two callbacks: one prepares the share data and one shows the share board.
 */
package com.lanbevio.baobeiwansha.initiate;

public interface ShareBoardCallback {

	void initShareDatas();

	void showShareBoard();
}
