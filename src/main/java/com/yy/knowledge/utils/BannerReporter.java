/*
 * Sends UI analytics events. Tab switches and banner, category, column, author-follow and
 * community clicks are turned into string maps and passed to Umeng's MobclickAgent. The two
 * banner-click paths also serialize their map to JSON and send it to the server as a
 * ReportEventRequest through WupClient. tabNames is filled once in the static block and is read
 * only by reportFollowAuthor.
 */
package com.yy.knowledge.utils;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.common.utils.CommUtils;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.JS.Banner;
import com.yy.knowledge.proto.ReportEventRequest;
import com.yy.knowledge.ui.login.LoginClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BannerReporter implements UmengConstant {
    /**
     * Maps a source tab id (1 to 6) to the name sent as the follow event's source.
     * reportFollowAuthor sends nothing for an id that is not in this table.
     */
    public static HashMap<Integer, String> tabNames = new HashMap<Integer, String>();

    static {
        tabNames.put(1, "首页-信息流");
        tabNames.put(2, "首页-栏目推荐");
        tabNames.put(3, "发现-栏目推荐");
        tabNames.put(4, "详情页");
        tabNames.put(5, "栏目作者列表");
        tabNames.put(6, "新手引导");
    }

    /**
     * Tab ids 2 and 21 each get their own event name. Any other id, for example 7, is sent under
     * one shared event with TabType="7" and value 1.
     */
    public static void reportTabClick(Context context, int tabId){
        if(tabId == 2){
            MobclickAgent.onEvent(context, "tab_playground");
        }else if(tabId == 21){
            MobclickAgent.onEvent(context, "tab_follow");
        }else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("TabType", String.valueOf(tabId));
            MobclickAgent.onEventValue(context, "tab_deliver_from_server", map, 1);
        }
    }

    /**
     * An event id that matches none of the three tabs still sends the event, with an empty
     * tabType.
     */
    public static void reportTabSelect(Context context, String eventId) {

        Map<String, String> map = new HashMap<String, String>();

        String tabType = "";
        if ("tab_home".equals(eventId)) {
            tabType = "首页";
        }else if ("tab_discover".equals(eventId)) {
            tabType = "发现";
        }else if ("tab_me".equals(eventId)) {
            tabType = "我";
        }

        map.put("tabType", tabType);
        MobclickAgent.onEvent(context, "tab_select_event", map);
    }
    /**
     * One map serves both the server report and the Umeng event. bannerPosition arrives zero-based
     * and is sent one-based, so index 0 is reported as "1". banner must not be null, because its
     * fields are read directly.
     */
    public static void reportHomeBannerClick(Context context, Banner banner, int bannerPosition, int bannerCount, int tabId, String tabName) {

        Map map = new HashMap();
        map.put("Uid", "" + LoginClient.getInstance().getUid());
        map.put("Guid", CommUtils.getHiidoId());
        map.put("tabId", String.valueOf(tabId));
        map.put("tabName", tabName);
        map.put("bannerPosition",String.valueOf(bannerPosition + 1));
        map.put("bannerCount",String.valueOf(bannerCount));
        map.put("bannerPicUrl",banner.sUrl);
        map.put("bannerJumpUrl",banner.sJumpUrl);

        // If building the JSON throws, the server report is skipped, but the Umeng event below is
        // still sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // The request runs with a null callback, so the result of the server report is not
            // observed here.
            WupClient.createDefault(new WupDataItem[]{new ReportEventRequest("HomeBannerClickInfo", jsonObject.toString())}).execute(null);
        }
        MobclickAgent.onEvent(context, "home_moment_list_banner_click", map);
    }

    /**
     * Follows the same flow as reportHomeBannerClick without the tab fields, and the server event
     * name is the same as the Umeng event name.
     */
    public static void reportDiscoverBannerClick(Context context, Banner banner, int bannerPosition, int bannerCount) {
        Map map = new HashMap();
        map.put("Uid", "" + LoginClient.getInstance().getUid());
        map.put("Guid", CommUtils.getHiidoId());
        map.put("bannerPosition",String.valueOf(bannerPosition + 1));
        map.put("bannerCount",String.valueOf(bannerCount));
        map.put("bannerPicUrl",banner.sUrl);
        map.put("bannerJumpUrl",banner.sJumpUrl);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            WupClient.createDefault(new WupDataItem[]{new ReportEventRequest("discover_list_banner_click", jsonObject.toString())}).execute(null);
        }
        MobclickAgent.onEvent(context, "discover_list_banner_click", map);
    }

    public static void reportCategoryClick(Context context, String name, String picUrl, String jumpUrl) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("picUrl", picUrl);
        map.put("jumpUrl", jumpUrl);
        MobclickAgent.onEvent(context, "discover_list_category_click", map);
    }

    public static void reportColumnEntry(Context context, int columnId, String columnName) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("columnId", String.valueOf(columnId));
        map.put("columnName", columnName);
        MobclickAgent.onEvent(context, "entry_column_event", map);
    }

    /**
     * Sends only when itemId equals fromTabId and fromTabId has a name in tabNames. For example,
     * itemId 4 with fromTabId 4 reports source "详情页", while itemId 4 with fromTabId 5 sends
     * nothing.
     */
    public static void reportFollowAuthor(Context context, int itemId, int fromTabId, String authorName, long authorId) {
        if (context == null || itemId != fromTabId) {
            return;
        }
        String fromTabName = tabNames.get(fromTabId);
        if (!TextUtils.isEmpty(fromTabName)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("source", String.valueOf(fromTabName));
            map.put("author", authorName);
            map.put("authorId", String.valueOf(authorId));
            MobclickAgent.onEvent(context, "follow_author_event", map);

        }
    }

    /**
     * Sends the uid, the id from CommUtils.getHiidoId and the clicked url to Umeng only; nothing
     * goes to the server.
     */
    public static void reportCommunityItemClick(Context context, String url) {

        Map map = new HashMap();
        map.put("Uid", "" + LoginClient.getInstance().getUid());
        map.put("Guid", CommUtils.getHiidoId());
        map.put("url",url);

        MobclickAgent.onEvent(context, "note_community_item_click_event", map);
    }
}
