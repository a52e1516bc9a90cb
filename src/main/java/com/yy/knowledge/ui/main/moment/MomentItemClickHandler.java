/*
 * Opens the destination for a tapped moment and reports the tap. Callers set the moment, position,
 * module type and tab id through setters before calling open(). open() first reports a play
 * through MomentPlayReporter, then branches on the moment's item type. Types 0 and 1 open the
 * moment detail, 2 opens its web page in a WebView, 100 tracks and opens an ops-page action, and
 * any other type gets only the play report. appPage and subjectId from the constructor go into the
 * behavior pairs.
 */
package com.yy.knowledge.ui.main.moment;

import android.app.Activity;
import android.content.Context;

import com.duowan.common.utils.CommUtils;
import com.duowan.openshare.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.JS.OpsPage;
import com.yy.knowledge.JS.WebPage;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.ui.video.report.MomentPlayReporter;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MomentItemClickHandler {
    private Context context;
    private KvMoment moment;
    private int position;
    private int moduleType;
    private int tabId;

    private int appPage;
    private int subjectId;

    public MomentItemClickHandler(Context context, int appPage, int subjectId) {
        this.context = context;
        this.appPage = appPage;
        this.subjectId = subjectId;
    }


    public void setMoment(KvMoment moment) {
        this.moment = moment;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void open() {
        // activity may be null; only the web and ops branches need it, while the detail page opens
        // from context.
        Activity activity = AppUtils.findActivity(context);

        // moment must be set first, since getItemType is called on it directly. The play is
        // reported for every type, including those that later stop on a blank URL.
        MomentPlayReporter reporter = new MomentPlayReporter(moment, position, moduleType, tabId);
        reporter.reportPlay();

        switch (moment.getItemType()) {
            // Types 0 and 1 do the same thing: open the detail and log a pair with 1, the moment
            // id and code 10000.
            case 0:
                NavigationUtils.openMomentDetail(context, ParamComment.fromKvMoment(moment));

                UserBehaviorReport.INSTANCE.logBehaviorPair(appPage,
                        UserBehaviorReport.resolveBehaviorType(appPage),
                        subjectId,
                        1,
                        moment.momentId,
                        10000);
                break;
            case 1:
                NavigationUtils.openMomentDetail(context, ParamComment.fromKvMoment(moment));

                UserBehaviorReport.INSTANCE.logBehaviorPair(appPage,
                        UserBehaviorReport.resolveBehaviorType(appPage),
                        subjectId,
                        1,
                        moment.momentId,
                        10000);
                break;
            case 2:
                WebPage tWeb = moment.webPage;
                // With no activity or no web page nothing opens and no toast is shown; a blank
                // jump URL shows an error toast and returns.
                if (activity != null && tWeb != null) {
                    if (StringUtils.isBlank(tWeb.sJumpUrl)) {
                        ToastUtils.showError("跳转链接无效");
                        return;
                    }

                    // The WebView gets an empty title, a visible title bar, immersive mode and
                    // comment parameters built from the moment.
                    WebViewActivity.WebExtParam webExtParam = new WebViewActivity.WebExtParam.Builder()
                            .setUrl(tWeb.sJumpUrl)
                            .setTitle("")
                            .setShowTitleBar(true)
                            .setImmersive(true)
                            .setComment(ParamComment.fromKvMoment(moment))
                            .build();
                    NavigationUtils.openWebViewWithParam(activity, webExtParam);
                }
                break;
            case 100:
                OpsPage opsPage = moment.opsPage;
                if (opsPage != null) {
                    // Tracking and the behavior pair (8, the ops page id, code 80001) run before
                    // the URL check, so they are recorded even when the URL is blank or no
                    // activity is found.
                    trackOpsClick(opsPage);

                    UserBehaviorReport.INSTANCE.logBehaviorPair(appPage,
                            UserBehaviorReport.resolveBehaviorType(appPage),
                            subjectId,
                            8,
                            opsPage.iId,
                            80001);

                    if (activity != null) {
                        if (StringUtils.isBlank(opsPage.sJumpUrl)) {
                            ToastUtils.showError("跳转链接无效");
                            return;
                        }
                        String actionUrl = opsPage.sJumpUrl;
                        NavigationUtils.openAction(activity, actionUrl);
                    }
                }

                break;
            default:
                break;
        }
    }

    private void trackOpsClick(OpsPage opsPage) {
        // Sends the Umeng event "ops_list_click_event" with every value as a string, covering the
        // uid, Hiido id, list position, page, tab and the ops page's URL and id.
        Map<String, String> map = new HashMap<>();
        map.put("Uid", "" + LoginClient.getInstance().getUid());
        map.put("Guid", CommUtils.getHiidoId());
        map.put("PositionInList", String.valueOf(position));
        map.put("AppPage", String.valueOf(appPage));
        map.put("TabId", String.valueOf(tabId));
        map.put("ActionUrl", opsPage.sJumpUrl);
        map.put("OpsPageId", String.valueOf(opsPage.iId));
        MobclickAgent.onEvent(context, "ops_list_click_event", map);
    }
}
