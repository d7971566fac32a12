package com.lanbevio.baobeiwansha.res;

import com.lanbevio.baobeiwansha.R;

/**
 * Stands in for R.styleable where widget/Title and widget/TabItem read their attributes. The arrays
 * are the ones aapt makes from res/values/widget.xml.
 */
public final class StyleableAttrs {
    /** Index 0 (app:titleType): Title preset 0..21. */
    public static final int[] MainTitle = R.styleable.MainTitle;
    /** Index 0 (app:tabIcon): icon 0..5; index 1 (app:tabType): mode 0..2. */
    public static final int[] ItemTab = R.styleable.ItemTab;

    private StyleableAttrs() {
    }
}
