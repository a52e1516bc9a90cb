/*
 * Inflates a fixed layout into itself and shows the selected media as a thumbnail image with an
 * optional count badge. setSelectedThumb loads the image from a URI and shows the count only when
 * it is positive.
 */
package com.yy.knowledge.ui.comment;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageLoadHelper;
import com.yy.knowledge.utils.TypeFaceUtils;

public class CommentSendSelectedThumbButton extends RelativeLayout {

  private SimpleDraweeView mThumbView;
  private TextView mCountView;

  public CommentSendSelectedThumbButton(Context context) {
    this(context, null);
  }

  public CommentSendSelectedThumbButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommentSendSelectedThumbButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context)
        .inflate(R.layout.kv_comment_send_btn_groups_pics_selected_layout, this);
    mThumbView = (SimpleDraweeView) findViewById(R.id.selected_img_thumb);
    mCountView = (TextView) findViewById(R.id.selected_count_tv);
    // The count label uses the app's custom font from TypeFaceUtils.
    TypeFaceUtils.TYPEFACE.setMonkeyFont(mCountView);
  }

  public void setSelectedThumb(Uri uri, int count) {
    // A null URI leaves whatever thumbnail was loaded before.
    if (uri != null) {
      ImageLoadHelper.load(uri, mThumbView);
    }
    // Zero or a negative count hides the badge instead of showing the number.
    if (count > 0) {
      mCountView.setVisibility(VISIBLE);
      mCountView.setText(String.valueOf(count));
    } else {
      mCountView.setVisibility(GONE);
    }
  }
}
