/*
 * Callback through which the pager adapter pushes the current LaunchOption into a page fragment.
 */
package com.yy.knowledge.image;

public interface LaunchOptionListener {
    void onOptionChanged(ImageViewerActivity.LaunchOption option);
}
