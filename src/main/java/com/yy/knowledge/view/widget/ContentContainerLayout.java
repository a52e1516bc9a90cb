/*
 * A FrameLayout with no added behaviour and only the Context constructor, so it is created in code
 * rather than from XML attributes.
 */
package com.yy.knowledge.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one text block of a graphic-text moment's body.
 */
public class ContentContainerLayout extends FrameLayout {

    public ContentContainerLayout(Context context) {
        super(context);
    }
}
