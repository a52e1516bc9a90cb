/*
 * A picker dialog that lists topics from a process-wide SparseArray cache keyed by topic id. A
 * static block seeds the cache with the "no topic" entry. When the dialog is shown and the cache
 * holds more than that entry, the cache is displayed directly. Otherwise a topic-list request is
 * sent, tagged with the dialog's hashCode, and its data is merged into the cache and displayed.
 * Dismissing cancels requests with that tag. refreshTopics fills the cache with no dialog
 * involved, getTopicById reads from the cache, and a tapped topic reaches the listener through
 * TopicAdapter.
 */
package com.yy.knowledge.ui.main.discover;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.common.widget.BoxToast;
import com.duowan.common.utils.DisplayUtils;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.WupCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.TopicBase;
import com.yy.knowledge.JS.TopicBaseListRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.GetTopicBaseListRequest;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.view.FixLinearLayoutManager;
import com.yy.knowledge.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicItemSelectDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnTouchListener {

    /**
     * Static, so fetched topics outlive any single dialog. SparseArray keeps keys sorted, so the
     * list shows topics by ascending id, with the seed entry placed by its id of 11. Appending an
     * existing id replaces the old entry.
     */
    private static SparseArray<TopicBase> topicCache = new SparseArray<>();
    /**
     * Shared seed entry for the cache. TopicAdapter draws id 11 in the normal state.
     */
    public static final TopicBase noSelectTopic = new TopicBase(11, "不选择话题", null, null, 0L, 0L, 0);

    @BindView(R.id.topic_lv)
    RecyclerView mRecyclerView;

    private boolean consumeTouch = true;
    private TopicAdapter adapter;

    static {
        topicCache.append(noSelectTopic.iTopicId, noSelectTopic);
    }

    public TopicItemSelectDialog(Context context, OnTopicSelectedListener onTopicSelectedListener) {
        super(context, R.style.normal_dialog);

        setContentView(R.layout.kv_topic_item_select_dialog);
        ButterKnife.bind(this);

        adapter = new TopicAdapter(context,onTopicSelectedListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new FixLinearLayoutManager(context));

        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setOnTouchListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width minus twice the pixel value DisplayUtils gives for 40. For
            // example, if that value is 120 px on a 1080 px wide screen, the width is 840. Height
            // is 70% of the screen, so 1920 px gives 1344.
            lp.width = dm.widthPixels - DisplayUtils.dipToPx(context, 40f) * 2;
            lp.height = (int) (dm.heightPixels * 0.7);
            window.setAttributes(lp);
        }
        // The dialog registers as its own show and dismiss listener, which ties loading to onShow
        // and cancellation to onDismiss.
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    public static TopicItemSelectDialog create(Context context, OnTopicSelectedListener onTopicSelectedListener) {
        return new TopicItemSelectDialog(context,onTopicSelectedListener);
    }

    /**
     * Never returns null. An unknown id, or an empty cache, yields a new default TopicBase
     * instead.
     */
    public static TopicBase getTopicById(int topicId) {
        TopicBase topic;
        if (CollectionUtils.isSparseArrayEmpty(topicCache)) {
            topic = new TopicBase();
        } else {
            topic = topicCache.get(topicId);
            if (topic == null) {
                topic = new TopicBase();
            }
        }
        return topic;
    }

    /**
     * 刷新话题
     */
    public static void refreshTopics() {
        requestTopicList();
    }

    /**
     * Only fills the cache; it neither touches an adapter nor needs a dialog instance. The tag is
     * the class object, not a dialog's hashCode. Failures show a toast for no network or a generic
     * error.
     */
    private static void requestTopicList() {
        GetTopicBaseListRequest request = new GetTopicBaseListRequest();
        sendRequest(TopicItemSelectDialog.class, new WupCallback() {
            @Override
            public void onResult(WupResponse response) {
                if(response.getCode()== ResponseCode.SUCCESS){
                    int code = response.getCodeFor(GetTopicBaseListRequest.class);
                    TopicBaseListRsp rsp = (TopicBaseListRsp) response.getDataFor(GetTopicBaseListRequest.class);
                    DLog.i("TopicItemSelectDialog", "reqLoadTopicList code:%d rsp:%s", code, rsp != null ? rsp.toString() : "");
                    cacheTopics(rsp);
                }else if(response.getCode()== ResponseCode.ERR_NET_NULL){
                    ToastUtils.showError("当前没有网络，请检查网络");
                }else{
                    ToastUtils.showError("获取数据失败");
                }
            }
        }, request);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        loadTopicList();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passes the same hashCode that loadTopicList uses as its request tag.
        WupClient.cancelRequests(TopicItemSelectDialog.this.hashCode());
    }

    /**
     * Always returns consumeTouch. Because the listener sits on the decor view, it consumes
     * touches that no child view handles.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return consumeTouch;
    }

    @OnClick(R.id.close_iv)
    void onCloseClick() {
        this.dismiss();
    }


    /**
     * Wraps WupClient with the CACHE_NET policy and forwards the response to the callback only
     * when the callback is not null. response.getFrom reports where the data came from.
     */
    private static void sendRequest(Object tag, final WupCallback callback, WupDataItem... dataItems) {
        WupClient.create(tag, dataItems).execute(CachePolicy.CACHE_NET, new WupCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * A null response or an empty list leaves the cache unchanged. Otherwise each topic is
     * appended by id, replacing any entry with the same id.
     */
    private static void cacheTopics(TopicBaseListRsp rsp) {
        if (rsp != null) {
            ArrayList<TopicBase> topicBases = rsp.vTopicBase;
            if (!CollectionUtils.isCollectionEmpty(topicBases)) {
                for (TopicBase topicItem : topicBases) {
                    topicCache.append(topicItem.iTopicId, topicItem);
                }
            }
        }
    }

    private void handleTopicResult(TopicBaseListRsp rsp, DataFrom dataFrom) {
        if (rsp == null) {
            // A null result shows an error only when it came from the network. A null from the
            // cache is ignored.
            if (dataFrom == DataFrom.Net) {
                BoxToast.showError("加载失败");
            }
        } else {
            cacheTopics(rsp);
            refreshAdapter();
        }
    }

    /**
     * Copies the cache in key order, so the seed entry appears among fetched topics wherever its
     * id falls.
     */
    private void refreshAdapter() {
        List<TopicBase> showList = new ArrayList<>(topicCache.size());
        for (int i = 0; i < topicCache.size(); i++) {
            showList.add(topicCache.valueAt(i));
        }
        adapter.setNewData(showList);
    }

    /**
     * 请求话题列表
     */
    private void loadTopicList() {
        // Size 1 means only the seed entry is cached. For example, after refreshTopics has stored
        // 5 topics the size is 6, and the list is shown with no request.
        if(topicCache.size()>1){
            refreshAdapter();
        }else{
            GetTopicBaseListRequest request = new GetTopicBaseListRequest();
            sendRequest(TopicItemSelectDialog.this.hashCode(), new WupCallback() {
                @Override
                public void onResult(WupResponse response) {
                    if(response.getCode()== ResponseCode.SUCCESS){
                        int code = response.getCodeFor(GetTopicBaseListRequest.class);
                        TopicBaseListRsp rsp = (TopicBaseListRsp) response.getDataFor(GetTopicBaseListRequest.class);
                        DLog.i("TopicItemSelectDialog", "loadTopicList code:%d rsp:%s", code, rsp != null ? rsp.toString() : "");
                        handleTopicResult(rsp, response.getFrom());
                    }else if(response.getCode()== ResponseCode.ERR_NET_NULL){
                        ToastUtils.showError("当前没有网络，请检查网络");
                    }else{
                        ToastUtils.showError("获取数据失败");
                    }
                }
            }, request);
        }

    }

    public interface OnTopicSelectedListener {
        void onTopicSelected(TopicBase topic);
    }
}
