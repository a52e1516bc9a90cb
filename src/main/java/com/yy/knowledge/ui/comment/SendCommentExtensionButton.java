/*
 * Compound view for attaching one image to a comment. With no URI it shows an add button; with a
 * URI it shows the image and a close icon and hides the add button. setImageUri is the single
 * switch between these states and also records the URI. Clicks on add, image or close are routed
 * by view id to an optional ExtensionButtonListener. Closing goes through clearImage, which resets
 * the view and then reports the URI that was removed.
 */
package com.yy.knowledge.ui.comment;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

public class SendCommentExtensionButton extends RelativeLayout implements View.OnClickListener{

    /**
     * Callbacks for the three clickable parts. None of them are called while no listener is set.
     */
    public interface ExtensionButtonListener {
        void onAddClick();
        void onSelectedImageClick(Uri uri);
        void onImageRemoved(Uri removeImageUri);
    }

    protected View addButtonLayout;
    protected ImageView addButtonImage;
    protected TextView addButtonText;
    protected SimpleDraweeView selectedImage;
    protected View playButton;
    private ImageView closeImage;

    private ExtensionButtonListener listener;

    /**
     * Current selection; null means the add-button state is shown.
     */
    private Uri imageUri;

    public SendCommentExtensionButton(Context context) {
        this(context, null);
    }

    public SendCommentExtensionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendCommentExtensionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so every id looked up below must exist in that layout.
        // Otherwise a setOnClickListener call fails with a NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.kv_comment_extension_button_layout, this);

        addButtonLayout = findViewById(R.id.add_btn_layout);
        addButtonImage = (ImageView) findViewById(R.id.add_btn_img);
        addButtonText = (TextView) findViewById(R.id.add_btn_tv);
        selectedImage = (SimpleDraweeView) findViewById(R.id.selected_img);
        playButton = findViewById(R.id.play_btn);
        closeImage = (ImageView) findViewById(R.id.close_img);

        addButtonLayout.setOnClickListener(this);
        selectedImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    public void setOnExtensionButtonClickListener(ExtensionButtonListener listener) {
        this.listener = listener;
    }

    /**
     * The icon is always applied. Blank text, as judged by StringUtils.isBlank, hides the label
     * rather than leaving old text visible.
     */
    public void setAddButtonContent(@DrawableRes int iconId, String text) {

        addButtonImage.setImageResource(iconId);

        if (!StringUtils.isBlank((CharSequence) text)) {
            addButtonText.setText(text);
            addButtonText.setVisibility(View.VISIBLE);
        }else {
            addButtonText.setVisibility(View.GONE);
        }

    }

    /**
     * Subclasses override this, and clearImage calls it too, so every path picks up the subclass
     * behaviour.
     */
    public void setImageUri(Uri uri) {
        imageUri = uri;

        if (uri != null) {
            selectedImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
            addButtonLayout.setVisibility(View.GONE);

            loadImage(uri);
        }else {
            selectedImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
            addButtonLayout.setVisibility(View.VISIBLE);
        }

    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Protected so subclasses can change how the preview is loaded; here it draws a rounded image
     * via FrescoLoader.
     */
    protected void loadImage(Uri uri) {
        FrescoLoader.getInstance().loadRoundedImage(selectedImage, uri);
    }

    private void clearImage() {
        // Read before setImageUri(null) clears the field. In the reverse order, the listener would
        // receive null.
        Uri removeUri = getImageUri();

        setImageUri(null);

        if (listener != null) {
            listener.onImageRemoved(removeUri);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.add_btn_layout:
                if (listener != null) {
                    listener.onAddClick();
                }

                break;
            case R.id.selected_img:
                if (listener != null) {
                    listener.onSelectedImageClick(getImageUri());
                }

                break;
            case R.id.close_img:
                // Closing works even without a listener; only the removal callback is skipped.
                clearImage();

                break;
        }
    }
}
