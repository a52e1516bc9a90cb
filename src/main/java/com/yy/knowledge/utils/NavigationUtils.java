/*
 * Gathers the app's screen launches so each target's extra keys live in one place. Most helpers
 * pass their intent to the private start, which lets them run from a non-activity context as well.
 * Helpers that take an Activity start directly or ask for a result. openAction is the second entry
 * point: it parses a link with UrlStringUtils, reads its action parameter and dispatches to the
 * same helpers. handleWebAction lets a web page hand such links over.
 */
package com.yy.knowledge.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.image.ImageViewerActivity;
import com.yy.knowledge.image.KvMomImageViewerActivity;
import com.yy.knowledge.ui.TestActivity;
import com.yy.knowledge.ui.column.ColumnDetailActivity;
import com.yy.knowledge.ui.comment.CommentAllDetailActivity;
import com.yy.knowledge.ui.comment.CommentDetailActivity;
import com.yy.knowledge.ui.comment.ParamComment;
import com.yy.knowledge.ui.login.FillUserProfileActivity;
import com.yy.knowledge.ui.login.LoginActivity;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BindPhoneActivity;
import com.yy.knowledge.ui.main.MainActivity;
import com.yy.knowledge.ui.main.UserSettingActivity;
import com.yy.knowledge.ui.main.VideoPreviewActivity;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.ui.main.notices.NoticeCenterActivity;
import com.yy.knowledge.ui.moment.MomentDetailActivity;
import com.yy.knowledge.ui.share.ShareCommentMenuActivity;
import com.yy.knowledge.ui.share.ShareExtendsActivity;
import com.yy.knowledge.ui.subject.SubjectActivity;
import com.yy.knowledge.ui.user.UserActivityListActivity;
import com.yy.knowledge.ui.user.UserProfileActivity;
import com.yy.knowledge.ui.user.follow.FansUserListActivity;
import com.yy.knowledge.ui.user.follow.FollowUserListActivity;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.upload.ChooseUploadHelper;
import com.yy.knowledge.upload.SendVideoActivity;
import com.duowan.dwpush.PushPermissions;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Opens the app's screens with the extras each one reads, and runs the in-app actions of push
 * messages, banners and web pages ("action=...&key=value").
 */
public class NavigationUtils {

    /** MainActivity's extras: the main tab's tag and the home sub-tab's id. */
    public static final String EXT_TAB = "ext_tab";
    public static final String EXT_TAB_ID = "ext_tab_id";
    /**
     * Request code for openLogin; the caller's onActivityResult sees the login outcome under this
     * value.
     */
    public static final int REQUEST_LOGIN = 1001;

