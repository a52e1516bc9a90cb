/*
 * Video variant of the attachment button. It adds a play icon, shown only while a URI is set, and
 * a default video placeholder for the preview.
 */
package com.yy.knowledge.ui.comment;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.yy.knowledge.R;

public class SendCommentExtensionVideoButton extends SendCommentExtensionButton {

    public SendCommentExtensionVideoButton(Context context) {
        this(context, null);
    }

    public SendCommentExtensionVideoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendCommentExtensionVideoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass constructor has already inflated the layout, so selectedImage exists
        // before the placeholder is set.
        super(context, attrs, defStyleAttr);

        setDefaultPlaceholder();
    }

    // Uses the default video background as placeholder once a hierarchy exists
    private void setDefaultPlaceholder() {
        if (selectedImage.hasHierarchy()) {
            selectedImage.getHierarchy().setPlaceholderImage(R.drawable.kv_video_default_bg, ScalingUtils.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public void setImageUri(Uri uri) {
        // Base visibility and loading run first. Because clearImage also calls this override,
        // closing hides the play icon as well.
        super.setImageUri(uri);

        if (uri == null) {
            playButton.setVisibility(View.GONE);
        }else {
            playButton.setVisibility(View.VISIBLE);
        }
    }

}
