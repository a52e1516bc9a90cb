/* Stand-in for the PhotoDraweeView library (outside code no registry serves): callbacks for a single tap on or beside the shown photo. */
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /** x and y are fractions (0..1) of the photo's displayed width and height. */
    void onPhotoTap(View view, float x, float y);

    /** The tap fell on the view outside the photo. */
    void onOutsidePhotoTap();
}