    public static void openMainTab(Context context, String tabTag, int homeTabId) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP closes any screens above an existing MainActivity and hands it
        // this intent through onNewIntent instead of creating a second instance, so the tab extras
        // must be read there too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXT_TAB, tabTag);
        intent.putExtra(EXT_TAB_ID, homeTabId);
        start(context, intent);
    }

    public static void openHome(Activity activity) {
        openMainTab(activity, "tab_home", 0);
    }

    /**
     * source "source" returns to the caller with the result, "destination" goes on to redirect,
     * anything else opens home after login.
     */
    public static void openLogin(Activity activity, String source, Intent redirect) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("redirect_type", source);
        if (redirect != null) {
            // The redirect is flattened to a URI string with toUri(0) and only added when given,
            // so a null redirect leaves no redirect_intent extra.
            intent.putExtra("redirect_intent", redirect.toUri(0));
        }
        // Started for a result whatever the source is, so any caller's onActivityResult receives
        // REQUEST_LOGIN.
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    public static void openLoginMain(Activity activity) {
        // redirect_type "main" is neither of the two special values, so home opens after login. No
        // result comes back, because this is not started for one.
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("redirect_type", "main"));
    }

    public static void openFillUserProfile(Activity activity, long uid) {
        activity.startActivity(new Intent(activity, FillUserProfileActivity.class).putExtra("uid", uid));
    }

    public static void openEditUserProfile(Activity activity) {
        // Passes LoginClient's current uid to the same screen that openFillUserProfile opens.
        openFillUserProfile(activity, LoginClient.getInstance().getUid());
    }

    public static void openBindPhone(Context context) {
        start(context, new Intent(context, BindPhoneActivity.class));
    }

    public static void openUserSetting(Activity activity) {
        activity.startActivity(new Intent(activity, UserSettingActivity.class));
    }

    public static void openDebugTest(Activity activity) {
        activity.startActivity(new Intent(activity, TestActivity.class));
    }

    public static void openNoticeCenter(Activity activity) {
        activity.startActivity(new Intent(activity, NoticeCenterActivity.class));
    }

    public static void openUserActivityList(Activity activity) {
        activity.startActivity(new Intent(activity, UserActivityListActivity.class));
    }

    public static void openFollowUserList(Context context, long uid) {
        start(context, new Intent(context, FollowUserListActivity.class).putExtra("target_user_id", uid));
    }

    public static void openFansUserList(Context context, long uid) {
        start(context, new Intent(context, FansUserListActivity.class).putExtra("target_user_id", uid));
    }

    public static void openUserProfileTab(Context context, long uid, int tab) {
        // Here ext_tab is an int tab index for the profile screen, unlike MainActivity's String
        // EXT_TAB of the same name.
        start(context, new Intent(context, UserProfileActivity.class).putExtra("ext_uid", uid).putExtra("ext_tab", tab));
    }

    public static void openUserProfileById(Context context, long uid) {
        openUserProfileTab(context, uid, 0);
    }

    public static void openUserProfileWithBase(Activity activity, long uid, UserBase userBase) {
        // Sends the already loaded UserBase along with the uid; unlike openUserProfileTab, it sets
        // no tab extra.
        activity.startActivity(new Intent(activity, UserProfileActivity.class).putExtra("ext_uid", uid)
                .putExtra("ext_user_base", userBase));
    }

    public static void openMomentDetail(Context context, ParamComment param) {
        start(context, new Intent(context, MomentDetailActivity.class).putExtra("Extra_Param", param));
    }

    public static void openCommentDetail(Context context, ParamComment param) {
        start(context, new Intent(context, CommentDetailActivity.class).putExtra("Extra_Param", param));
    }

    public static void openCommentAllDetail(Activity activity, ParamComment param) {
        activity.startActivity(new Intent(activity, CommentAllDetailActivity.class).putExtra("Extra_Param", param));
    }

    public static void openColumnDetail(Context context, int columnId, String columnName) {
        start(context, new Intent(context, ColumnDetailActivity.class).putExtra("key_column_id", columnId)
                .putExtra("key_column_title", columnName));
    }

    public static void openWebView(Context context, String url, String title) {
        // Wraps url and title in a WebExtParam, the single extra that openWebViewWithParam sends.
        openWebViewWithParam(context, new WebViewActivity.WebExtParam.Builder().setUrl(url).setTitle(title).build());
    }

    public static void openWebViewWithParam(Context context, WebViewActivity.WebExtParam param) {
        start(context, new Intent(context, WebViewActivity.class).putExtra("extra_param", param));
    }

    /** Opens the URL in the browser or whatever app handles it. */
    public static void openExternalUrl(Activity activity, String url) {
        try {
            // Any app registered for the URL's scheme may take it. If none does, the page opens in
            // the in-app web view with an empty title.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            openWebView(activity, url, "");
        }
    }

    public static void openImageViewer(Context context, ArrayList<ImageBean> images, int index,
                                       ImageViewerActivity.LaunchOption option) {
        ImageViewerActivity.launch(context, images, index, option);
    }

    public static void openMomentImageViewer(Context context, ArrayList<ImageBean> images, int index,
                                             KvMoment moment, ImageViewerActivity.LaunchOption option) {
        KvMomImageViewerActivity.launch(context, images, index, moment, option);
    }

    public static void openVideoPreview(Context context, Moment moment) {
        start(context, new Intent(context, VideoPreviewActivity.class).putExtra("video_base", moment));
    }

    /** Picks images for the caller's onActivityResult (ImageSelector.REQUEST_CODE). */
    public static void openImageSelector(Activity activity, boolean singleSelect) {
        ImageConfig.Builder builder = new ImageConfig.Builder(new ImageSelectorLoader()).mediaType(ImageConfig.MEDIA_IMAGE);
        // Images only; mutiSelect is the library's multi-pick mode, and ImageSelectorLoader
        // supplies the image loading.
        ImageSelector.open(activity, (singleSelect ? builder.singleSelect() : builder.mutiSelect()).build());
    }

    /** result holds the local files (LOCAL) or the parsed links (EXT_LINK) that SendVideoActivity publishes. */
    public static void openSendVideo(Activity activity, Serializable result, ChooseUploadHelper.ChooseType type,
                                     Serializable topic) {
        Intent intent = new Intent(activity, SendVideoActivity.class);
        // The key depends on type: EXT_LINK uses the link list key, and every other type, LOCAL
        // included, uses the local URI key.
        intent.putExtra(type == ChooseUploadHelper.ChooseType.EXT_LINK ? "EXTRA_EXT_LINK_LIST" : "EXTRA_LOCAL_URI_LIST", result);
        intent.putExtra("EXTRA_EXT_TOPIC", topic);
        activity.startActivity(intent);
    }

    public static void shareMoment(Activity activity, KvMoment moment) {
        ShareExtendsActivity.start(activity, moment);
    }

    public static void shareComment(Activity activity, Comment comment, int deliverTime, int deliverSrc, String coverUrl) {
        ShareCommentMenuActivity.start(activity, comment, deliverTime, deliverSrc, coverUrl);
    }

    public static void openNotificationSettings(Context context) {
        PushPermissions.openNotificationSettings(context);
    }

    /** False when no app (QQ) takes the group-join link. */
    public static boolean joinQqGroup(Activity activity) {
        try {
            // startActivity throws ActivityNotFoundException when nothing resolves the scheme, and
            // that becomes the false result.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr")));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Runs an in-app action carried by a web page link; false when the link holds none. */
    public static boolean handleWebAction(Activity activity, String url) {
        // Parses only to test for an action, and openAction then parses the same link again. A
        // page link with no action parameter returns false and is left to the caller.
        // "action=openSubject&subjectId=3" returns true and opens subject 3.
        if (TextUtils.isEmpty(UrlStringUtils.getParam(UrlStringUtils.parseQuery(url), "action"))) {
            return false;
        }
        openAction(activity, url);
        return true;
    }

    /**
     * A web link opens in the web view; an action ("action=pushOpenMomentDetail&momId=1&type=1",
     * type 0 video, 1 image-text) opens its screen.
     */
    public static void openAction(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = UrlStringUtils.parseQuery(url);
        String action = UrlStringUtils.getParam(params, "action");
        // Without an action, only an http or https link goes to the web view. Any other text, such
        // as an unknown scheme, is dropped without notice.
        if (TextUtils.isEmpty(action)) {
            if (UrlStringUtils.isValidUrl(url)) {
                openWebView(activity, url, "");
            }
            return;
        }
        // Unknown actions fall to default and do nothing. Numeric parameters go through
        // StringUtils' safe parsers rather than Integer.parseInt.
        switch (action) {
            case "pushOpenHome":
                openMainTab(activity, "tab_home", 0);
                break;
            case "pushOpenMomentTab":
                // Like pushOpenHome, but on the home sub-tab named by tabId:
                // "action=pushOpenMomentTab&tabId=2" opens home with EXT_TAB_ID 2.
                openMainTab(activity, "tab_home", StringUtils.safeParseInt(params.get("tabId")));
                break;
            case "pushOpenMomentDetail":
                // Only the moment id and the type come from the link; the other ParamComment
                // arguments are fixed at 0, 0 and false.
                openMomentDetail(activity, ParamComment.create(StringUtils.safeParseLong(params.get("momId")), 0, 0, false,
                        StringUtils.safeParseInt(params.get("type"))));
                break;
            case "pushOpenNoticeCenter":
                openNoticeCenter(activity);
                break;
            case "pushOpenUserProfile":
                openUserProfileById(activity, StringUtils.safeParseLong(params.get("uid")));
                break;
            case "pushOpenWeb":
                // parseQuery percent-decodes url and title. A nested page URL must therefore be
                // encoded in the outer link, or its own & and = would split the outer query.
                openWebView(activity, params.get("url"), params.get("title"));
                break;
            case "openColumnDetail":
                // columnName is decoded too and becomes the column screen's title.
                openColumnDetail(activity, StringUtils.safeParseInt(params.get("columnId")), params.get("columnName"));
                break;
            case "openSubject":
                SubjectActivity.start(activity, StringUtils.safeParseInt(params.get("subjectId")));
                break;
            default:
                break;
        }
    }

    private static void start(Context context, Intent intent) {
        // An Activity context starts the screen in its own task; from any other context,
        // startActivity throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
