/*
 * View holder for one author in the guide list. It binds the nickname, avatar and follow check box
 * from a CheckableColumnItem and applies the side margins passed in. Each check change is written
 * back into the item, and then an optional listener is told. ButterKnife injects the view fields
 * in the constructor.
 */
package com.yy.knowledge.ui.main.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.guide.data.CheckableColumnItem;
import com.yy.knowledge.utils.image.FrescoLoader;

public class GuideAuthorItemViewHolder extends BaseViewHolder {
    @BindView(R.id.cover_sdv)
    SimpleDraweeView coverSdv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.follow_cb)
    CheckBox followCb;

    private GuideAuthorAdapter.OnItemCheckChangedListener onItemCheckChangedListener;

    public GuideAuthorItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setData(final CheckableColumnItem item, int leftMargin, int rightMargin) {
        // The old listener is removed before setChecked, so restoring a recycled row does not fire
        // the previous item's callback or overwrite its checked flag.
        followCb.setOnCheckedChangeListener(null);
        // A missing link anywhere down to tUserBase gives a blank row: empty name, unchecked box,
        // and an avatar hidden with INVISIBLE, which keeps its space.
        if (item == null || item.item == null
                || item.item.tUserProfile == null
                || item.item.tUserProfile.tUserBase == null) {
            nameTv.setText("");
            followCb.setChecked(false);
            coverSdv.setVisibility(View.INVISIBLE);
        } else {
            nameTv.setText(item.item.tUserProfile.tUserBase.sNickName);
            followCb.setChecked(item.checked);
            coverSdv.setVisibility(View.VISIBLE);
            FrescoLoader.getInstance().loadImage(coverSdv, item.item.tUserProfile.tUserBase.sIconUrl, FrescoLoader.SizeType.Size_300);
        }
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = leftMargin;
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = rightMargin;
        // The new listener captures this item. The margins above cast the existing layout params,
        // which must be MarginLayoutParams.
        followCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (item != null) {
                    // With a null item, the change is still passed on to the listener.
                    item.checked = isChecked;
                }
                if (onItemCheckChangedListener != null) {
                    onItemCheckChangedListener.onItemCheckChanged(buttonView, isChecked);
                }
            }
        });
    }

    public void setOnItemCheckChangedListener(GuideAuthorAdapter.OnItemCheckChangedListener onItemCheckChangedListener) {
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }
}
