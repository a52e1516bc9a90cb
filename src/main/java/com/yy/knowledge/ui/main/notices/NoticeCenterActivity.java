/*
 * Shows the user's notifications, loading them page by page from the notices manager and letting
 * the user open, or reply to, what each notice points to. Loading starts in initData with
 * FIRST_IN. It continues either through the list's automatic load-more listener or through a
 * tapped footer, depending on the mode of each response, and nextId carries the paging cursor
 * between calls. Item taps are routed by notification type to comment detail, moment detail or a
 * user profile. Replies reuse one CommentSendLayout: each click shows it and fills it with the
 * target's ids, and it is hidden after a send result or on destroy.
 */
package com.yy.knowledge.ui.main.notices;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.biger.BiBaseListView;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.ResponseCode;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.Notification;
import com.yy.knowledge.JS.NotificationListRsp;
import com.yy.knowledge.JS.OpsPage;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.JS.WebPage;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ResponseException;
import com.yy.knowledge.ui.comment.CommentInfo;
import com.yy.knowledge.ui.comment.CommentPanelController;
import com.yy.knowledge.ui.comment.CommentSendLayout;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.main.BindPhoneGuideDialog;
import com.yy.knowledge.ui.main.NoticesFacade;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.push.PushDispatcher;
import com.yy.knowledge.view.ListFooterView;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class NoticeCenterActivity extends BaseSwipeBackActivity implements View.OnClickListener, NoticeCommentAdapter.OnItemActionListener {

    public BiBaseListView listView;
    private View emptyView;
    /**
     * Footer used while automatic load-more is active; it is added only when the list has no
     * footer at all.
     */
    private ListFooterView loadDisplayer;
    /**
     * Tap-to-load footer that exists only after a mode 1 response; onClick handles taps on it.
     */
    private View footerView;

    private CommentSendLayout sendLayout;

    /**
     * Paging cursor sent with each request. It starts at 0 and is replaced by the server's next id
     * only on responses whose mode is not 1; a negative value means there are no more pages.
     */
    private long nextId;
    private NoticeCommentAdapter adapter;


    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean initView(Bundle bundle) {
        setContentView(R.layout.kv_notice_center_activity);
        actionBar.setTitle("消息中心");
        listView = (BiBaseListView) findViewById(R.id.refresh_from_bottom_lv);
        emptyView = findViewById(R.id.list_empty_view);
        sendLayout = (CommentSendLayout) findViewById(R.id.send_layout);
        // After any send result the panel is hidden; the result code is only logged.
        sendLayout.setOnSendCallback3(new ThreadHelper.Action3<CommentInfo, PostCommentRsp, Integer>() {
            @Override
            public void accept(CommentInfo param, PostCommentRsp postCommentRsp, Integer code) {
                NoticeCenterActivity.this.hideSendLayout();
                DLog.d("NoticeCenterActivity", "sendCallback code:" + code);
            }
        });
        sendLayout.setHideOnBackPressed(true);
        sendLayout.setupInputPanel(this, findViewById(R.id.list_view_layout),
                new CommentPanelController((ImageView) findViewById(R.id.type_tips_iv),
                        (ImageView) findViewById(R.id.type_tips_iv_bottom),
                        actionBar,
                        findViewById(R.id.bg_overlay),
                        sendLayout));
        loadDisplayer = new ListFooterView(this);
        listView.setOverScrollMode(BiBaseListView.OVER_SCROLL_NEVER);
        // The empty view also acts as a retry button through onClick.
        listView.setEmptyView(emptyView);
        listView.setDataLoadDisplayer(loadDisplayer);
        return true;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        emptyView.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        // The adapter and its listener are attached before the first load, because the load
        // callback appends to the adapter.
        adapter = new NoticeCommentAdapter(this);
        adapter.setOnItemActionListener(this);
        listView.setAdapter(adapter);
        loadNotices(LoadType.FIRST_IN, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a pending push with this tag whenever the screen is shown.
        PushDispatcher.cancelPush(this, "pushOpenNoticeCenter");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the input panel and cancels the manager's outstanding request.
        hideSendLayout();
        NoticesFacade.getNoticesManager().cancelRequest();
    }

    @Override
    public void onClick(View v) {
        // A footer tap shows the loading state and fetches the next page silently, while a tap on
        // the empty view repeats the first load.
        if (v == footerView) {
            showLoading();
            loadNotices(LoadType.PULL_UP, true);
        } else if (v == emptyView) {
            loadNotices(LoadType.FIRST_IN, false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected path becomes a file URI. select_type 1, also the default when the extra is
        // missing, adds images and 2 adds videos; other values are ignored. Any exception, for
        // example from a null intent, is logged and the result dropped.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            try {
                List<String> selectedList = data.getStringArrayListExtra("select_result");
                if (!CollectionUtils.isCollectionEmpty(selectedList)) {
                    List<Uri> list = new ArrayList<>(selectedList.size());
                    for (String selectedPath : selectedList) {
                        Uri uri = Uri.fromFile(new File(selectedPath));
                        list.add(uri);
                    }
                    int type = data.getIntExtra("select_type", 1);
                    if (type == 1) {
                        sendLayout.addImagesDelayed(list);
                    } else if (type == 2) {
                        sendLayout.addVideosDelayed(list);
                    }
                }
            } catch (Exception e) {
                DLog.e("NoticeCenterActivity", "onActivityResult", e);
            }
        }
    }


    /**
     * 获取数据
     */
    private void loadNotices(final LoadType loadType, boolean silience) {
        // The inline loading-more indicator appears only when paging past a page already received,
        // that is when nextId is positive.
        if (loadType == LoadType.PULL_UP && nextId > 0) {
            listView.showLoadingMore();
        }
        DLog.d("NoticeCenterActivity", "getData req nextId:" + nextId);
        NoticesFacade.getNoticesManager().fetchNoticeList(hashCode(), silience, nextId, new NoticesManager.ListCallback() {

            @Override
            public void onResult(NotificationListRsp rsp, int mode, ResponseException exception) {
                hideLoading();
                DLog.d("NoticeCenterActivity", "onGetNotificationListCallback mode:" + mode);
                // A missing-network code adds its own toast. A paging failure then shows inline in
                // the footer while other loads toast again, so a first load with no network shows
                // two toasts.
                if (exception != null) {
                    DLog.e("NoticeCenterActivity", "reqAutoGetNotificationList error:" + exception.getCode().toString());
                    if (exception.getCode() == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.showError("没有网络，检查网络重试");
                    }
                    if (loadType == LoadType.PULL_UP) {
                        listView.showLoadMoreError("获取数据失败");
                    } else {
                        ToastUtils.showError("获取数据失败");
                    }
                } else if (rsp != null && !CollectionUtils.isCollectionEmpty(rsp.vNotifications)) {
                    listView.completeLoadMore();
                    // Mode 1 switches to manual paging: a tap-to-load footer replaces automatic
                    // load-more and nextId is not advanced. Any other mode removes that footer,
                    // makes sure loadDisplayer is attached, and re-arms automatic load-more with
                    // the new cursor.
                    if (mode == 1) {
                        showLoadMoreFooter();
                        listView.setOnLoadMoreListener(null);
                    } else {
                        removeLoadMoreFooter();
                        // Checking the footer count keeps loadDisplayer from being added twice
                        // across pages.
                        if (listView.getFooterViewsCount() == 0) {
                            listView.addFooterView(loadDisplayer);
                        }
                        listView.setOnLoadMoreListener(new BiBaseListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadNotices(LoadType.PULL_UP, true);
                            }
                        });
                        nextId = rsp.lNextId;
                        DLog.d("NoticeCenterActivity", "mNextId:" + nextId);
                        if (nextId < 0) {
                            listView.showNoMoreData();
                        }
                    }
                    // Only notices not already in the adapter are appended, so a page received
                    // twice does not duplicate rows.
                    List<Notification> list = filterNewNotices(rsp.vNotifications);
                    if (list != null && list.size() > 0) {
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    DLog.d("NoticeCenterActivity", "ProGetNotificationList vNotifications is null.");
                    // An empty or missing list ends paging only for PULL_UP; any other load adds
                    // no rows.
                    if (loadType == LoadType.PULL_UP) {
                        listView.showNoMoreData();
                    }
                }

            }
        });
    }

    /**
     * Keeps each incoming notice whose lNoticeId matches no adapter item; exist stays true only
     * when no match is found. Notices repeated within the same batch are not compared with each
     * other. The cost is the incoming count times the adapter count.
     */
    private List<Notification> filterNewNotices(List<Notification> notifications) {
        List<Notification> temp = new ArrayList<>();
        for (Notification newItem : notifications) {
            boolean exist = true;
            for (int i = 0; i < adapter.getCount(); i++) {
                Notification item = adapter.getItem(i);
                if (item != null && newItem.lNoticeId == item.lNoticeId) {
                    exist = false;
                    break;
                }
            }
            if (exist) {
                temp.add(newItem);
            }
        }
        return temp;
    }

    private void showLoadMoreFooter() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new footer; the old one is removed first, so repeated mode-1 pages
        // keep a single footer.
        removeLoadMoreFooter();
        footerView = inflater.inflate(R.layout.kv_notice_comment_list_footer, listView, false);
        footerView.setOnClickListener(this);
        listView.addFooterView(footerView);
    }

    private void removeLoadMoreFooter() {
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void onAvatarClick(Notification item) {
        if (item != null) {
            NavigationUtils.openUserProfileById(this, item.lUid);
        }
    }

    @Override
    public void onItemClick(final NoticeCommentAdapter.NoticeItem item) {
        if (item != null) {
            // Types 1 to 3 open comment detail; 4, 5, 7, 9 and 11 open the related moment; 8 opens
            // the sender's profile. Any other type does nothing.
            switch (item.notification.iType) {
                case 1:
                case 2:
                case 3:
                    openCommentDetail(item.notification);
                    break;
                case 4:
                case 5:
                case 7:
                case 9:
                case 11:
                    openMoment(item.notification);
                    break;
                case 8:
                    NavigationUtils.openUserProfileById(this, item.notification.lUid);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Navigation happens even when item is null or a field access throws. The ParamComment then
     * keeps whatever was set before the failure.
     */
    private void openCommentDetail(Notification item) {
        ParamComment paramComment = new ParamComment();
        if (item != null) {
            try {
                paramComment.checked = false;
                paramComment.targetId = item.tMoment.lMomId;
                paramComment.deliverTime = item.tMoment.iDeliverTime;
                paramComment.deliverSource = item.tMoment.iDeliverSrc;
                paramComment.commentId = item.lComId;
                // Type 2 uses lParentCommId as the parent; other types treat the comment itself as
                // the parent.
                if (item.iType == 2) {
                    paramComment.parentCommentId = item.lParentCommId;
                } else {
                    paramComment.parentCommentId = item.lComId;
                }
                paramComment.extraTime = item.lComId;
                paramComment.replyToUid = item.lUid;
                // Type 3 opens comment detail without a reply nickname.
                if (item.iType == 3) {
                    paramComment.nickName = null;
                } else {
                    paramComment.nickName = item.sNickName;
                }
            } catch (Exception e) {
                DLog.e("NoticeCenterActivity", "onItemClick error", e);
            }
        }
        NavigationUtils.openCommentDetail(this, paramComment);
    }

    @Override
    public void onCommentReplyClick(final NoticeCommentAdapter.NoticeItem item) {
        // Users who must bind a phone get the binding dialog instead of the reply panel.
        if (LoginClient.getInstance().needsPhoneBinding()) {
            new BindPhoneGuideDialog(this).show();
        } else {
            showSendLayout();
            if (item != null) {
                final int pos = adapter.getPosition(item.notification);
                DLog.d("NoticeCenterActivity", "click item pos:" + pos + " " + item.notification.lNoticeId);
                // After 500 ms the clicked row is scrolled so its top sits at listView.getBottom()
                // minus its own height, putting it at the list's bottom edge. Both sizes are read
                // when the runnable runs, not at click time.
                sendLayout.postDelayed(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        DLog.d("NoticeCenterActivity", "lv bottom:" + listView.getBottom() + " itemHeight:" + item.itemView.getHeight());
                        listView.setSelectionFromTop(pos, listView.getBottom() - item.itemView.getHeight());
                    }
                }, 500);
                // The input is cleared before each reply, and its hint names the notice's sender.
                sendLayout.getInputEt().setText("");
                CommentInfo commentInfo = new CommentInfo();
                if (item.notification != null) {
                    Notification notice = item.notification;
                    sendLayout.getInputEt().setHint(String.format("回复 %s：", notice.sNickName));

                    // CommentInfo carries the reply ids in these fields: uid holds the moment id,
                    // type the deliver time, count the deliver source and startTime the parent
                    // comment. startTime follows the same type 2 rule as openCommentDetail.
                    // endTime holds the replied user, sequence the comment id, and flag the topic
                    // id, or 0 without a topic. If tMoment is null the exception is logged and
                    // setParam still receives the partly filled info.
                    try {
                        commentInfo.uid = notice.tMoment.lMomId;
                        commentInfo.type = notice.tMoment.iDeliverTime;
                        commentInfo.count = notice.tMoment.iDeliverSrc;
                        if (notice.iType == 2) {
                            commentInfo.startTime = notice.lParentCommId;
                        } else {
                            commentInfo.startTime = notice.lComId;
                        }
                        commentInfo.endTime = notice.lUid;
                        commentInfo.sequence = notice.lComId;
                        commentInfo.flag = notice.tMoment.tTopicBase != null ? notice.tMoment.tTopicBase.iTopicId : 0;
                    } catch (Exception e) {
                        DLog.e("NoticeCenterActivity", "onCommentReplyClick error", e);
                    }

                    sendLayout.setParam(commentInfo);
                }
            }
        }
    }

    @Override
    public void onMomentClick(NoticeCommentAdapter.NoticeItem item) {
        if (item.notification != null) {
            openMoment(item.notification);
        }
    }

    private void openMoment(Notification item) {
        if (item != null) {
            // Nothing opens unless both tMomentWrap and its tMoment exist, even for type 100,
            // which reads tOpsPage instead. Wrap types 0 and 1 open moment detail, 2 opens the web
            // page's jump URL in the in-app web view with the moment attached, and 100 opens the
            // ops page action. Other types do nothing.
            if (item.tMomentWrap != null && item.tMomentWrap.tMoment != null) {
                switch (item.tMomentWrap.iType) {
                    case 0:
                    case 1:
                        NavigationUtils.openMomentDetail(this, ParamComment.fromKvMoment(KvMoment.fromWrap(item.tMomentWrap)));
                        break;
                    case 2:
                        WebPage webPage = item.tMomentWrap.tMoment.tWebPage;
                        if (webPage != null) {
                            // A blank jump URL shows an error toast and stops; a missing web page
                            // does nothing.
                            if (StringUtils.isBlank((CharSequence) webPage.sJumpUrl)) {
                                ToastUtils.showError("跳转链接无效");
                                break;
                            }
                            WebViewActivity.WebExtParam param = new WebViewActivity.WebExtParam.Builder()
                                    .setUrl(webPage.sJumpUrl)
                                    .setTitle("")
                                    .setShowTitleBar(true)
                                    .setImmersive(true)
                                    .setComment(ParamComment.fromKvMoment(KvMoment.fromWrap(item.tMomentWrap)))
                                    .build();
                            NavigationUtils.openWebViewWithParam(this, param);
                        }
                        break;
                    case 100:
                        OpsPage tOpsPage = item.tMomentWrap.tOpsPage;
                        if (tOpsPage != null && !StringUtils.isBlank((CharSequence) tOpsPage.sJumpUrl)) {
                            NavigationUtils.openAction(this, tOpsPage.sJumpUrl);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showSendLayout() {
        // The layout is made visible before showPanel; hideSendLayout reverses this order, hiding
        // the panel before setting GONE.
        sendLayout.setVisibility(View.VISIBLE);
        sendLayout.showPanel();
    }

    private void hideSendLayout() {
        sendLayout.hidePanel();
        sendLayout.setVisibility(View.GONE);
    }
}
