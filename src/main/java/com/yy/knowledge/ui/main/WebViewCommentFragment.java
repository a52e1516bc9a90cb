/*
 * Hosts a web page in a child fragment and lays a comment bar over it for one moment. The bar
 * holds the comment input plus favor, comment-count and share buttons. onCreate takes the moment
 * id from the comment parameters, and createView embeds a WebViewFragment and registers with
 * EventBus. initData then gives the input layout its send parameters and fetches moment details
 * from the network. The fetched MomentWrap is shared state: the click handlers, refreshMomentUi
 * and the EventBus subscribers read it and change it in place, and until it arrives favor and
 * share clicks refetch instead. Back closes an open input panel first and otherwise goes to the
 * web fragment.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtebex.lang.utils.Actions.Action3;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.MomentDetailRsp;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.CommentRemovedEvent;
import com.yy.knowledge.event.CommentEvent;
import com.yy.knowledge.event.MomFavorSuccessEvent;
import com.yy.knowledge.event.MomentEvent;
import com.yy.knowledge.event.UserIdEvent;
import com.yy.knowledge.proto.MomentDetailRequest;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.comment.CommentInfo;
import com.yy.knowledge.ui.comment.CommentPanelController;
import com.yy.knowledge.ui.comment.CommentSendLayout;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.moment.MomentActionManager;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.LoadType;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.TypeFaceUtils;
import com.yy.knowledge.view.NorActionbar;
import com.yy.knowledge.view.StrokeTextView;
import com.yy.knowledge.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wap页评论
 */
public class WebViewCommentFragment extends BaseWebViewFragment {

  private static String TAG = "WebViewCommentFragment";

  /**
   * Comment bar that carries the operator icons and the input panel; filled by bindViews in
   * createView, before initViews reads it.
   */
  @BindView(R.id.input_rl) CommentSendLayout mSendLayout;
  @BindView(R.id.root_layout) View rootView;
  @BindView(R.id.bg_overlay) View overView;

  /**
   * These operator views are looked up inside the send layout's operator container in
   * initCommentViews, not bound by annotation.
   */
  private ImageView commentNumView;
  private ImageView shareNumView;
  private ImageView favorView;

  private StrokeTextView shareNumText;
  private StrokeTextView commentNumText;
  private StrokeTextView favorNumText;

  /**
   * Target id from the comment parameters; serves both as the detail request key and as the uid of
   * the send info.
   */
  private long momId;
  private WebViewActivity.WebExtParam webExtParam;
  private BaseWebViewFragment webFragment;
  /**
   * Null until loadDetail receives a moment with a positive id; clicks refetch or do nothing while
   * it is null, and the subscribers change its counters in place.
   */
  private MomentWrap momentWrap;
  private ParamComment paramComment;

  /**
   * Kept in step with the input panel by the panel listener; handleKeyEvent reads it so Back
   * closes the panel before anything else.
   */
  boolean inputVisible = false;

