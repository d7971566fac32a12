/*
 * Applies FunDetailActivity's server replies. Every reply first ends the refreshing state; -1 shows
 * the network-error view and closes the progress dialog as failed. A 200 reply is dispatched on
 * what: 35 loads the post and redraws the screen, 36 pages the comments (page 1 replaces the list,
 * a full page advances the page and keeps load-more on), 26 inserts the posted comment at the top
 * and resets the input, 38 removes the deleted comment, 21 takes the uploaded picture's id and
 * posts the comment. Star (37) and collect (7) replies change nothing, since the screen has
 * already shown the change. Any other code closes the dialog as failed and shows the message.
 */
package com.lanbevio.baobeiwansha.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.Comment;
import com.lanbevio.baobeiwansha.bean.FunDetail;
import com.lanbevio.baobeiwansha.bean.ResponseBean;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

class ResponseHandler extends Handler {
    final FunDetailActivity activity;

    ResponseHandler(FunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.recyclerView.setRefreshing(false);
        if (msg.what == -1) {
            activity.loading.netWorkError();
            activity.publishButton.setEnabled(true);
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            return;
        }
        ResponseBean response = (ResponseBean) msg.obj;
        if (!response.getMeta().getCode().equals("200")) {
            activity.publishButton.setEnabled(true);
            SweetAlertHelper.dismiss(activity.progressDialog, false);
            ToastUtil.showShort(activity, response.getMeta().getMessage());
            return;
        }
        switch (msg.what) {
            case 35:
                activity.funDetail = JSON.parseObject(response.getData(), FunDetail.class);
                activity.title.setShareBtnClickAble(true);
                activity.recyclerView.mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.app_main));
                activity.refreshUI();
                activity.loading.dimiss();
                break;
            case 36:
                List<Comment> pageComments = JSON.parseObject(response.getData(), new CommentListTypeReference(this));
                if (activity.page != 1) {
                    activity.commentList.addAll(pageComments);
                } else {
                    activity.commentList = pageComments;
                }
                if (pageComments.size() >= ApiConfig.COUNT_TEN) {
                    activity.page++;
                    activity.recyclerView.enableLoadmore();
                    activity.hasMore = true;
                } else {
                    activity.recyclerView.disableLoadmore();
                    activity.hasMore = false;
                }
                activity.headerCommentGap.setVisibility(activity.commentList.size() > 0 ? View.GONE : View.VISIBLE);
                activity.commentAdapter.setCommentBeanList(activity.commentList);
                activity.commentAdapter.notifyDataSetChanged();
                break;
            case 26:
                Comment comment = JSON.parseObject(response.getData(), Comment.class);
                SweetAlertHelper.dismiss(activity.progressDialog, true);
                activity.headerCommentGap.setVisibility(View.GONE);
                activity.commentAdapter.insert(comment, 0);
                activity.publishButton.setEnabled(true);
                activity.cleanDatas();
                InputMethodUtils.hideByView(activity.getApplicationContext(), activity.commentEditText);
                activity.commentEditText.setText("");
                break;
            case 38:
                activity.commentAdapter.remove(activity.deletePosition);
                SweetAlertHelper.dismiss(activity.progressDialog, true);
                break;
            case 21:
                HashMap<String, Object> picture = JSON.parseObject(response.getData(), new PictureMapTypeReference(this));
                if (picture.get("pic_id") != null) {
                    activity.imageId = String.valueOf(picture.get("pic_id"));
                    activity.addComment();
                }
                break;
            default:
                break;
        }
    }
}
