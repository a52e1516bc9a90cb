package com.sydero.common.widget.slidetab;

/**
 * Tab taps of a SlidingTabLayout.
 */
public interface OnTabSelectListener {

    /**
     * Called for every tap on a tab, after the pager has moved to it.
     */
    void onTabSelect(int position);

    /**
     * Called, after onTabSelect, when the tapped tab was already the current one.
     */
    void onTabReselect(int position);
}
