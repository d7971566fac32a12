/*
 * Passes the List<MessageBean> type to fastjson so a JSON array parses into a list of message
 * beans.
 */
package com.lanbevio.baobeiwansha.mine.child;

import com.alibaba.fastjson.TypeReference;
import com.lanbevio.baobeiwansha.bean.MessageBean;

import java.util.List;

class MessageListType extends TypeReference<List<MessageBean>> {
    final MessageHandler handler;
    MessageListType(MessageHandler handler){
        this.handler = handler;
    }
}
