/*
 * Process-wide comment helpers held in one eagerly created singleton. Network calls build a
 * request, run it through WupClient and report back asynchronously: updateChildCommentNum through
 * a callback, postCommentFavor through an EventBus event plus a toast. The vote code path works as
 * a cycle: getOppositeOp or getNextOp picks the op to send, postCommentFavor sends it, and
 * applyFavorEvent later folds the resulting event into a Comment's count and state. Two static
 * merge helpers append comments to a list while skipping ids already present.
 */
package com.yy.knowledge.ui.comment;

import android.content.Context;

import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.PostCommentFavorRsp;
import com.yy.knowledge.event.ComFavorSuccessEvent;
import com.yy.knowledge.proto.PostCommentFavorRequest;
import com.yy.knowledge.proto.RemoveCommentRequest;
import com.yy.knowledge.ui.moment.MomentItem;
import com.yy.knowledge.utils.ClipboardUtils;
import com.yy.knowledge.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CommentManager {

    private static CommentManager sInstance = new CommentManager();

    public static CommentManager getInstance() {
        return sInstance;
    }

    private CommentManager() {
    }

    /**
     * Copies the text to the clipboard, then always reports success to the callback.
     */
    public void showMessage(Context context, String code, ThreadHelper.Action2<String, Boolean> callback) {
        ClipboardUtils.setText(context, code);

        if (callback != null) {
            callback.accept(code, true);
        }
    }

    /**
     * 更新回复数量
     */
    public void updateChildCommentNum(final Comment comment, final ThreadHelper.Action2<Comment, Boolean> callback) {
        // The request carries the current child count plus one; the server's per-request code
        // decides the outcome.
        RemoveCommentRequest removeCommentRequest = new RemoveCommentRequest(comment.lMomId, comment.lParentCommId, comment.lComId, comment.iChildCommNum + 1);
        WupClient client = WupClient.createDefault(new WupDataItem[]{removeCommentRequest});
        client.execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                // Success needs both the overall response code and a non-negative per-request
                // code; either failure reports false with the same comment.
                if (response.getCode() == ResponseCode.SUCCESS) {
                    int childNum = response.getCodeFor(RemoveCommentRequest.class);
                    if (childNum >= 0) {
                        ThreadHelper.wrapCallback(callback, comment, true);
                    } else {
                        ThreadHelper.wrapCallback(callback, comment, false);
                    }
                } else {
                    ThreadHelper.wrapCallback(callback, comment, false);
                }
            }
        });
    }

    /**
     * Maps the current vote state to the op for the first button: only state 1 (liked) yields 2
     * (cancel like); 0, 3 and any other value yield 1 (like). The op meanings match the toasts in
     * postCommentFavor.
     */
    public int getOppositeOp(int op) {
        int opposite;
        switch (op) {
            case 0: // 未点赞 / 未踩
                opposite = 1;
                break;
            case 3: // 已踩
                opposite = 1;
                break;
            case 1: // 已点赞
                opposite = 2;
                break;
            default:
                opposite = 1;
                break;
        }
        return opposite;
    }

    /**
     * Maps the current vote state to the op for the second button: 3 (disliked) yields 4 (cancel
     * dislike), 0 and 1 yield 3 (dislike), anything else yields 1.
     */
    public int getNextOp(int op) {
        int next;
        switch (op) {
            case 0: // 未点赞 / 未踩
                next = 3;
                break;
            case 3: // 已踩
                next = 4;
                break;
            case 1: // 已点赞
                next = 3;
                break;
            default:
                next = 1;
                break;
        }
        return next;
    }

    /**
     * Sends one vote op and, whatever the outcome, posts a ComFavorSuccessEvent so listeners can
     * update; the op field of the server reply defaults to 0 when no reply object arrives.
     */
    public void postCommentFavor(final long momId, final long commentId, final int op, int time, int src) {
        PostCommentFavorRequest req = new PostCommentFavorRequest(momId, commentId, op, time, src);
        WupClient client = WupClient.createDefault(new WupDataItem[]{req});
        client.execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                ResponseCode code = response.getCode();
                int result = response.getCodeFor(PostCommentFavorRequest.class);
                PostCommentFavorRsp rsp = (PostCommentFavorRsp) response.getDataFor(PostCommentFavorRequest.class);

                // The event is posted before the success check, so listeners also receive failed
                // attempts and must inspect the result code themselves.
                EventBus.getDefault().post(new ComFavorSuccessEvent(result, momId, commentId, op, rsp != null ? rsp.iOp : 0));
                if (code == ResponseCode.SUCCESS && rsp != null) {
                    // A success toast appears only when the returned op matches the expected
                    // outcome of the sent op, for example op 2 must come back as 0; a success with
                    // any other pairing shows no toast at all.
                    if (op == 1 && rsp.iOp == 1) {
                        // 点赞
                        ToastUtils.showSuccess("点赞成功");
                    } else if (op == 2 && rsp.iOp == 0) {
                        // 取消点赞
                        ToastUtils.showSuccess("取消点赞成功");
                    } else if (op == 3 && rsp.iOp == 3) {
                        // 踩
                        ToastUtils.showSuccess("踩成功");
                    } else if (op == 4 && rsp.iOp == 0) {
                        // 取消踩
                        ToastUtils.showSuccess("取消成功");
                    }

                } else {
                    // A missing network gets its own message; every other failure, including a
                    // success code without a reply object, shows the generic one.
                    if (code == ResponseCode.ERR_NET_NULL) {
                        ToastUtils.showError("没有网络，检查网络重试");
                    } else {
                        ToastUtils.showError("操作失败");
                    }
                }
            }
        });
    }

    /**
     * 在target中添加source中存在而tmp中不存在的元素
     */
    public static List<Comment> appendMissingComments(List<Comment> source, List<Comment> target, List<Comment> tmp) {
        // Any null list returns target untouched, which may itself be null; target is changed in
        // place and the same instance is returned.
        if (source == null || target == null || tmp == null) {
            return target;
        }
        if (source.isEmpty()) {
            return target;
        }

        // Null items are skipped and matching is by lComId against tmp only, so duplicates inside
        // source or already in target are still appended. Example: source ids 1, 2, 3 with tmp
        // holding 2 adds 1 and 3 to target. Cost is source size times tmp size.
        for (Comment item : source) {
            if (item == null) {
                continue;
            }

            boolean shouldAppend = true;
            for (int i = 0; i < tmp.size(); i++) {
                if (item.lComId == tmp.get(i).lComId) {
                    shouldAppend = false;
                    break;
                }
            }

            if (shouldAppend) {
                target.add(item);
            }
        }

        return target;
    }

    /**
     * Like appendMissingComments, but each kept comment is wrapped in a new MomentItem, and ids
     * are checked against both tmpData and targetData; entries whose comment is null never block a
     * match.
     */
    public static List<MomentItem> appendMissingMoments(List<Comment> sourceData, List<MomentItem> targetData, List<MomentItem> tmpData) {
        if (sourceData == null || targetData == null || tmpData == null) {
            return targetData;
        }
        if (sourceData.isEmpty()) {
            return targetData;
        }

        for (Comment item : sourceData) {
            if (item == null) {
                continue;
            }

            boolean shouldAppend = true;
            for (int i = 0; i < tmpData.size(); i++) {
                MomentItem outer = tmpData.get(i);
                Comment comment = outer.comment;
                if (comment == null) {
                    continue;
                }
                if (item.lComId == comment.lComId) {
                    shouldAppend = false;
                    break;
                }
            }


            // Checking targetData as well skips comments that an earlier pass already added to it.
            for (int i = 0; i < targetData.size(); i++) {
                MomentItem outer = targetData.get(i);
                Comment comment = outer.comment;
                if (comment == null) {
                    continue;
                }
                if (item.lComId == comment.lComId) {
                    shouldAppend = false;
                    break;
                }
            }

            if (shouldAppend) {
                targetData.add(new MomentItem(item));
            }
        }

        return targetData;
    }

    /**
     * Updates the count and vote state in place from the result op; the count moves by 2 when a
     * vote flips straight between like and dislike. Example: state 1 with count 10 and result 3
     * gives count 8 and state 3. Any state or result pairing not listed leaves target unchanged;
     * target must not be null.
     */
    public void applyFavorEvent(ComFavorSuccessEvent event, Comment target) {
        // 未点赞 / 未踩
        if (target.iOperate == 0) {
            if (event.resultOp == 1) { // 点赞
                target.iFavorNum += 1;
                target.iOperate = 1;
            } else if (event.resultOp == 3) { // 踩
                target.iFavorNum -= 1;
                target.iOperate = 3;
            }
        } else if (target.iOperate == 1) { // 已点赞
            if (event.resultOp == 0) {
                target.iFavorNum -= 1;
                target.iOperate = 0;
            } else if (event.resultOp == 3) {
                target.iFavorNum -= 2;
                target.iOperate = 3;
            }
        } else if (target.iOperate == 3) { // 已踩
            if (event.resultOp == 0) {
                target.iFavorNum += 1;
                target.iOperate = 0;
            } else if (event.resultOp == 1) {
                target.iFavorNum += 2;
                target.iOperate = 1;
            }
        }
    }
}
