/*
 * Handles likes, posting and deletion of moments through a single eagerly created instance. Each
 * request method reports progress to an optional ResultListener: state 0 before the request is
 * sent, 1 when any response arrives, then 2 on success or 3 on failure. postFavor differs in using
 * 3 for both outcomes. Results reach the user as toasts and the rest of the app through EventBus
 * events: a favor event after every favor response, a post event after a successful post. It also
 * builds the delete confirmation menu that calls removeMoment, and holds one shared favor
 * animation popup.
 */
package com.yy.knowledge.ui.moment;

import android.content.Context;
import android.view.View;

import com.sydero.common.util.Callbacks;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.PostFavorRsp;
import com.yy.knowledge.JS.PostMomentRsp;
import com.yy.knowledge.JS.RemoveMomentRsp;
import com.yy.knowledge.JS.TopicBase;
import com.yy.knowledge.R;
import com.yy.knowledge.event.MomFavorSuccessEvent;
import com.yy.knowledge.event.PostMomentSuccessEvent;
import com.yy.knowledge.proto.PostFavorRequest;
import com.yy.knowledge.proto.PostMomentRequest;
import com.yy.knowledge.proto.RemoveMomentRequest;
import com.yy.knowledge.ui.callback.ResultListener;
import com.yy.knowledge.ui.main.discover.TopicItemSelectDialog;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.FavorAnimPopup;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.NoTitleItemSelectDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 处理moment的赞、删除、发布。
 */
public class MomentActionManager {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * tipPopup field.
     */
    private static MomentActionManager instance = new MomentActionManager();
    private FavorAnimPopup tipPopup;

    private MomentActionManager() {
    }

    public static MomentActionManager getInstance() {
        return instance;
    }

    /**
     * 赞、取消赞
     *
     * @param momId       moment的ID
     * @param op          1:点赞；2：取消赞
     */
    public void postFavor(final long momId, final int op, int deliverTime, int deliverSrc) {
        // Passes a null listener, so only toasts and the EventBus event report the result.
        postFavor(momId, op, deliverTime, deliverSrc, null);
    }


