/*
 * A TypeReference that gives fastjson the generic List<ShareBean> type when ShareHandler parses a
 * page of posts; the handler field is only stored.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.ShareBean;

import java.util.List;

class ShareListReference extends TypeReference<List<ShareBean>>{
    final ShareHandler handler;

    ShareListReference(ShareHandler handler) {
        this.handler = handler;
    }
}
