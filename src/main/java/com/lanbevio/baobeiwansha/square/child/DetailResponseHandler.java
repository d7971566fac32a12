/*
 * Dispatches the detail screen's server replies on the looper of the thread that created it,
 * writing results straight into the activity's fields and views. A what of -1 marks a failed
 * request. Any other message carries a ResponseBean whose meta code chooses the path. Code 200
 * dispatches on what to load the post, delete it, attach an uploaded picture, post a comment, page
 * comments or delete a comment. Code 404 closes the screen once, and any other code closes the
 * loading dialog as failed.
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

import java.util.HashMap;
import java.util.List;

class DetailResponseHandler extends Handler {
    final SquareDetailActivity activity;

    DetailResponseHandler(SquareDetailActivity squareDetailActivity) {
        activity = squareDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply, success or not, ends the refreshing state first.
        activity.recyclerView.setRefreshing(false);
        // This path carries no ResponseBean, so msg.obj is not read.
        if (msg.what == -1) {
            activity.loading.netWorkError();
            SweetAlertHelper.dismiss(activity.progressDialog, false);
        } else {
            // For every other what, msg.obj must be a ResponseBean with a non-null meta.
            ResponseBean response = (ResponseBean) msg.obj;
            if (response.getMeta().getCode().equals("200")) {
                switch (msg.what) {
                    // post detail loaded
                    case 9:

                        try {
                            // A failed parse skips the assignment, so postDetail keeps its earlier
                            // value (null on a first load) and the share button stays as it was.
                            activity.postDetail = JSON.parseObject(response.getData(), SquareResponseBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(activity.logTag, "parse error");
                        }
                        if (activity.postDetail != null) {
                            activity.title.setShareBtnClickAble(true);
                            //预览
                            activity.pictures = activity.postDetail.getPost_images();

                        }
                        //图片
                        if (activity.pictures != null && activity.pictures.size() > 0) {
                            // setImageBeanList does not notify, so notifyDataSetChanged must
                            // follow before the height reset; an empty or null list leaves the
                            // adapter's images untouched.
                            activity.headerAdapter.setImageBeanList(activity.pictures);
                            activity.headerAdapter.notifyDataSetChanged();
                            activity.resetRecyclerHeight();
                        }
                        activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                        // refreshUI and dismissing the status view run whether or not the post
                        // parsed.
                        activity.refreshUI();
                        activity.loading.dimiss();
                        break;
                    // post deleted
                    case 15:
                        // The dialog closes as a success, then result code 200 carries isDelete
                        // and the list position back to the caller.
                        SweetAlertHelper.dismiss(activity.progressDialog, true);
                        Intent intent = new Intent();
                        intent.putExtra("isDelete", true);
                        intent.putExtra("position", activity.position);
                        activity.setResult(200, intent);
                        // The no-arg Handler is made inside handleMessage, so it posts to this
                        // same looper; the activity finishes 1400 ms later.
                        new Handler().postDelayed(new FinishOnDeleteTask(this), 1400);
                        break;
                    // picture uploaded, its id is attached to the comment
                    case 21:
                        HashMap<String, String> dataMap = JSON.parseObject(response.getData(),
                                new MapTypeRef(this));
                        // addComment runs only when the reply includes pic_id; otherwise nothing
                        // more happens on this path.
                        activity.imageId = dataMap.get("pic_id");
                        if (activity.imageId != null) {
                            activity.addComment();
                        }
                        break;
                    // comment posted
                    case 25:

                        try {
                            // A failed parse closes the dialog as failed, re-enables publishing
                            // and shows a toast; the block below runs only while currentComment is
                            // non-null.
                            activity.currentComment = JSON.parseObject(response.getData(),
                                    Comment.class);
                        } catch (Exception e) {
                            SweetAlertHelper.dismiss(activity.progressDialog, false);
                            activity.publishButton.setEnabled(true);
                            ToastUtil.showShort(activity.getApplicationContext(), "parse error");
                            e.printStackTrace();
                        }
                        if (activity.currentComment != null) {
                            activity.headerGapView.setVisibility(View.GONE);

                            SweetAlertHelper.dismiss(activity.progressDialog, true);
                            // The list scrolls to position 1 and the new comment goes in at index
                            // 0, then the input resets: button re-enabled, cleanDatas, keyboard
                            // hidden, text cleared.
                            activity.recyclerView.scrollVerticallyToPosition(1);

                            activity.commentAdapter.insert(activity.currentComment, 0);
                            activity.publishButton.setEnabled(true);
                            activity.cleanDatas();
                            InputMethodUtils.hideByView(activity.getApplicationContext(), activity.commentEdit);
                            activity.commentEdit.setText("");
                        }
                        break;
                    // page of comments loaded
                    case 27:

                        List<Comment> thisPageComments = null;
                        try {
                            thisPageComments = JSON.parseObject(response.getData(),
                                    new BeanListTypeRef(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (thisPageComments == null) {
                            break;
                        }
                        // Page 1 replaces comments with the parsed list object itself; later pages
                        // append to it.
                        if (activity.page != 1) {
                            activity.comments.addAll(thisPageComments);
                        } else {
                            activity.comments = thisPageComments;
                        }
                        // A full page advances paging: page 1 returning ApiConfig.COUNT_TEN
                        // comments sets page to 2 and enables load-more, while a shorter page 2
                        // disables it and sets hasMore false.
                        if (thisPageComments.size() >= ApiConfig.COUNT_TEN) {
                            activity.page++;
                            activity.recyclerView.enableLoadmore();
                            activity.hasMore = true;
                        } else {
                            activity.recyclerView.disableLoadmore();
                            activity.hasMore = false;
                        }
                        // The comment adapter receives the same list object as activity.comments;
                        // an empty result shows headerGapView instead.
                        if (activity.comments.size() > 0) {
                            activity.headerGapView.setVisibility(View.GONE);
                            activity.defaultCommentView.setVisibility(View.VISIBLE);
                            //评论适配器
                            activity.commentAdapter.setCommentBeanList(activity.comments);
                            activity.commentAdapter.notifyDataSetChanged();
                        } else {
                            activity.headerGapView.setVisibility(View.VISIBLE);
                        }
                        break;
                    // comment deleted
                    case 29:

                        // commentId is cleared and the row at commentPosition removed, so
                        // commentPosition must hold the deleted comment's index before this reply
                        // is handled.
                        activity.commentId = 0;
                        activity.commentAdapter.remove(activity.commentPosition);
                        SweetAlertHelper.dismiss(activity.progressDialog, true);
                        break;
                    default:
                        break;
                }
            } else if (response.getMeta().getCode().equals("404")) {
                // showDeletedNotice lets only the first 404 show the toast and schedule a finish;
                // later 404 replies do nothing.
                if (activity.showDeletedNotice) {
                    activity.showDeletedNotice = false;
                    ToastUtil.showShort(activity, "原帖已删除");
                    activity.recyclerView.setVisibility(View.GONE);
                    // The list hides at once; FinishOnNotFoundTask finishes the activity 500 ms
                    // later.
                    new Handler().postDelayed(new FinishOnNotFoundTask(this), 500);
                }
            } else {
                // Any code other than 200 or 404 closes the loading dialog as a failure.
                SweetAlertHelper.dismiss(activity.progressDialog, false);
            }

        }
    }
}
