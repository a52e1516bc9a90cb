/* Stand-in for the youth banner library (outside code no registry serves): callback for a tap on a banner page. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position indexes the list given to setImages. */
    void OnBannerClick(int position);
}
