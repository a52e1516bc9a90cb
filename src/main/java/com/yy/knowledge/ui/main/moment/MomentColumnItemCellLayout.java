/*
 * A card showing one column author's avatar, a rounded avatar header, the nickname and a follow
 * button, kept in step with follow state through EventBus. bind fills the views from a
 * ColumnWrapItem and stores the module, item and column ids that reportBehavior later sends. A tap
 * on the follow button leads to login, an unfollow confirmation or a follow request, and a tap
 * anywhere else opens the author's profile tab. While attached, the card listens for
 * ModRelationEvent to refresh its button. The static pendingFollowHash, shared by all cards, marks
 * which card started the latest follow, so only that card reports the follow banner.
 */
package com.yy.knowledge.ui.main.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.JS.ERelationOpType;
import com.yy.knowledge.JS.ObjectId;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.R;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.moment.FollowPushDialog;
import com.yy.knowledge.ui.user.follow.FollowManager;
import com.yy.knowledge.ui.user.follow.RelationOpArgs;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.FrescoImageHelper;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.ProfileUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentColumnItemCellLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;

    private SimpleDraweeView iconView;
    private SimpleDraweeView blurIconView;
    private TextView nameView;
    private TextView followView;

    private int relation;
    private ColumnWrapItem columnItem;

    private int moduleType;
    private int itemId;
    private int columnId;

    /**
     * hashCode of the card whose follow button last submitted a follow, or 0 when none is pending;
     * shared by every instance and reset after that card reports the banner.
     */
    private static int pendingFollowHash = 0;

    public MomentColumnItemCellLayout(Context context) {
        this(context, null);
    }


    public MomentColumnItemCellLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentColumnItemCellLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, which lets the findViewById calls below find its
        // children.
        this.inflate(context, R.layout.moment_column_item_cell_layout, this);

        setBackgroundResource(R.drawable.shape_white_round_corner);

        this.context = context;

        iconView = (SimpleDraweeView) findViewById(R.id.column_user_icon_sdv);
        blurIconView = (SimpleDraweeView) findViewById(R.id.column_user_icon_blur_sdv);
        nameView = (TextView) findViewById(R.id.column_user_name_tv);
        followView = (TextView) findViewById(R.id.column_follow_tv);
        // The button and the whole card share this listener, and onClick tells them apart by view
        // id.
        followView.setOnClickListener(this);

        setOnClickListener(this);
    }


    public void bind(ColumnWrapItem item, int moduleType, int itemId, int columnId) {
        this.moduleType = moduleType;
        this.itemId = itemId;
        this.columnId = columnId;

        // A missing item or uid 0 hides the card but keeps its space, because INVISIBLE is used
        // rather than GONE; the ids above are stored even then.
        if (item == null || item.tUserProfile.tUserBase == null || item.tUserProfile.tUserBase.uid == 0) {
            setVisibility(INVISIBLE);
            return;
        }
        this.columnItem = item;

        setVisibility(VISIBLE);
        String sIconUrl = item.tUserProfile.tUserBase.sIconUrl;
        // A null icon URL becomes empty so Uri.parse gets a string. The header image loads only
        // for a non-empty URL, rounded 3dp on the two top corners only.
        if (sIconUrl == null) {
            sIconUrl = "";
        }
        FrescoLoader.getInstance().loadImage(iconView, Uri.parse(sIconUrl));
        if (!TextUtils.isEmpty(sIconUrl)) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dpToPx(3), DensityUtils.dpToPx(3), 0, 0);
            FrescoImageHelper.loadRoundedImage(blurIconView, sIconUrl, roundingParams);
        }

        String sNickName = item.tUserProfile.tUserBase.sNickName;
        if (StringUtils.isBlank(sNickName)) {
            sNickName = "";
        }
        nameView.setText(sNickName);

        // relation is cached so the follow tap can choose between follow and unfollow; the button
        // is hidden on the signed-in user's own card.
        relation = item.tUserProfile.iRelation;
        long uid = item.tUserProfile.tUserBase.uid;
        if (ProfileUtils.isCurrentUser(uid)) {
            followView.setVisibility(GONE);
        } else {
            followView.setVisibility(VISIBLE);
            if (FollowManager.getInstance().isFollowingUser(relation, uid)) {
                followView.setText("已关注");
                followView.setBackgroundResource(R.drawable.kv_userprofile_unfollow_selector);
            } else {
                followView.setText("关注");
                followView.setBackgroundResource(R.drawable.kv_userprofile_follow_selector);
            }
        }
    }

    private void openProfile() {
        // Skipped when no activity is found or it is finishing; the only caller is the event
        // handler, after a follow this card started.
        Activity activity = AppUtils.findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FollowPushDialog.show(activity, columnItem.tUserProfile.tUserBase.uid, columnItem.tUserProfile.tUserBase.sNickName);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so only attached cards react to
        // relation events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Taps before a valid bind do nothing.
        if(columnItem == null || columnItem.tUserProfile == null || columnItem.tUserProfile.tUserBase == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.column_follow_tv:
                // A signed-out user is sent to login and the tap ends there, with no follow
                // request.
                if (!LoginClient.getInstance().isLoggedIn()) {
                    Activity activity = AppUtils.findActivity(getContext());
                    if (activity != null) {
                        NavigationUtils.openLogin(activity, "source", (Intent) null);
                    }
                    break;
                }

                long uid = columnItem.tUserProfile.tUserBase.uid;;
                // relation is not changed here; the card waits for the ModRelationEvent. The
                // unfollow behavior (20002) is reported only when an activity is found.
                if (FollowManager.getInstance().isFollowingUser(relation, uid)) {
                    Activity activity = AppUtils.findActivity(getContext());
                    if (activity != null) {
                        FollowManager.getInstance().confirmUnfollow(activity, uid);
                        reportBehavior(20002);
                    }
                } else {
                    // Marks this card as the initiator before submitting. The scene is this card's
                    // hashCode, the same value the event handler compares with event.getResult()
                    // before it opens the dialog.
                    pendingFollowHash = hashCode();
                    // 关注
                    RelationOpArgs relationOpArgs = new RelationOpArgs.RelationOpArgsBuilder()
                            .setUserId(uid)
                            .setSource(2)
                            .setScene(hashCode())
                            .setShowTip(false)
                            .setOpType(ERelationOpType.EOP_FOLLOW.value())
                            .build();
                    FollowManager.getInstance().submitRelationOp(relationOpArgs, null, null);

                    reportBehavior(20001);
                }
                break;
            default:
                // Any other view, which here is the card itself.
                UserProfile tUserProfile = columnItem.tUserProfile;
                NavigationUtils.openUserProfileTab(getContext(), tUserProfile.tUserBase.uid, 0);
                reportBehavior(20000);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent event) {
        if (columnItem == null || columnItem.tUserProfile == null || columnItem.tUserProfile.tUserBase == null) {
            return;
        }
        if (event.targetUid == columnItem.tUserProfile.tUserBase.uid) {
            // reqOpType 1 sets iRelation to 1 and 2 sets it to 0; other types leave it. The banner
            // is reported only by the card whose hash matches pendingFollowHash, and the hash is
            // then reset so it is reported once.
            if (event.reqOpType == 1) {
                columnItem.tUserProfile.iRelation = 1;
                if (pendingFollowHash != 0 && pendingFollowHash == this.hashCode()) {
                    BannerReporter.reportFollowAuthor(getContext(), 2, event.flags, columnItem.tUserProfile.tUserBase.sNickName, event.targetUid);
                    pendingFollowHash = 0;
                }
            } else if (event.reqOpType == 2) {
                columnItem.tUserProfile.iRelation = 0;
            }
        }
        // Runs for every event, including ones for other users, and passes the card's uid to the
        // follow check.
        updateFollowButton(columnItem.tUserProfile.iRelation, columnItem.tUserProfile.tUserBase.uid, followView);
        // 本卡片发起的关注成功后
        if (FollowManager.getInstance().isFollowingUser(columnItem.tUserProfile.iRelation, event.targetUid)
                && event.targetUid == columnItem.tUserProfile.tUserBase.uid
                && event.reqOpType == 1
                && event.getResult() == this.hashCode()
                && event.state != 1) {
            openProfile();
        }
    }

    private void updateFollowButton(int newRelation, long userId, TextView followBtn) {
        // Also overwrites the cached relation that the next follow tap reads.
        relation = newRelation;

        followBtn.setVisibility(View.VISIBLE);
        if (FollowManager.getInstance().isFollowingUser(newRelation, userId)) {
            followBtn.setText("已关注");
            followBtn.setBackgroundResource(R.drawable.kv_userprofile_unfollow_selector);
        } else {
            followBtn.setText("关注");
            followBtn.setBackgroundResource(R.drawable.kv_userprofile_follow_selector);
        }
    }

    /**
     * Logs three ObjectIds under moduleType: the item, with its id type resolved from moduleType;
     * the column, id type 4; and the author uid, id type 2.
     */
    private void reportBehavior(int behaviorType) {
        if(columnItem == null || columnItem.tUserProfile == null) {
            return;
        }
        ArrayList<ObjectId> list = new ArrayList<>();
        ObjectId obj = new ObjectId();
        obj.iIdType = UserBehaviorReport.resolveBehaviorType(moduleType);
        obj.lId = itemId;
        list.add(obj);

        obj = new ObjectId();
        obj.iIdType = 4;
        obj.lId = columnId;
        list.add(obj);

        obj = new ObjectId();
        obj.iIdType = 2;
        obj.lId = columnItem.tUserProfile.tUserBase.uid;
        list.add(obj);

        UserBehaviorReport.INSTANCE.logBehaviorList(moduleType, list, behaviorType);
    }
}
