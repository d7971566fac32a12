/*
 * Stand-in for Umeng social's com.umeng.socialize.media.UMediaObject (Umeng socialize can't be
 * had): anything a share can carry (an image, a platform's share content).
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
