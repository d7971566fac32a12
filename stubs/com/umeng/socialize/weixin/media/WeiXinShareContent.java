/*
 * Stand-in for Umeng social's com.umeng.socialize.weixin.media.WeiXinShareContent (Umeng socialize
 * can't be had): what is shared to a WeChat friend.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
