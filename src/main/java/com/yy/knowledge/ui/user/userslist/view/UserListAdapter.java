/*
 * Binds relation rows to list items and handles taps on them. Tapping a row opens that user's
 * profile, and tapping the right-hand icon flips the push subscription on the server. Two EventBus
 * subscriber methods, run on the main thread, keep the rows in step with changes made elsewhere.
 * One updates a row's push state; the other removes an unfollowed row, or reloads the list through
 * UsersListActivity after a follow. Data indexes exclude headers, so getHeaderLayoutCount is added
 * to them when notifying.
 */
package com.yy.knowledge.ui.user.userslist.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.ModSubPushRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.CommentStatusEvent;
import com.yy.knowledge.event.ModRelationEvent;
import com.yy.knowledge.proto.ModSubPushRequest;
import com.yy.knowledge.ui.user.userslist.UsersListActivity;
import com.yy.knowledge.ui.user.userslist.data.UserRelationItem;
import com.duowan.dwpush.PushPermissions;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.utils.push.PushDispatcher;
import com.yy.knowledge.view.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListAdapter extends BaseQuickAdapter<UserRelationItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, UserRelationItem item) {
        bindItem(helper, item);
    }

    public UserListAdapter(Context context) {
        // The adapter starts with a null data list, and it registers itself as both the row click
        // and the child click listener.
        super(R.layout.kv_base_user_item, null);
        this.context = context;
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }

    public void release() {
    }

    protected void bindItem(BaseViewHolder helper, UserRelationItem item) {
        SimpleDraweeView userAvatarView;
        TextView nicknameView;

        userAvatarView = helper.getView(R.id.user_av_sdv);
        nicknameView = helper.getView(R.id.user_nick_tv) ;

        //load image
        FrescoLoader.getInstance().loadImage(userAvatarView, Uri.parse(TextUtils.isEmpty(item.iconUrl) ? "" : item.iconUrl));

        nicknameView.setText(StringUtils.isBlank(item.nickName) ? "" : item.nickName);


        bindPushSwitch(helper,item);
    }

    private void bindPushSwitch(BaseViewHolder helper, UserRelationItem item) {
        ImageView pushSwitchIconView;
        pushSwitchIconView = helper.getView(R.id.right_icon_iv);
        // Registering the icon as a child view makes taps on it go to onItemChildClick instead of
        // onItemClick.
        helper.addOnClickListener(R.id.right_icon_iv);
        setPushIcon(pushSwitchIconView, item.getPushRelation());

    }


    private void setPushIcon(View v, int isSubscribe) {
        // Only the value 1 shows the open icon; every other value shows the closed one.
        v.setBackgroundResource(isSubscribe == 1 ? R.drawable.kv_push_subscribe_open : R.drawable.kv_push_subscribe_close);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserRelationItem item = getItem(position);
        // A position with no item is skipped.
        if(null != item) {
            NavigationUtils.openUserProfileTab(context, item.uid, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModSubPushRelation(CommentStatusEvent event) {
        // Finds the first row whose uid equals event.timestamp, stores event.subCode as its push
        // state and redraws only that row; for example, with one header, data index 2 is notified
        // at adapter position 3.
        if (event != null) {
            List<UserRelationItem> myListItems = getData();
            int size = myListItems.size();
            if (size > 0) {
                UserRelationItem item;
                for (int i = 0; i < size; i++) {
                    item = myListItems.get(i);
                    if (item != null && item.uid == event.timestamp) {
                        item.setPushRelation(event.subCode);
                        notifyItemChanged(getHeaderLayoutCount() + i);
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModRelationEvent(ModRelationEvent event){
        if(null == event) {
            return;
        }

        // Stays -1 when the event's targetUid is not in the list; otherwise it holds the index of
        // the first matching row.
        int pos = -1;
        List<UserRelationItem> data = getData();
        if(!CollectionUtils.isCollectionEmpty(data)) {
            int index = 0;
            for (UserRelationItem item : data) {
                if (event.targetUid == item.uid) {
                    pos = index;
                    break;
                }
                ++index;
            }
        }

        if(pos != -1) {
            // 删除了关注，则将移除的移除出数据源
            if(event.reqOpType == 2) {
                // When reqOpType is 2, the row is removed, and refresh in UsersListActivity is
                // then turned on only if no rows remain.
                remove(pos);
                // 移除了一个item，更新列表的空状态
                if(context instanceof UsersListActivity) {
                    UsersListActivity activity = (UsersListActivity) context;
                    if(CollectionUtils.isCollectionEmpty(getData())){
                        activity.setRefreshEnabled(true);
                    }else{
                        activity.setRefreshEnabled(false);
                    }
                }
            }
        } else {
            // 点击了关注
            if(event.reqOpType == 1) {
                // A follow (reqOpType 1) of someone not already listed reloads from the first page
                // instead of inserting a row; other op types for unlisted users do nothing.
                if (context instanceof UsersListActivity) {
                    // 加载第一页
                    ((UsersListActivity) context).loadData(LoadType.PULL_DOWN);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        final UserRelationItem item = getData().get(position);
        // A current state of 1 requests 0, and any other state requests 1.
        int updatePushRelation = item.getPushRelation() == 1 ? 0 : 1;
        ModSubPushRequest request = new ModSubPushRequest(item.uid, updatePushRelation);
        // The request is tagged with the adapter's hashCode and sent network-only.
        WupClient.create(UserListAdapter.this.hashCode(), request).send(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                ResponseCode responseCode = response.getCode();
                ModSubPushRsp modSubPushRsp = (ModSubPushRsp) response.getDataFor(ModSubPushRequest.class);
                if (ResponseCode.SUCCESS == responseCode) {
                    int code = response.getCodeFor(ModSubPushRequest.class);
                    if (code >= 0) {
                        // The row takes the state the server returned, which may differ from the
                        // one requested.
                        int modSuccessRelation = modSubPushRsp.iPushRelation;
                        item.setPushRelation(modSuccessRelation);
                        notifyItemChanged(getHeaderLayoutCount() + position);

                        if (modSuccessRelation == 1) {
                            ToastUtils.showSuccess("已开启推送");
                        }

                        // The notification-permission check runs only after a successful switch to
                        // 1.
                        UserListAdapter.this.onPushEnabled(modSuccessRelation);
                    } else {
                        // Negative data code: the server's sMsg is shown when it is present,
                        // otherwise a fixed failure text.
                        String message = modSubPushRsp != null && !TextUtils.isEmpty(modSubPushRsp.sMsg) ? modSubPushRsp.sMsg : "打开推送失败";
                        ToastUtils.showError(message);
                    }
                } else {
                    // ERR_NET_NULL gets its own no-network text; other transport failures fall
                    // back to sMsg or the fixed failure text.
                    String message = ResponseCode.ERR_NET_NULL == responseCode ? "没有网络" : (modSubPushRsp != null && !TextUtils.isEmpty(modSubPushRsp.sMsg) ? modSubPushRsp.sMsg : "打开推送失败");
                    ToastUtils.showError(message);
                }
            }
        });
    }

    private void onPushEnabled(int pushRelation) {
        //开启了推送
        if (pushRelation == 1) {
            // The permission dialog appears only when notifications are off at system level and
            // the context leads to an Activity.
            if(!PushPermissions.areNotificationsEnabled(this.context)) {
                Activity activity = AppUtils.findActivity(context);
                if(activity != null) {
                    //显示弹框开启通知
                    PushDispatcher.showPermissionDialog(activity);
                }
            }
        }
    }
}
