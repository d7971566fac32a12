/*
 * VideoItem subtype that adds one boolean selection flag, false until setIsSelect is called.
 */
package com.lanbevio.baobeiwansha.player;

import com.lanbevio.baobeiwansha.bean.VideoItem;

public class SelectableBean extends VideoItem {
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
