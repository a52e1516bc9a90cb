/* Stand-in for the yancy image selector (outside code no registry serves): the selection currently made in the selector, read by the app's preview screens. */
package com.yancy.imageselector;

import com.yancy.imageselector.bean.Image;

import java.util.ArrayList;

public final class ImageSelection {
    private static final ImageSelection INSTANCE = new ImageSelection();

    private final ArrayList<Image> selected = new ArrayList<>();

    public static ImageSelection getInstance() {
        return INSTANCE;
    }

    /** A copy of the selected items, in the order they were picked. */
    public synchronized ArrayList<Image> getSelectedImages() {
        return new ArrayList<>(selected);
    }

    synchronized void set(ArrayList<Image> images) {
        selected.clear();
        selected.addAll(images);
    }
}
