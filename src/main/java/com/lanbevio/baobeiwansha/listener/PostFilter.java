/*
 * Three hooks: showLoginDialog, clickZan with position, flag and postId, and clickComment with a
 * flag and postId.
 */
package com.lanbevio.baobeiwansha.listener;

public interface PostFilter {
    void showLoginDialog();
    void clickZan(int position, boolean isZan, long postId);
    void clickComment(boolean isComment, long postId);
}
