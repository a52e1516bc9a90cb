package com.yy.knowledge.ui.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sydero.common.util.Callbacks;
import com.duowan.openshare.util.AppUtils;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.EReportTargetType;
import com.yy.knowledge.JS.ReportEvilRsp;
import com.yy.knowledge.proto.ReportEvilRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.main.me.CopyrightClaimActivity;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.view.LoadingOverlay;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.IphoneStyleItemSelectDialog;

/**
 * @Title: ReportDialog.java
 * @Description: 举报弹窗
 */
public class ReportDialog extends IphoneStyleItemSelectDialog<IphoneStyleItemSelectDialog.IphoneSelectItem> {


    /**
     * Kept to open follow-up dialogs, find the host activity and pick which loading indicator to
     * show.
     */
    private Context context;
    private String[] reportOptions = new String[]{"举报", "取消"};
    private final String[] copyrightOptions = new String[]{"版权认领","举报", "取消"};

    /**
     * Reason list order sets item.value, and reasonCallback maps index 0..4 to reasons 1..5. Keep
     * the two in step.
     */
    private String[] userOptions = new String[]{"广告", "低俗色情", "攻击歧视", "违法犯罪", "骚扰", "取消"};
    /**
     * Used instead of userOptions when the target is a moment. It has no harassment entry, so
     * moment reports only send reasons 1 to 4.
     */
    private String[] momentOptions = new String[]{"广告", "低俗色情", "攻击歧视", "违法犯罪", "取消"};


    /**
     * The target fields are forwarded unchanged into any reason dialog this one opens and into the
     * request. The show overload without a parent passes parentMomId 0.
     */
    private long targetId = 0;
    public long parentMomId = 0;
    private EReportTargetType targetType;

    private LoadingOverlay loadingOverlay;

    public ReportDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ReportDialog(Context context, long targetId, EReportTargetType targetType, long parentMomId) {
        super(context);
        this.context = context;
        this.targetId = targetId;
        this.targetType = targetType;
        this.parentMomId = parentMomId;
    }

    public static void show(Context context, long targetId, EReportTargetType targetType) {
        show(context, targetId, targetType, 0);
    }

    public static void show(Context context, long targetId, EReportTargetType targetType, long parentMomId) {
        ReportDialog dialog = new ReportDialog(context, targetId, targetType, parentMomId);
        dialog.showBasicMenu();
        dialog.show();
    }

    public static void showCopyright(Context context, long targetId, EReportTargetType targetType, long parentMomId) {
        ReportDialog dialog = new ReportDialog(context, targetId, targetType, parentMomId);
        dialog.showCopyrightMenu();
        dialog.show();
    }

