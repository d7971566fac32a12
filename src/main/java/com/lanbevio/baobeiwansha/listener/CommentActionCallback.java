/*
 * Three comment hooks keyed by a long commentId: delectComment with a position, replaySomebody
 * with a nickName, and clickZan with a flag.
 */
package com.lanbevio.baobeiwansha.listener;

public interface CommentActionCallback {
    void delectComment(long commentId, int position);
    void replaySomebody(String nickName, long commentId);
    void clickZan(long commentId, boolean isZan);
}
