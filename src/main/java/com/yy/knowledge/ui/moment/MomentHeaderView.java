/*
 * Header of a moment detail screen that inflates its own layout and binds a MomentWrap's view
 * count, author nickname, content title and source link. setHeaderData stores the moment and the
 * author's uid as the nickname view's tag; onClick later reads both to open the author's profile
 * or the source page in a web view. The header also finishes its host Activity when a
 * RemoveMomentEvent for the same moment arrives on the main thread. A favor list can be supplied
 * and is joined into a name string.
 */
package com.yy.knowledge.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.openshare.util.AppUtils;
import com.yy.knowledge.JS.Favor;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.event.RemoveMomentEvent;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentHeaderView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Starts as an empty list, so buildFavorNames never sees null unless a caller assigns one
     * directly.
     */
    List<Favor> headerFavorList = new ArrayList<>();
    RelativeLayout headerVideoLayout;
    LinearLayout infoLayout;
    TextView titleTv;
    TextView originLinkTv;
    TextView nicknameTv;
    TextView viewTv;
    TextView followTv;
    private MomentWrap momentWrap;
    int screenWidth;
    int screenHeight;
    private static String defaultVideoUrl = "https://gifshow-10011997.file.myqcloud" +
            ".com/upic/2017/04/24/16/BMjAxNzA0MjQxNjUxNDJfNDUwMDI2MDEzXzIwNDI5MDE2NzFfMV8z_hd.mp4";


    public MomentHeaderView(@NonNull  Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Views are looked up right after inflation; every later method assumes these fields are set.
     */
    private void initViews(Context context){
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.kv_moment_detail_recycler_header, this);

        headerVideoLayout = (RelativeLayout) findViewById(R.id.header_video_layout);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        titleTv = (TextView) findViewById(R.id.title_tv);
        originLinkTv = (TextView) findViewById(R.id.origin_link_tv);
        nicknameTv = (TextView) findViewById(R.id.nickname_tv);
        viewTv = (TextView) findViewById(R.id.view_tv);
        followTv = (TextView) findViewById(R.id.follow_tv);

        nicknameTv.setOnClickListener(this);
        originLinkTv.setOnClickListener(this);
        // Bolds the title through its Paint instead of a typeface.
        titleTv.getPaint().setFakeBoldText(true);

        // Screen size is read once here, at construction.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

    }

    /**
     * A null or empty list keeps the previous list, so an empty update never clears earlier
     * favors.
     */
    public void setHeaderFavorList(List<Favor> list){
        if (!CollectionUtils.isCollectionEmpty(list)) {
            headerFavorList = list;
        }
        buildFavorNames();
    }
    /**
     * Joins non-blank nicknames with "、". A separator follows each name except the last index, so
     * a skipped blank last entry leaves a trailing one, which is trimmed: names "A" and a blank
     * give "A、", then "A".
     */
    private void buildFavorNames(){
        if(CollectionUtils.isCollectionEmpty(headerFavorList)){
            return;
        }
        StringBuilder sb = new StringBuilder();
        final int favorSize = headerFavorList.size();
        for(int k = 0;k<favorSize;k++ ){
            Favor favor = headerFavorList.get(k);
            if(StringUtils.isBlank((CharSequence) favor.sNickName)){
                continue;
            }
            sb.append(favor.sNickName);
            if(k != favorSize - 1){
                sb.append("、");
            }
        }
        int lastIndex = sb.lastIndexOf("、");
        if(lastIndex >= 0 && lastIndex == sb.length() - 1){
            sb.deleteCharAt(sb.length() - 1);
        }
    }


    @Override
    public void onClick(View v) {
        // The uid tag is only set when setHeaderData found a non-blank nickname, so a null tag
        // skips navigation.
        if(v == nicknameTv){
            Long uid = (Long)v.getTag();
            if(uid != null) {
                NavigationUtils.openUserProfileTab(context,uid,0);
                if(momentWrap!=null && momentWrap.tUserProfile!=null && momentWrap.tUserProfile.tUserBase!=null){
                    UserBehaviorReport.INSTANCE.logBehaviorPair(4,
                            1, momentWrap.tMoment.lMomId,
                            2,momentWrap.tUserProfile.tUserBase.uid,20000);
                }

            }
        }else if(v == originLinkTv){
            // Clicks before data is bound, or with no moment, do nothing.
            if (momentWrap == null || momentWrap.tMoment == null) return;
            if (!TextUtils.isEmpty(momentWrap.tMoment.sRefUrl)) {
                // The Context may not be an Activity directly; when none is found the click is
                // ignored without a toast.
                Activity activity = AppUtils.findActivity(context);
                if (activity != null) {
                    NavigationUtils.openWebViewWithParam(activity, new WebViewActivity.WebExtParam.Builder()
                            .setUrl(momentWrap.tMoment.sRefUrl)
                            .setTitle("")
                            .setShowTitleBar(true)
                            .setImmersive(true)
                            .build());
                }
            } else {
                ToastUtils.showError("跳转链接无效");
            }
        }
    }

    /**
     * Delivered on the main thread; only the event whose momId matches this header's moment closes
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postRemoveMomSuccess(RemoveMomentEvent event){
        if (momentWrap != null && momentWrap.tMoment != null && momentWrap.tMoment.lMomId == event.momId) {
            ((Activity)context).finish();
        }
    }

    public TextView getFollowTv() {
        return followTv;
    }

    /**
     * The moment is stored before the null checks, so later clicks see the new value even when
     * binding returns early.
     */
    public void setHeaderData(MomentWrap momentData) {
        this.momentWrap = momentData;
        if(this.momentWrap == null || this.momentWrap.tMoment == null){
            return;
        }

        // View count is updated only for video moments; for others viewTv keeps its layout state.
        // A count of 0 or less hides it.
        if(this.momentWrap.tMoment.tVideo != null){
            if (this.momentWrap.tMoment.iViewNum > 0) {
                viewTv.setVisibility(VISIBLE);
                viewTv.setText(StringUtils.formatCount(this.momentWrap.tMoment.iViewNum) + context.getString(R.string.play_times));
            } else {
                viewTv.setVisibility(GONE);
            }
        }

        if(this.momentWrap.tUserProfile != null && this.momentWrap.tUserProfile.tUserBase != null){
            if (!StringUtils.isBlank((CharSequence) this.momentWrap.tUserProfile.tUserBase.sNickName)) {
                // The uid is boxed as a Long so the cast in onClick matches.
                nicknameTv.setTag(Long.valueOf(this.momentWrap.tUserProfile.tUserBase.uid));
                nicknameTv.setVisibility(VISIBLE);
                nicknameTv.setText(this.momentWrap.tUserProfile.tUserBase.sNickName);
            } else {
                nicknameTv.setVisibility(GONE);
            }

            // Title binding sits inside the user profile check, so a moment without a profile
            // leaves the title view unchanged.
            if(!TextUtils.isEmpty(this.momentWrap.tMoment.sContent)){
                titleTv.setText(this.momentWrap.tMoment.sContent);
                titleTv.setVisibility(VISIBLE);
            }else{
                titleTv.setVisibility(GONE);
            }
        }
        // The link view is shown whenever sRefUrl is non-empty; onClick checks the URL again
        // before navigating.
        if(!TextUtils.isEmpty(this.momentWrap.tMoment.sRefUrl)){
            originLinkTv.setVisibility(VISIBLE);
        }else{
            originLinkTv.setVisibility(GONE);
        }
    }
}
