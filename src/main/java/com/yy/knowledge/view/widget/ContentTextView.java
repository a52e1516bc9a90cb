/*
 * A TextView with no added behaviour and only the Context constructor, for creation in code.
 */
package com.yy.knowledge.view.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Text of one block of a graphic-text moment's body.
 */
public class ContentTextView extends TextView {

    public ContentTextView(Context context) {
        super(context);
    }
}
