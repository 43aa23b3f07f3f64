/*
 * Stand-in for the SuperListview library (not served): told when the user has scrolled near the
 * end of a SuperListview that has more to load.
 */
package com.raltaren.superlistview;

public interface OnMoreListener {
    void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos);
}