    /**
     * 赞、取消赞，状态通过listener回调
     *
     * @param momId       moment的ID
     * @param op          1:点赞；2：取消赞
     * @param listener    回调，可为null
     */
    public void postFavor(final long momId, final int op, int deliverTime, int deliverSrc, final ResultListener
            listener) {
        // State 0 is reported synchronously, before the request object is built or sent.
        if (listener != null) {
            listener.onResult(0);
        }
        PostFavorRequest request = new PostFavorRequest(momId, op, deliverTime, deliverSrc);
        // Unlike postMoment and removeMoment, this request is created with createDefault and is
        // not keyed by this instance's hashCode.
        WupClient.createDefault(new WupDataItem[]{request}).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (listener != null) {
                    listener.onResult(1);
                }
                ResponseCode responseCode = response.getCode();
                int code = response.getCodeFor(PostFavorRequest.class);
                PostFavorRsp rsp = (PostFavorRsp) response.getDataFor(PostFavorRequest.class);
                // The favor event is posted for every response, successful or not, carrying the
                // per-request code and the server's iOp, or 0 when the response has no data.
                EventBus.getDefault().post(new MomFavorSuccessEvent(code, momId, 0L, op, rsp != null ? rsp.iOp : 0));
                if (responseCode == ResponseCode.SUCCESS && rsp != null) {
                    int iOp = rsp.iOp;
                    // A toast appears only when the returned state matches the request: op 1
                    // (like) with iOp 1, or op 2 (unlike) with iOp 0. For example, op 1 answered
                    // with iOp 0 shows no toast but still reports state 3.
                    if (op == 1 && iOp == 1) {
                        ToastUtils.showDefault("点赞成功");
                    } else if (op == 2 && iOp == 0) {
                        ToastUtils.showDefault("取消点赞成功");
                    }
                    if (listener != null) {
                        listener.onResult(3);
                    }
                } else {
                    if (responseCode == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.showError("没有网络，检查网络重试");
                    } else {
                        ToastUtils.showError("操作失败");
                    }
                    if (listener != null) {
                        listener.onResult(3);
                    }
                }
            }
        });
    }

    /**
     * Posts a moment to a topic; the media fields are passed straight into the request without
     * checks here.
     */
    public void postMoment(final int topicId, String content, String coverImg, String coverImgOriginal, String coverImgBlur,
                           String sourceUrl, int duration, int picWidth, int picHeight, String externalUrl, final ResultListener listener) {
        if (listener != null) {
            listener.onResult(0);
        }
        PostMomentRequest request = new PostMomentRequest(topicId, content, coverImg, coverImgOriginal,
                coverImgBlur, sourceUrl, duration, picWidth, picHeight, externalUrl);
        WupClient.create(Integer.valueOf(hashCode()), request).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (listener != null) {
                    listener.onResult(1);
                }
                // Success needs a SUCCESS transport code and a per-request code of exactly 0; any
                // non-zero code takes the error branch.
                if (response.getCode() == ResponseCode.SUCCESS) {
                    int code = response.getCodeFor(PostMomentRequest.class);
                    PostMomentRsp rsp = (PostMomentRsp) response.getDataFor(PostMomentRequest.class);
                    if (code == 0) {//发布视频回应结果
                        // The topic posted to is looked up by its id. If getTopicById returns null,
                        // the next line throws. Topic 11 is shown as the "no topic" title with a
                        // plain success message.
                        TopicBase topicBase = TopicItemSelectDialog.getTopicById(topicId);
                        String title = topicBase.iTopicId == 11 ?
                                TopicItemSelectDialog.noSelectTopic.sTopicTitle : topicBase.sTopicTitle;
                        ToastUtils.showSuccess(topicBase.iTopicId == 11 ?
                                "发布成功" : String.format("发送成功！已发送到%s话题下", title));
                        if (listener != null) {
                            // State 2 reaches the listener before PostMomentSuccessEvent is
                            // posted, so listener code runs ahead of event subscribers.
                            listener.onResult(2);
                        }
                        EventBus.getDefault().post(new PostMomentSuccessEvent());
                    } else {
                        // A non-blank server message is shown inside brackets, e.g. sMsg "x" shows
                        // "[x]"; otherwise a generic failure text is used.
                        if (rsp != null && !StringUtils.isBlank((CharSequence) rsp.sMsg)) {
                            ToastUtils.showError("[" + rsp.sMsg + "]");
                        } else {
                            ToastUtils.showError("发送失败！");
                        }
                        if (listener != null) {
                            listener.onResult(3);
                        }
                    }
                } else {
                    if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.showError("没有网络，检查网络重试");
                    } else {
                        ToastUtils.showError("发送失败！");
                    }
                    if (listener != null) {
                        listener.onResult(3);
                    }
                }
            }
        });
    }


    /**
     * Deletes a moment and follows the same listener states and toast rules as postMoment; this
     * method itself posts no EventBus event.
     */
    public void removeMoment(final long momId, final ResultListener listener) {
        if (listener != null) {
            listener.onResult(0);
        }
        RemoveMomentRequest request = new RemoveMomentRequest(momId);
        WupClient.create(Integer.valueOf(hashCode()), request).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (listener != null) {
                    listener.onResult(1);
                }
                if (response.getCode() == ResponseCode.SUCCESS) {
                    int code = response.getCodeFor(RemoveMomentRequest.class);
                    RemoveMomentRsp rsp = (RemoveMomentRsp) response.getDataFor(RemoveMomentRequest.class);
                    // Only a per-request code of 0 counts as deleted; any other value shows the
                    // server message or the generic failure.
                    if (code == 0) {
                        ToastUtils.showSuccess("删除成功！");
                        if (listener != null) {
                            listener.onResult(2);
                        }
                    } else {
                        if (rsp != null && !StringUtils.isBlank((CharSequence) rsp.sMsg)) {
                            ToastUtils.showError("[" + rsp.sMsg + "]");
                        } else {
                            ToastUtils.showError("删除失败！");
                        }
                        if (listener != null) {
                            listener.onResult(3);
                        }
                    }
                } else {
                    if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.showError("没有网络，检查网络重试");
                    } else {
                        ToastUtils.showError("删除失败！");
                    }

                    if (listener != null) {
                        listener.onResult(3);
                    }
                }
            }
        });
    }


    /**
     * Shows a two-item menu; the item values come from buildDeleteOptions and must match the
     * checks below.
     */
    public void showDeleteDialog(Context context, final long momId) {
        NoTitleItemSelectDialog dialog = new NoTitleItemSelectDialog(context);
        dialog.setItems(buildDeleteOptions(),
                new Callbacks.Function<NoTitleItemSelectDialog.NoTitleSelectItem, Void>(

                ) {
                    @Override
                    public Void apply(NoTitleItemSelectDialog.NoTitleSelectItem arg) {
                        // Deletion passes an empty listener, so the only feedback is the toast
                        // from removeMoment.
                        if (arg.value == 0) {//点击删除按钮
                            removeMoment(momId, new ResultListener() {
                                @Override
                                public void onResult(int state, Object... params) {
                                }
                            });
                        } else if (arg.value == 1) {//点击取消按钮
                        }
                        return null;
                    }
                });
        dialog.show();
    }


    /**
     * Each option's value equals its array index, so "删除" gets 0 and "取消" gets 1; reordering names
     * changes which choice deletes.
     */
    private NoTitleItemSelectDialog.NoTitleSelectItem[] buildDeleteOptions() {
        String[] names = new String[]{"删除", "取消"};
        NoTitleItemSelectDialog.NoTitleSelectItem[] options = new NoTitleItemSelectDialog.NoTitleSelectItem[names.length];
        for (int i = 0; i < names.length; ++i) {
            NoTitleItemSelectDialog.NoTitleSelectItem op = new NoTitleItemSelectDialog.NoTitleSelectItem();
            op.text = names[i];
            op.value = i;
            // Only the delete option carries an icon; the cancel option keeps the item's default
            // icon id.
            if (i == 0) {
                op.iconResId = R.drawable.kv_delete_video_ic;
            }
            options[i] = op;
        }
        return options;
    }


    /**
     * Anchors the favor animation popup to the given view, creating it on first use.
     */
    public void showTipPopup(View view) {
        if (tipPopup == null) {
            // Built with the application context and kept in the singleton, so the same popup is
            // reused by later calls from any screen.
            tipPopup = new FavorAnimPopup(AppContext.getAppContext());
            tipPopup.setDismissCallback(new FavorAnimPopup.DismissCallback() {
                @Override
                public void onPopupDismissed() {
                }
            });
        }

        // A popup that is already showing is left alone, so repeated calls do not show it again.
        if (!tipPopup.isShowing()) {
            tipPopup.showAt(view);
        }
    }


}
