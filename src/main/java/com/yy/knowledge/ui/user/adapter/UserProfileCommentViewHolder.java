/*
 * Holds one comment card row and fills its sections from a UserCommentMoment: the top and
 * original-moment sections through their own layout views, an image strip built at bind time, and
 * a square video cover. IMG_LEN is computed once per holder from screen width and sizes both the
 * images and the video cover. Image views are created anew on each bind and share one click
 * listener that finds the tapped index from the view's tag and opens the image viewer over the
 * comment's full picture list. The setters return the holder so calls can be chained.
 */
package com.yy.knowledge.ui.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.openshare.util.DisplayUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.AppContext;
import com.yy.knowledge.JS.UserCommentMoment;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.image.ImageViewerActivity;
import com.yy.knowledge.ui.user.view.UserProfileCardOrigMomentLayout;
import com.yy.knowledge.ui.user.view.UserProfileCardTopLayout;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.FileTypeUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

import java.util.ArrayList;

/**
 * Side length example: on a 1080 px wide screen at 3 px per dp, 40 dp is 120 px, so IMG_LEN is
 * (1080 - 120) / 3 = 320 px.
 */
public class UserProfileCommentViewHolder extends BaseViewHolder {

    /**
     * At most this many pictures are added to a card, however many the comment has.
     */
    private final int PIC_MAX_NUM = 3;
    // three pictures per row, 40dp of horizontal spacing in total
    private final int IMG_LEN = (AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels-
            DisplayUtils.dpToPx(40.0F))/3;

    public UserProfileCommentViewHolder(View itemView) {
        super(itemView);
    }

    public UserProfileCommentViewHolder setCardTopData(int viewId, UserCommentMoment moment){
        UserProfileCardTopLayout view = getView(viewId);
        view.setData(moment);
        return this;
    }

    public UserProfileCommentViewHolder setCardOrigMomentData(int viewId, UserCommentMoment moment){
        UserProfileCardOrigMomentLayout view = getView(viewId);
        view.setData(moment);
        return this;
    }

    /**
     * Clears old image views first, since a recycled holder still holds the previous comment's
     * pictures.
     */
    public UserProfileCommentViewHolder setCardImgData(int viewId, UserCommentMoment moment){
        LinearLayout layout = getView(viewId);
        layout.removeAllViews();
        createImg(layout, moment);
        return this;
    }

    /**
     * Only sizes and loads the cover when a nonblank cover URL exists; otherwise the view is left
     * as previously bound.
     */
    public UserProfileCommentViewHolder setCardVideoData(int viewId, UserCommentMoment moment){
        if(moment != null && moment.tComment != null && moment.tComment.tVideo != null &&
                !StringUtils.isBlank(moment.tComment.tVideo.sCoverUrl)) {
            SimpleDraweeView view = getView(viewId);
            // The cast requires the cover view's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = IMG_LEN;
            params.height = IMG_LEN;
            view.setLayoutParams(params);
            FrescoLoader.getInstance().loadVideoCover(view, moment.tComment.tVideo.sCoverUrl);
        }
        return this;
    }

    private void createImg(LinearLayout layout, UserCommentMoment moment) {
        if(moment != null && moment.tComment != null && moment.tComment.vPic != null){
            ArrayList<String> picList = moment.tComment.vPic;
            // One layout params object and one rounding setting are shared by all picture views in
            // the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IMG_LEN, IMG_LEN);
            params.rightMargin = DisplayUtils.dpToPx(5.0F);
            int radius = DisplayUtils.dpToPx(5.0F);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius((float) radius);
            // One listener serves all pictures; it reads the tapped index from the view's tag.
            View.OnClickListener clickedListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (Integer) view.getTag();
                    ArrayList<ImageBean> imgList = new ArrayList<>();
                    // Builds the viewer list from the whole vPic list, not only the pictures
                    // shown, so the viewer can page past the third image; the tag index lines up
                    // because views are created from index 0.
                    for(int i=0; i<moment.tComment.vPic.size(); i++){
                        String path = moment.tComment.vPic.get(i);
                        String url = null;
                        // A local path is resolved only for non-network paths that are local
                        // files; otherwise the bean's url stays null and only its path is set.
                        if(!FileTypeUtils.isNetworkUrl(path) && FileTypeUtils.isLocalFile(path)){
                            url = FileTypeUtils.getLocalFilePath(path);
                        }
                        ImageBean imageBean = new ImageBean();
                        imageBean.setPath(path);
                        imageBean.setUrl(url);
                        imgList.add(imageBean);
                    }
                    ImageViewerActivity.LaunchOption launchOption = new ImageViewerActivity.LaunchOption();
                    launchOption.showBackButton = false;
                    launchOption.indicatorMode = 2;
                    NavigationUtils.openImageViewer(convertView.getContext(), imgList, pos, launchOption);
                }
            };
            // Example: a comment with 5 pictures gets 3 views, tagged 0, 1 and 2.
            for(int i=0; i<picList.size() && i<PIC_MAX_NUM; i++) {
                SimpleDraweeView picView = new SimpleDraweeView(convertView.getContext());
                picView.getHierarchy().setRoundingParams(roundingParams);
                String url = picList.get(i);
                FrescoLoader.getInstance().loadImage(picView, url, FrescoLoader.SizeType.Size_300);
                layout.addView(picView, params);
                picView.setOnClickListener(clickedListener);
                picView.setTag(i);
            }
        }
    }

    /**
     * These ids must match the ones handled in the adapter's onItemChildClick.
     */
    public void addOnClickListener(){
        addOnClickListener(R.id.btn_more)
                .addOnClickListener(R.id.comment_video_layout)
                .addOnClickListener(R.id.orig_moment_layout);
    }

    public void setTextData(UserCommentMoment moment){

    }

}
