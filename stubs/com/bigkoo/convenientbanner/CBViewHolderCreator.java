/*
 * Stand-in for bigkoo ConvenientBanner's com.bigkoo.convenientbanner.CBViewHolderCreator (the library
 * isn't served): makes a Holder for each page of a ConvenientBanner.
 */
package com.bigkoo.convenientbanner;

import com.bigkoo.convenientbanner.holder.Holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
