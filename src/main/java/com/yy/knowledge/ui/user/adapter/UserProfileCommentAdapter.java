/*
 * Shows a user's comments as cards in three layouts (text, image, video) and routes taps on a
 * card's parts to different screens. Binding fills the card's top and original-moment sections for
 * every row, then the section for the row's view type, and registers three child ids for clicks.
 * Taps come back through onItemChildClick, which either hands the row to an outside more-listener,
 * opens the commented moment by its own type, or opens the comment's detail page. The moreVisible
 * flag and the more-listener are set from outside and read at bind and click time.
 */
package com.yy.knowledge.ui.user.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.openshare.util.AppUtils;
import com.yy.knowledge.JS.OpsPage;
import com.yy.knowledge.JS.UserCommentMoment;
import com.yy.knowledge.JS.WebPage;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.user.bean.CommentMomentItem;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.util.List;

/**
 * Acts as its own child-click listener, so child taps arrive in onItemChildClick.
 */
public class UserProfileCommentAdapter extends BaseMultiItemQuickAdapter<CommentMomentItem, UserProfileCommentViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener{

    private boolean moreVisible = true;

    /**
     * View types 0, 1 and 2 map to the text, image and video comment layouts, which bindItem
     * relies on in its switch.
     */
    public UserProfileCommentAdapter(List data) {
        super(data);
        addItemType(0, R.layout.kv_user_profile_comment_txt_item_layout);
        addItemType(1, R.layout.kv_user_profile_comment_img_item_layout);
        addItemType(2, R.layout.kv_user_profile_comment_video_item_layout);
        setOnItemChildClickListener(this);
    }

    /**
     * Empties the adapter's data list and redraws all rows.
     */
    public void clear(){
        this.mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Read in bindItem, so it takes effect for rows bound after the change.
     */
    public void setMoreVisible(boolean visible){
        moreVisible = visible;
    }

    @Override
    protected void convert(UserProfileCommentViewHolder helper, CommentMomentItem item) {
        bindItem((UserProfileCommentViewHolder)helper, (CommentMomentItem) item);
    }

    /**
     * The top and original-moment sections are filled for every row before the type-specific
     * section.
     */
    protected void bindItem(UserProfileCommentViewHolder helper, CommentMomentItem item){
        /******************************** holder data binding******************************/
        helper.setCardTopData(R.id.card_top_layout, item.moment);
        helper.setCardOrigMomentData(R.id.orig_moment_layout, item.moment);
        switch (helper.getItemViewType()) {
            case 0:
                helper.setTextData(item.moment);
                break;
            case 1:
                helper.setCardImgData(R.id.card_img_layout, item.moment);
                break;
            case 2:
                helper.setCardVideoData(R.id.card_video_cover, item.moment);
                break;
        }

        View btnView = helper.getView(R.id.btn_more);
        // The more button is only touched when the row's layout contains it.
        if(btnView != null){
            btnView.setVisibility(moreVisible?View.VISIBLE:View.GONE);
        }

        // Registers btn_more, comment_video_layout and orig_moment_layout so taps on them reach
        // onItemChildClick.
        helper.addOnClickListener();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentMomentItem item = (CommentMomentItem) getItem(position);
        // Rows with no moment or no comment are ignored for every child id, including the
        // original-moment tap, which does not itself read tComment.
        if(item == null || item.moment == null || item.moment.tComment == null) {
            return;
        }
        switch (view.getId()){
            // With no listener set, tapping the more button does nothing.
            case R.id.btn_more:if(moreClickListener!=null)moreClickListener.onMoreClick(item);
                break;
            case R.id.orig_moment_layout:openMoment(item.moment);
                break;
            case R.id.comment_video_layout:
                // The detail page is built from the comment itself, not from the moment it was
                // posted on.
                NavigationUtils.openMomentDetail(mContext, ParamComment.fromComment(item.moment.tComment));
                break;
        }
    }

    /**
     * Routes by the wrapped moment's type: types 0 and 1 open the moment detail, 2 opens the link
     * in a web view, 100 opens the article's jump action; other types do nothing.
     */
    private void openMoment(UserCommentMoment moment){
        if(moment == null || moment.tMomentWrap == null){
            return;
        }
        KvMoment kvMoment = KvMoment.fromWrap(moment.tMomentWrap);
        switch (kvMoment.getItemType()){
            case 0:
                NavigationUtils.openMomentDetail(mContext, ParamComment.fromKvMoment(kvMoment));
                break;
            case 1:
                NavigationUtils.openMomentDetail(mContext, ParamComment.fromKvMoment(kvMoment));
                break;
            case 2:
                WebPage linkCard = kvMoment.webPage;
                // Navigation needs an Activity found from the adapter's context; without one, or
                // without web page data, the tap is dropped silently.
                Activity activity = AppUtils.findActivity(mContext);
                if(activity != null && linkCard != null){
                    // A blank jump URL shows an error toast instead of opening an empty page.
                    if(StringUtils.isBlank(linkCard.sJumpUrl)){
                        ToastUtils.showError("跳转链接无效");
                    }else {
                        // The web view carries the moment as its comment target, so comments can
                        // be made on the linked page.
                        WebViewActivity.WebExtParam webParam = new WebViewActivity.WebExtParam.Builder()
                                .setUrl(linkCard.sJumpUrl)
                                .setTitle("")
                                .setShowTitleBar(true)
                                .setImmersive(true)
                                .setComment(ParamComment.fromKvMoment(kvMoment))
                                .build();
                        NavigationUtils.openWebViewWithParam(activity, webParam);
                    }
                }
                break;
            case 100:
                OpsPage articleCard = kvMoment.opsPage;
                Activity articleActivity = AppUtils.findActivity(mContext);
                // Unlike the link card, a blank article URL is dropped with no toast.
                if(articleActivity != null && articleCard != null && !StringUtils.isBlank(articleCard.sJumpUrl)){
                    NavigationUtils.openAction(articleActivity, articleCard.sJumpUrl);
                }
                break;
        }
    }


    /**
     * Receives the whole row item when its more button is tapped.
     */
    public interface OnMoreClickListener {
        public void onMoreClick(CommentMomentItem data);
    }
    private OnMoreClickListener moreClickListener;

    /**
     * Only one listener is kept; setting another replaces it, and passing null turns the more
     * button's taps off.
     */
    public void setMoreClickListener(OnMoreClickListener listener){
        moreClickListener = listener;
    }


}
