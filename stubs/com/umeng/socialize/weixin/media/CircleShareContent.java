/*
 * Stand-in for Umeng social's com.umeng.socialize.weixin.media.CircleShareContent (Umeng socialize
 * can't be had): what is shared to WeChat moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
