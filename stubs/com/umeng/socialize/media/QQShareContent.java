/*
 * Stand-in for Umeng social's com.umeng.socialize.media.QQShareContent (Umeng socialize can't be
 * had): what is shared to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
