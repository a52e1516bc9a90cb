/* Stand-in for the youth banner library (outside code no registry serves): creates a banner page's image view and loads one image into it. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    /** path is one element of the list given to BannerLayout.setImages. */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