    /**
     * Changes the target in place for a reused dialog instance. It does not rebuild the menu items
     * already set.
     */
    public void updateTarget(long targetId, EReportTargetType targetType, long parentMomId) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.parentMomId = parentMomId;
    }

    public void showBasicMenu() {
        IphoneSelectItem[] ItemList = new IphoneSelectItem[reportOptions.length];
        for (int i = 0; i < reportOptions.length; i++) {
            IphoneSelectItem item = new IphoneSelectItem();
            item.text = reportOptions[i];
            // Cancel and confirm labels become OPT items and everything else NORMAL;
            // reasonCallback relies on this to ignore the cancel row.
            if (!"取消".equalsIgnoreCase(item.text) && !"确定".equalsIgnoreCase(item.text)) {
                item.viewType = (ViewType.NORMAL);
            } else {
                item.viewType = (ViewType.OPT);
            }
            // The value is the array index, so in this menu 0 means report and 1 means cancel.
            item.value = (i);
            ItemList[i] = item;
        }
        setItems(ItemList, reportMenuCallback);
    }

    public void showReasonMenu() {
        String[] options;
        // A null targetType, like any type other than moment, gets the user reason list.
        if(targetType != null && targetType == EReportTargetType.E_REPORTTARGET_MOMENT){
            options = momentOptions;
        }else {
            options = userOptions;
        }
        IphoneSelectItem[] ItemList = new IphoneSelectItem[options.length];
        for (int i = 0; i < options.length; i++) {
            IphoneSelectItem item = new IphoneSelectItem();
            item.text = options[i];
            if (!"取消".equalsIgnoreCase(item.text) && !"确定".equalsIgnoreCase(item.text)) {
                item.viewType = (ViewType.NORMAL);
            } else {
                item.viewType = (ViewType.OPT);
            }
            item.value = (i);
            ItemList[i] = item;
        }
        setItems(ItemList, reasonCallback);
    }

    public void showCopyrightMenu() {
        IphoneSelectItem[] ItemList = new IphoneSelectItem[copyrightOptions.length];
        for (int i = 0; i < copyrightOptions.length; i++) {
            IphoneSelectItem item = new IphoneSelectItem();
            item.text = copyrightOptions[i];
            if (!"取消".equalsIgnoreCase(item.text) && !"确定".equalsIgnoreCase(item.text)) {
                if("版权认领".equalsIgnoreCase(item.text)){
                    item.viewType = (ViewType.NORMAL);
                }else {
                    item.viewType = (ViewType.NORMAL);
                }

            } else {
                item.viewType = (ViewType.OPT);
            }
            item.value = (i);
            ItemList[i] = item;
        }
        setItems(ItemList, copyrightMenuCallback);
    }

    /**
     * Opens a fresh reason dialog rather than reusing this one, copying the current target. The
     * cancel row (value 1) does nothing here.
     */
    private Callbacks.Function<IphoneSelectItem, Void> reportMenuCallback = new Callbacks.Function<IphoneSelectItem, Void>() {
        @Override
        public Void apply(IphoneSelectItem item) {
            if (item.value == 0) {
                final ReportDialog dialog = new ReportDialog(context, targetId, targetType, parentMomId);
                dialog.showReasonMenu();
                dialog.show();
            }
            return null;
        }
    };

    private Callbacks.Function<IphoneSelectItem, Void> copyrightMenuCallback = new Callbacks.Function<IphoneSelectItem, Void>() {
        @Override
        public Void apply(IphoneSelectItem item) {
            if("版权认领".equalsIgnoreCase(item.text)){
                Activity activity = AppUtils.findActivity(context);
                if(activity != null && !activity.isFinishing()){
                    if(LoginClient.getInstance().isLoggedIn()){
                        CopyrightClaimActivity.start(activity, targetId);
                    }else {
                        NavigationUtils.openLogin(activity, "source", (Intent)null);
                    }
                }
            }else if(item.value == 1){
                final ReportDialog dialog = new ReportDialog(context, targetId, targetType, parentMomId);
                dialog.showReasonMenu();
                dialog.show();
            }
            return null;
        }
    };


    private Callbacks.Function<IphoneSelectItem, Void> reasonCallback = new Callbacks.Function<IphoneSelectItem, Void>() {
        @Override
        public Void apply(IphoneSelectItem item) {
            // Only NORMAL rows send a report, so choosing cancel (an OPT row) just closes the
            // menu.
            if (item.viewType == ViewType.NORMAL) {
                int reason = 0;
                // The reason is the index plus one: for example, choosing 低俗色情 at index 1 sends
                // reason 2.
                if (item.value==0) {
                    // 广告
                    reason = 1;
                } else if (item.value==1) {
                    // 低俗色情
                    reason = 2;
                }else if (item.value==2) {
                    // 攻击歧视
                    reason = 3;
                }else if (item.value==3) {
                    // 违法犯罪
                    reason = 4;
                }else if (item.value==4) {
                    // 骚扰
                    reason = 5;
                }
                sendReport(targetId, targetType, reason, parentMomId);
            }
            return null;
        }
    };

    /**
     * Shows a loader, sends one report request, and in the callback hides the loader and toasts
     * the result. The host BaseActivity's loader is used when the context is one, otherwise this
     * dialog's own overlay. Both checks test the same constructor-set context, so show and hide
     * reach the same indicator.
     */
    private void sendReport(long targetId, EReportTargetType targetType, int reason, long parentMomId) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        } else {
            showLoading();
        }
        WupClient.createDefault(new WupDataItem[]{new ReportEvilRequest(targetId, targetType.value(), parentMomId, reason)}).execute(new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoading();
                } else {
                    hideLoading();
                }
                // A transport-level SUCCESS can still carry a negative per-request code. That case
                // shows the server's sMsg when a response body is present, else a generic failure
                // text. No network and other transport errors get fixed toasts.
                if (response.getCode() == ResponseCode.SUCCESS) {
                    int retCode = response.getCodeFor(ReportEvilRequest.class);
                    ReportEvilRsp reportEvilRsp = (ReportEvilRsp) response.getDataFor(ReportEvilRequest.class);
                    if (retCode >= 0) {
                        ToastUtils.showSuccess("举报成功");
                    } else {
                        ToastUtils.showError(reportEvilRsp!=null?reportEvilRsp.sMsg:"举报失败");
                    }
                } else if(response.getCode() == ResponseCode.ERR_NET_NULL){
                    ToastUtils.showError("暂无网络");
                }else{
                    ToastUtils.showError("举报失败");
                }
            }
        });
    }

    /**
     * Creates one overlay per dialog on first use and reuses it across reports; the context is
     * cast to Activity.
     */
    public void showLoading() {
        if (loadingOverlay == null) {
            loadingOverlay = new LoadingOverlay((Activity) context);
        }
        loadingOverlay.showLoading();
    }

    public void hideLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.hide();
        }
    }
}