  /**
   * The param is stored under extra_param, which onCreate reads back; the same param is later
   * passed on to the embedded WebViewFragment.
   */
  public static WebViewCommentFragment newInstance(WebViewActivity.WebExtParam param) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("extra_param", param);
    WebViewCommentFragment f = new WebViewCommentFragment();
    f.setArguments(bundle);
    return f;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on the arguments that newInstance sets.
    webExtParam = (WebViewActivity.WebExtParam) getArguments().getSerializable("extra_param");
    paramComment = webExtParam.comment;
    // With no comment parameter momId is 0, and fillSendParam then leaves the deliver fields
    // unset.
    momId = (paramComment != null) ? paramComment.targetId : 0;
  }

  /**
   * Inflates and binds the layout, then puts a WebViewFragment built from the same param into the
   * web_fragment container; the EventBus registration here is matched by unregister in onDestroy.
   */
  @Override protected View createView(LayoutInflater inflater) {
    View v = inflater.inflate(R.layout.kv_webview_comment_fragment, null);

    bindViews(v);

    webFragment = WebViewFragment.newInstance(webExtParam);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.web_fragment, webFragment);
    transaction.commit();
    EventBus.getDefault().register(this);
    return v;
  }

  /**
   * The operator views have to be found before their listeners can be attached, so
   * initCommentViews runs first.
   */
  @Override protected void initViews() {
    initCommentViews();
    commentNumView.setOnClickListener(clickListener);
    favorView.setOnClickListener(clickListener);
    shareNumView.setOnClickListener(clickListener);
    super.initViews();
  }

  /**
   * Send parameters reach the input layout before the first detail request is sent.
   */
  @Override protected void initData() {
    fillSendParam();
    loadDetail(LoadType.FIRST_IN);
  }

  private void initCommentViews() {
    ViewGroup operatorView = mSendLayout.getCommentOperatorCon();
    commentNumView = (ImageView) operatorView.findViewById(R.id.comment_num_iv);
    commentNumText = (StrokeTextView) operatorView.findViewById(R.id.comment_num_tv);
    favorView = (ImageView) operatorView.findViewById(R.id.favor_iv);
    favorNumText = (StrokeTextView) operatorView.findViewById(R.id.favor_num_tv);
    shareNumView = (ImageView) operatorView.findViewById(R.id.share_num_iv);
    shareNumText = (StrokeTextView) operatorView.findViewById(R.id.share_num_tv);
    mSendLayout.setTopLineVisibility(View.GONE);

    mSendLayout.setOnSendCallback3(sendCallback);

    // The input panel is attached to the list_view_layout region; its controller gets both tip
    // images, the overlay view and the activity's action bar, which is null when the activity is
    // not a BaseActivity.
    mSendLayout.setupInputPanel(getActivity(), ButterKnife.findById(rootView, R.id.list_view_layout),
        new CommentPanelController((ImageView) ButterKnife.findById(rootView, R.id.type_tips_iv),
            (ImageView) ButterKnife.findById(rootView, R.id.type_tips_iv_bottom), getActionbar(),
            ButterKnife.findById(rootView, R.id.bg_overlay), mSendLayout));

    mSendLayout.setShowCommentOperatorContaner(true);

    // onHide clears inputVisible as well, so Back stops being intercepted after any kind of hide.
    mSendLayout.addPanelListener(new CommentSendLayout.PanelListener() {
      @Override public void onPanelVisibilityChanged(boolean visible) {
        inputVisible = visible;
      }

      @Override public void onBackPressed() {

      }

      @Override public void onHide() {
        inputVisible = false;
      }
    });
  }

  /**
   * Returns null when the host activity is not a BaseActivity.
   */
  public NorActionbar getActionbar() {
    NorActionbar actionbar = null;
    if (getActivity() instanceof BaseActivity) {
      actionbar = ((BaseActivity) getActivity()).actionBar;
    }
    return actionbar;
  }

  /**
   * Copies the comment parameters into CommentInfo fields with different names: deliverTime goes
   * to type, deliverSource to count, code to time and topicId to flag.
   */
  private void fillSendParam() {
    CommentInfo info = new CommentInfo();
    info.uid = momId;
    if (paramComment != null) {
      info.type = paramComment.deliverTime;
      info.count = paramComment.deliverSource;
      info.time = paramComment.code;
      info.flag = paramComment.topicId;
    }
    mSendLayout.setParam(info);
  }

  /**
   * Asks the network only, with no cache; FIRST_IN and PULL_DOWN show the loading view, and the
   * callback hides it for the same two types.
   */
  private void loadDetail(final LoadType loadType) {
    if (loadType == LoadType.FIRST_IN || loadType == LoadType.PULL_DOWN) {
      showLoading();
    }
    CachePolicy policy = CachePolicy.ONLY_NET;
    MomentDetailRequest request = new MomentDetailRequest(momId, 0L);
    sendRequest(new ResultCallback() {
      @Override public void onResult(WupResponse wupResponse) {
        try {
          // The result is dropped while the host activity is finishing, so no toast or view update
          // reaches a closing screen.
          if (getActivity() != null && getActivity().isFinishing()) return;
          if (loadType == LoadType.FIRST_IN) {
            hideLoading();
          } else if (loadType == LoadType.PULL_DOWN) {
            hideLoading();
          }
          // The overall code is checked first, then the code and data kept for
          // MomentDetailRequest; a per-request code of -601 or RETRY_CODE shows the server message
          // as an error, or empty text when that message is blank.
          if (wupResponse.getCode() == ResponseCode.SUCCESS) {
            MomentDetailRsp momentDetailRsp =
                (MomentDetailRsp) wupResponse.getDataFor(MomentDetailRequest.class);
            int rspCode = wupResponse.getCodeFor(MomentDetailRequest.class);
            if (momentDetailRsp != null
                && (rspCode == -601 || rspCode == MomentDetailRequest.RETRY_CODE)) {
              String tip = StringUtils.isBlank((CharSequence) momentDetailRsp.sMsg) ? "" : momentDetailRsp.sMsg;
              ToastUtils.showError(tip);
            } else if (momentDetailRsp != null
                && momentDetailRsp.tMomentWrap != null
                && momentDetailRsp.tMomentWrap.tMoment != null
                && momentDetailRsp.tMomentWrap.tMoment.lMomId > 0) {
              // Only a moment with a positive id is accepted. The MomentEvent is built before the
              // deliver source and time from the comment parameters are written into the wrap, and
              // later favor posts send those two fields.
              EventBus.getDefault().post(new MomentEvent(KvMoment.fromWrap(momentDetailRsp.tMomentWrap)));
              momentDetailRsp.tMomentWrap.tMoment.iDeliverSrc = paramComment.deliverSource;
              momentDetailRsp.tMomentWrap.tMoment.iDeliverTime = paramComment.deliverTime;
              // From here on the click handlers and the subscribers work on this wrap.
              momentWrap = momentDetailRsp.tMomentWrap;
              refreshMomentUi();
            }
          } else if (wupResponse.getCode() == ResponseCode.ERR_NET_NULL) {
            ToastUtils.showError("当前没有网络，检查网络后刷新");
          } else {
            ToastUtils.showError("获取数据失败");
          }
        } catch (Throwable e) {
          // Any exception while handling the response is logged and not rethrown, so the views
          // keep their previous state.
          e.printStackTrace();
          DLog.e(TAG, e.toString());
        }
      }
    }, policy, request);
  }

  /**
   * Favor and comment-count clicks need a login and open the login page otherwise; share needs the
   * loaded moment and otherwise starts a PULL_DOWN reload.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.favor_iv:
          if (LoginClient.getInstance().isLoggedIn()) {
            onFavorClicked();
          } else {
            NavigationUtils.openLogin(getActivity(), "source", null);
          }
          break;
        case R.id.comment_num_iv:
          if (LoginClient.getInstance().isLoggedIn()) {
            NavigationUtils.openCommentAllDetail(getActivity(), ParamComment.copy(paramComment));
          } else {
            NavigationUtils.openLogin(getActivity(), "source", null);
          }
          break;
        case R.id.share_num_iv:
          if (momentWrap != null) {
            UserBehaviorReport.INSTANCE.logBehaviorWithId(4, 1, momentWrap.tMoment.lMomId, 10003);
            NavigationUtils.shareMoment(getActivity(), KvMoment.fromWrap(momentWrap));
          } else {
            loadDetail(LoadType.PULL_DOWN);
          }
          break;
      }
    }
  };

  /**
   * Toggles favor: iOperate 1 sends state 2, anything else logs the behavior and sends state 1.
   * The counters are not touched here; postMomFavorSuccess changes them when the result event
   * arrives. With no loaded moment it refetches instead.
   */
  private void onFavorClicked() {
    if (momentWrap != null && momentWrap.tMoment != null) {
      int favorState;
      if (momentWrap.tMoment.iOperate == 1) {
        favorState = 2;
      } else {
        UserBehaviorReport.INSTANCE.logBehaviorWithId(4, 1, momentWrap.tMoment.lMomId, 10002);
        favorState = 1;
      }

      MomentActionManager.getInstance()
          .postFavor(momentWrap.tMoment.lMomId, favorState, momentWrap.tMoment.iDeliverTime,
              momentWrap.tMoment.iDeliverSrc);
    } else {
      loadDetail(LoadType.PULL_DOWN);
    }
  }

  /**
   * iOperate 1 marks favor as selected and any other value clears it; then all three counters are
   * written.
   */
  private void refreshMomentUi() {
    if (momentWrap != null && momentWrap.tMoment != null) {
      if (momentWrap.tMoment.iOperate == 1) {
        setFavorSelected(true);
      } else {
        setFavorSelected(false);
      }
      setCountText(favorNumText, momentWrap.tMoment.iFavorNum);
      setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
      setCountText(shareNumText, momentWrap.tMoment.iShareNum);
    }
  }

  /**
   * The null checks let this run before initCommentViews has found the views.
   */
  private void setFavorSelected(boolean select) {
    if (favorView != null) {
      favorView.setSelected(select);
    }
    if (favorNumText != null) {
      favorNumText.setSelected(select);
    }
  }

  /**
   * The typeface is set on every call. A positive count shows formatCount of it, and zero or less
   * shows empty text, e.g. when removals bring iCommentNum to 0.
   */
  private void setCountText(StrokeTextView tv, int count) {
    TypeFaceUtils.TYPEFACE.setBebasFont(tv);
    if (count > 0) {
      tv.setText(StringUtils.formatCount(count));
    } else {
      tv.setText("");
    }
  }

  /**
   * The send layout calls this after a send attempt. A non-negative type with a response counts as
   * success: it logs the behavior and opens the full comment screen, or the login page when logged
   * out. The panel is hidden in every case except a finishing activity.
   */
  private Action3<CommentInfo, PostCommentRsp, Integer> sendCallback = new Action3<CommentInfo, PostCommentRsp, Integer>() {
    @Override public void accept(final CommentInfo info, PostCommentRsp t1, final Integer type) {
      if (getActivity() != null && getActivity().isFinishing()) {
        return;
      }
      if (type >= 0 && t1 != null) {
        UserBehaviorReport.INSTANCE.logBehaviorWithId(4, 1, momId, 10004);
        if (LoginClient.getInstance().isLoggedIn()) {
          // Work on a copy so clearing checked and replyToUid leaves the fragment's own parameters
          // as they were.
          ParamComment paramComment = ParamComment.copy(WebViewCommentFragment.this.paramComment);
          paramComment.checked = false;
          paramComment.replyToUid = 0;
          NavigationUtils.openCommentAllDetail(getActivity(), paramComment);
        } else {
          NavigationUtils.openLogin(getActivity(), "source", null);
        }
      }

      hideCommentInput();
    }
  };

  private void hideCommentInput() {
    if ((mSendLayout != null)) {
      mSendLayout.hidePanel();
    }
  }

  /**
   * Back with the input panel open only closes the panel and consumes the key. Other keys, and
   * Back with the panel closed, go to the web fragment, which steps back through its history or
   * finishes the activity.
   */
  @Override public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    if (inputVisible) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        hideCommentInput();
        return true;
      }
    }
    if (webFragment != null) {
      return webFragment.handleKeyEvent(keyCode, event);
    } else {
      return super.handleKeyEvent(keyCode, event);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Matches the register in createView.
    EventBus.getDefault().unregister(this);
  }

  /**
   * This fragment shows no page itself, so the reload goes to the embedded web fragment.
   */
  @Override public void reloadPage() {
    if (webFragment != null) {
      webFragment.reloadPage();
    }
  }

  /**
   * Every result goes to the web fragment first so its file-chooser callbacks are answered. After
   * that, request 1002 with RESULT_OK brings media for the comment input: select_type 1 adds
   * images, 2 adds videos, and a missing type counts as 1.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (webFragment != null) {
      webFragment.onActivityResult(requestCode, resultCode, data);
    }

    if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
      try {
        ArrayList<String> selected = data.getStringArrayListExtra("select_result");
        if (!CollectionUtils.isCollectionEmpty(selected)) {
          final List<Uri> selectedUris = new ArrayList<Uri>(selected.size());
          for (String filePath : selected) {
            selectedUris.add(Uri.fromFile(new File(filePath)));
          }
          int type = data.getIntExtra("select_type", 1);
          if (type == 1) {
            mSendLayout.addImagesDelayed(selectedUris);
          } else if (type == 2) {
            mSendLayout.addVideosDelayed(selectedUris);
          }
        }
      } catch (Exception e) {
        // A null data intent throws inside the try and is only logged.
        DLog.e(TAG, "onActivityResult", e);
      }
    }
  }

  //////////////////////////EventBus////////////////
  @Subscribe(threadMode = ThreadMode.MAIN) public void postMomFavorSuccess(
      MomFavorSuccessEvent event) {
    // A result is applied only to the loaded moment and only when it changes the state. From 0
    // with resOp 1 it becomes selected, and the count rises only if reqOp was 1. From 1 with resOp
    // 0 it clears, and the count drops only if reqOp was 2. Example: iOperate 0, count 5, resOp 1,
    // reqOp 1 gives iOperate 1 and shows 6. A result equal to the current state is ignored, so a
    // duplicate event does not count twice.
    if (momentWrap != null && momentWrap.tMoment != null && momentWrap.tMoment.lMomId == event.momId) {
      if (momentWrap.tMoment.iOperate == 0) {
        if (event.resOp == 1) {
          if (event.reqOp == 1) {
            momentWrap.tMoment.iFavorNum += 1;
          }
          momentWrap.tMoment.iOperate = 1;
          setFavorSelected(true);
          setCountText(favorNumText, momentWrap.tMoment.iFavorNum);
        }
      } else if (momentWrap.tMoment.iOperate == 1) {
        if (event.resOp == 0) {
          if (event.reqOp == 2) {
            momentWrap.tMoment.iFavorNum -= 1;
          }
          momentWrap.tMoment.iOperate = 0;
          setFavorSelected(false);
          setCountText(favorNumText, momentWrap.tMoment.iFavorNum);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void videoShareSuccess(UserIdEvent event) {
    // The event's userId field is compared with the moment id; each match adds one share.
    if (momentWrap != null && momentWrap.tMoment != null && momentWrap.tMoment.lMomId == event.userId) {
      momentWrap.tMoment.iShareNum += 1;
      setCountText(shareNumText, momentWrap.tMoment.iShareNum);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void postCommSuccess(CommentEvent event) {
    // Each matching event adds one comment, so a repeated event counts again.
    if (momentWrap != null && momentWrap.tMoment.lMomId == event.commentId) {
      momentWrap.tMoment.iCommentNum += 1;
      setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void postRemoveCommSuccess(
      CommentRemovedEvent event) {
    // Subtracts the removed count, e.g. 3 comments minus a count of 2 leaves 1; a result of 0 or
    // less shows empty text.
    if (momentWrap != null && momentWrap.tMoment.lMomId == event.momentId) {
      int numOfComment = momentWrap.tMoment.iCommentNum - event.count;
      momentWrap.tMoment.iCommentNum = numOfComment;
      setCountText(commentNumText, momentWrap.tMoment.iCommentNum);
    }
  }
}
