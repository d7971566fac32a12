/*
 * Watches the search box and reacts only after each change. Non-empty text shows the clear button,
 * stores the text as keyword and, except on the first change, requests suggestions. Empty text
 * hides both the clear button and the result list.
 */
package com.lanbevio.baobeiwansha.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        if (activity.searchEdit.getText().toString().length() != 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.keyword = activity.searchEdit.getText().toString();
            // 第一次内容变化不请求联想词
            if (activity.autoSearch) {
                activity.getSearchHindByNet();
            } else {
                activity.autoSearch = true;
            }
        } else {// 搜索框中没有内容时
            activity.clearButton.setVisibility(View.GONE);
            activity.searchRecycler.setVisibility(View.GONE);
        }
    }
}
