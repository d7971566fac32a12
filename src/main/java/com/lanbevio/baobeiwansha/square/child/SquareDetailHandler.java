/*
 * Receives the results of the post detail screen's network requests and applies them to
 * SquareDetailActivity's fields and views. A what of -1 reports a network failure; otherwise obj
 * is a ResponseBean whose meta code picks the path: 200 dispatches on what, 404 closes the screen
 * once, and any other code closes the progress dialog as failed. Paging state (page, comments,
 * hasMore) lives on the activity, so each comment-list response builds on the previous one.
 */
package com.lanbevio.baobeiwansha.square.child;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Comment;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.bean.SquareResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SquareDetailHandler extends Handler {

    /**
     * Every branch reads and writes this activity's fields and views directly, so messages must be
     * handled on the thread that owns those views.
     */
    final SquareDetailActivity activity;

    SquareDetailHandler(SquareDetailActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Stops the pull-to-refresh indicator for every message, including failures, before any
        // branch can return.
        activity.recyclerView.setRefreshing(false);
        // Returning here means obj is never cast to ResponseBean for a failure message.
        if (msg.what == -1) {
            activity.loading.netWorkError();
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            return;
        }
        ResponseBean bean = (ResponseBean) msg.obj;
        if (bean.getMeta().getCode().equals("200")) {
            switch (msg.what) {
                //获取帖子详情
                case 9:
                    try {
                        // A parse failure is only logged, leaving postDetail at its earlier value,
                        // possibly null, so the null checks below decide what gets shown.
                        activity.postDetail = JSON.parseObject(bean.getData(), SquareResponseBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(activity.logTag, "parse error");
                    }
                    if (activity.postDetail != null) {
                        activity.title.setShareBtnClickAble(true);
                        activity.pictures = activity.postDetail.getPost_images();
                    }
                    // pictures changes only when postDetail is non-null, and an empty or missing
                    // image list leaves the header adapter untouched.
                    if (activity.pictures != null && activity.pictures.size() > 0) {
                        activity.headerAdapter.setImageBeanList(activity.pictures);
                        activity.headerAdapter.notifyDataSetChanged();
                        activity.resetRecyclerHeight();
                    }
                    activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                    activity.refreshUI();
                    activity.loading.dimiss();
                    break;
                //获取评论列表
                case 27:
                    List<Comment> list = null;
                    try {
                        list = JSON.parseObject(bean.getData(), new CommentListTypeReference(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed or empty parse becomes an empty list, so the paging logic below
                    // still runs and can switch load-more off.
                    if (list == null) {
                        list = new ArrayList<Comment>();
                    }
                    // Page 1 replaces the whole list as a refresh, while any later page is
                    // appended to what is already loaded.
                    if (activity.page != 1) {
                        activity.comments.addAll(list);
                    } else {
                        activity.comments = list;
                    }
                    // A full page means more may follow. Example: page 1 returns
                    // ApiConfig.COUNT_TEN items, so page becomes 2 and load-more stays on; the
                    // next response returns fewer, gets appended, and load-more turns off.
                    if (list.size() >= ApiConfig.COUNT_TEN) {
                        activity.page++;
                        activity.recyclerView.enableLoadmore();
                        activity.hasMore = true;
                    } else {
                        activity.recyclerView.disableLoadmore();
                        activity.hasMore = false;
                    }
                    // With no comments at all, only the gap view is shown; defaultCommentView is
                    // made visible here but never hidden.
                    if (activity.comments.size() > 0) {
                        activity.headerGapView.setVisibility(View.GONE);
                        activity.defaultCommentView.setVisibility(View.VISIBLE);
                        activity.commentAdapter.setCommentBeanList(activity.comments);
                        activity.commentAdapter.notifyDataSetChanged();
                    } else {
                        activity.headerGapView.setVisibility(View.VISIBLE);
                    }
                    break;
                //发布评论
                case 25:
                    try {
                        // On a parse failure the progress dialog is closed as failed and the
                        // publish button re-enabled so the user can retry.
                        activity.currentComment = JSON.parseObject(bean.getData(), Comment.class);
                    } catch (Exception e) {
                        SweetAlertHelper.dismiss(activity.progressDialog, false);
                        activity.publishButton.setEnabled(true);
                        ToastUtil.showShort(activity.getApplicationContext(), "parse error");
                        e.printStackTrace();
                    }
                    if (activity.currentComment != null) {
                        activity.headerGapView.setVisibility(View.GONE);
                        SweetAlertHelper.dismiss(activity.progressDialog, true);
                        // The new comment goes in at adapter index 0, at the top of the list;
                        // afterwards the button is re-enabled and the input cleared and hidden for
                        // the next comment.
                        activity.recyclerView.scrollVerticallyToPosition(1);
                        activity.commentAdapter.insert(activity.currentComment, 0);
                        activity.publishButton.setEnabled(true);
                        activity.cleanDatas();
                        InputMethodUtils.hideByView(activity.getApplicationContext(), activity.commentEdit);
                        activity.commentEdit.setText("");
                    }
                    break;
                case 21:
                    // The response is read as a string map, and addComment is called only when it
                    // holds a pic_id value.
                    HashMap<String, String> map = JSON.parseObject(bean.getData(), new MapTypeReference(this));
                    activity.imageId = map.get("pic_id");
                    if (activity.imageId != null) {
                        activity.addComment();
                    }
                    break;
                case 29:
                    // Clears the selected comment id and removes the adapter row at
                    // commentPosition.
                    activity.commentId = 0;
                    activity.commentAdapter.remove(activity.commentPosition);
                    SweetAlertHelper.dismiss(activity.progressDialog, true);
                    break;
                case 15:
                    SweetAlertHelper.dismiss(activity.progressDialog, true);
                    // The result carries isDelete and the activity's position with result code 200
                    // for the calling screen.
                    Intent intent = new Intent();
                    intent.putExtra("isDelete", true);
                    intent.putExtra("position", activity.position);
                    activity.setResult(200, intent);
                    // new Handler() binds to the current thread's Looper, and DeleteFinishTask
                    // finishes the activity 1400 ms later.
                    new Handler().postDelayed(new DeleteFinishTask(this), 1400);
                    break;
                default:
                    break;
            }
        } else if (bean.getMeta().getCode().equals("404")) {//接口返回404状态码，即原帖已被删除
            // showDeletedNotice is cleared first, so repeated 404 responses show the toast, hide
            // the list and schedule the 500 ms finish only once.
            if (activity.showDeletedNotice) {
                activity.showDeletedNotice = false;
                ToastUtil.showShort(activity, "原帖已删除");
                activity.recyclerView.setVisibility(View.GONE);
                new Handler().postDelayed(new NotFoundFinishTask(this), 500);
            }
        } else {
            // Any other code only closes the progress dialog as failed, with no message shown to
            // the user.
            SweetAlertHelper.dismiss(activity.progressDialog, false);
        }
    }

}
