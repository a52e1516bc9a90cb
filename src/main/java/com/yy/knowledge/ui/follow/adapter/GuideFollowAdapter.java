/*
 * Binds each RelationItem to one row with avatar, nickname and a follow button whose text and
 * background depend on FollowManager's judgement of the item's iRelation and uid. The fragment
 * handles the button clicks and keeps iRelation current, so rebinding always redraws the latest
 * state.
 */
package com.yy.knowledge.ui.follow.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.RelationItem;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageLoadHelper;
import com.yy.knowledge.ui.user.follow.FollowManager;

public class GuideFollowAdapter extends BaseQuickAdapter<RelationItem, BaseViewHolder> {
    private Context context;

    public GuideFollowAdapter(Context context) {
        // Starts with no data; the fragment supplies items later through setNewData.
        super(R.layout.kv_guide_sel_to_follow_item_layout, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationItem item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, RelationItem item) {
        // Rows without a profile or base keep whatever the recycled view last showed, but still
        // get the click listener below.
        if (item.tUserProfile != null && item.tUserProfile.tUserBase != null) {
            SimpleDraweeView userIcon = helper.getView(R.id.user_avatar_sdv);
            ImageLoadHelper.load(item.tUserProfile.tUserBase.sIconUrl, userIcon);
            helper.setText(R.id.user_name, item.tUserProfile.tUserBase.sNickName);

            boolean isFollowingUser = FollowManager.getInstance().isFollowingUser(item.iRelation, item.tUserProfile.tUserBase.uid);
            if (isFollowingUser) {
                helper.setText(R.id.btn_follow, "已关注");
                helper.setBackgroundRes(R.id.btn_follow, R.drawable.kv_btn_had_follow_bg_shape);
            } else {
                helper.setText(R.id.btn_follow, "关注");
                helper.setBackgroundRes(R.id.btn_follow, R.drawable.kv_btn_follow_bg_shape);
            }
        }

        // Registered for every row so button taps reach the fragment's OnItemChildClickListener.
        helper.addOnClickListener(R.id.btn_follow);
    }

}
