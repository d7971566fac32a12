/*
 * A TypeReference that gives fastjson the generic List<MessageBean> type for parsing message
 * pages; the handler field is only stored.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.MessageBean;

import java.util.List;

class MessageListReference extends TypeReference<List<MessageBean>> {
    final MessageHandler handler;

    MessageListReference(MessageHandler handler) {
        this.handler = handler;
    }
}
