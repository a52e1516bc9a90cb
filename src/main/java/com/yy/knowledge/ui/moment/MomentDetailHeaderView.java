/*
 * Shows the header of a graphic-text moment detail page: it inflates its layout into itself, then
 * fills the title, author icon and nickname, relative post time and the image content from a
 * MomentWrap. setHeaderData stores the wrap and runs updateHeader then updateContent, and both act
 * only when the wrap's iType is 1. Tapping the icon or nickname opens the author's profile and
 * logs a behavior pair, using the same stored wrap. The follow button is handed to the caller,
 * which wires it up.
 */
package com.yy.knowledge.ui.moment;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.utils.DateUtil;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

public class MomentDetailHeaderView extends FrameLayout{

    private TextView titleView;
    private SimpleDraweeView userIconView;
    private TextView userNickView;
    private TextView timeView;

    private TextView followButton;
    private MomentDetailGrapicTextContentLayout contentLayout;
    /**
     * Shared by the update methods and the click listener; null until setHeaderData runs.
     */
    private MomentWrap momentWrap;

    private Context context;

    public MomentDetailHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Inflating with this as the root attaches the layout to the frame, so the findViewById
        // calls below resolve its children.
        LayoutInflater.from(this.context).inflate(R.layout.kv_moment_detail_grapic_text_header_layout, this);
        titleView = (TextView)findViewById(R.id.grapic_text_title_tv);
        userIconView = (SimpleDraweeView)findViewById(R.id.grapic_text_user_icon_img);
        userNickView = (TextView)findViewById(R.id.grapic_text_user_nick_tv);
        timeView = (TextView)findViewById(R.id.graphic_text_time_tv);
        followButton = (TextView)findViewById(R.id.grapic_text_user_follow_btn);
        contentLayout = (MomentDetailGrapicTextContentLayout)findViewById(R.id.grapic_text_content);
        // clickListener is a field initializer, which runs right after super(context) and before
        // initView, so it is already set here.
        userIconView.setOnClickListener(clickListener);
        userNickView.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps do nothing until a wrap with a user profile and user base has been set.
            if(momentWrap != null && momentWrap.tUserProfile != null && momentWrap.tUserProfile.tUserBase != null) {
                NavigationUtils.openUserProfileTab(context, momentWrap.tUserProfile.tUserBase.uid, 0);
                // The moment id and author uid are logged as a pair with fixed numeric codes.
                UserBehaviorReport.INSTANCE.logBehaviorPair(
                        4, 1, momentWrap.tMoment.lMomId,
                        2, momentWrap.tUserProfile.tUserBase.uid,
                        20000);
            }
        }
    };

    public void setHeaderData(MomentWrap momentWrap){
        this.momentWrap = momentWrap;
        updateHeader();
        updateContent();
    }

    public void updateHeader(){
        // Wraps of any other type leave the views with whatever they showed before.
        if(momentWrap != null && momentWrap.iType == 1){
            if(momentWrap.tMoment != null && momentWrap.tMoment.tGraphicText != null){
                if(StringUtils.isBlank(momentWrap.tMoment.tGraphicText.sTitle)) {
                    // A blank title hides the title view.
                    titleView.setVisibility(GONE);
                } else{
                    titleView.setText(momentWrap.tMoment.tGraphicText.sTitle);
                }
            }

            if(momentWrap.tUserProfile != null && momentWrap.tUserProfile.tUserBase != null){
                FrescoLoader.getInstance().loadImage(userIconView, Uri.parse(momentWrap.tUserProfile.tUserBase.sIconUrl));

                // Defaulting to an empty string makes a blank nickname clear the old text.
                String nick = "";
                if(!StringUtils.isBlank(momentWrap.tUserProfile.tUserBase.sNickName)){
                    nick = momentWrap.tUserProfile.tUserBase.sNickName;
                }
                userNickView.setText(nick);

            }

            if(momentWrap.tMoment != null){
                // iPostTime is in seconds; the long literal widens before multiplying, so
                // 1,500,000,000 becomes 1,500,000,000,000 ms without int overflow.
                String time = DateUtil.formatRelativeTime(momentWrap.tMoment.iPostTime * 1000L);
                timeView.setText(time);
                // An empty formatted time hides the view.
                timeView.setVisibility(TextUtils.isEmpty(time)? GONE : VISIBLE);
            }
        }
    }

    public void updateContent(){
        if(momentWrap != null && momentWrap.iType == 1 && momentWrap.tMoment != null && momentWrap.tMoment.tGraphicText != null){
            // Image entries are turned into MomentImageItem objects and passed with the moment's
            // reference URL.
            contentLayout.setContent(MomentImageItem.fromImageContexts(momentWrap.tMoment.tGraphicText.vImages), momentWrap.tMoment.sRefUrl);
        }
    }

    /**
     * This view sets no listener on the follow button; the caller attaches its behavior.
     */
    public TextView getGrapicTextFollowBtn(){
        return followButton;
    }

}
