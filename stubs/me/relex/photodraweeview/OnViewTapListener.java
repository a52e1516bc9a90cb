/* Stand-in for the PhotoDraweeView library (outside code no registry serves): callback for a single tap anywhere on the view. */
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    /** x and y are in view pixels. */
    void onViewTap(View view, float x, float y);
}
