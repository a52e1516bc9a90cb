/*
 * Turns service-side MomentWrap records into flat KvMoment list items, drops those with nothing to
 * show, and offers null-tolerant static readers for display text and URLs. Data flows through
 * fromWraps, which calls fromWrap for each record, then filterValid, and finally tags each
 * survivor with its list type. fromWrap copies every field through a small helper that substitutes
 * 0, an empty string or null when the wrap or its tMoment is missing. The readers getTitle,
 * getSummary, getCover and getJumpUrl switch on itemType to pick the field of the matching
 * payload. getItemType exposes that same itemType to the multi-item adapter, so it can choose a
 * row layout.
 */
package com.yy.knowledge.ui.video.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yy.knowledge.JS.ColumnWrap;
import com.yy.knowledge.JS.Comment;
import com.yy.knowledge.JS.GraphicText;
import com.yy.knowledge.JS.ImageContext;
import com.yy.knowledge.JS.MomentWrap;
import com.yy.knowledge.JS.OpsPage;
import com.yy.knowledge.JS.TopicBase;
import com.yy.knowledge.JS.UserProfile;
import com.yy.knowledge.JS.VideoBase;
import com.yy.knowledge.JS.WebPage;
import com.yy.knowledge.ui.video.VideoUtils;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KvMoment implements MultiItemEntity, Serializable {


    public boolean checked;
    public int listType;//列表类型
    public long momentId = 0L;//wrap.tMoment.lMomId,


    public boolean operated;//wrap.tMoment.iOperate == 1

    public long userId = 0L;//wrap.tUserProfile.tUserBase.uid
    public long postTime = 0L;//wrap.tMoment.iPostTime,
    public int state = 0;//wrap.tMoment.iState,
    public int viewNum = 0;//wrap.tMoment.iViewNum,
    public int favorNum = 0;//wrap.tMoment.iFavorNum,
    public int commentNum = 0;//wrap.tMoment.iCommentNum,
    public int shareNum = 0;//wrap.tMoment.iShareNum,
    public int operate = 0;//wrap.tMoment.iOperate,
    public int deliverSrc = 0;//wrap.tMoment.iDeliverSrc,
    public int deliverTime = 0;//wrap.tMoment.iDeliverTime,
    public int auditState = 0;//wrap.tMoment.iAuditState,
    public int uploadSrc = 0;//wrap.tMoment.iUploadsrc,
    public int relation = 0;//wrap.tMoment.iRelation,
    public int hot = 0;//wrap.tMoment.iHot,
    /**
     * Its default of 9999 matches no type constant, so a KvMoment made with new and never filled
     * in is rejected by filterValid. fromWrap overwrites it with wrap.iType, or with 0 when the
     * wrap is null.
     */
    public int itemType = 9999;//wrap.iType,
    public String content = "";// wrap.tMoment.sContent,
    public String sourceText = "";
    public UserProfile userProfile = null;//wrap.tUserProfile
    public ArrayList<Comment> comments = null;//wrap.tMoment.vComments,
    public TopicBase topic = null;//wrap.tMoment.tTopicBase
    public VideoBase video = null;//wrap.tMoment.tVideo,//视频
    public GraphicText graphicText = null;//wrap.tMoment.tGraphicText,//图文
    public WebPage webPage = null;//wrap.tMoment.tWebPage,//网页
    public OpsPage opsPage = null;//wrap.tOpsPage,//运营
    public ColumnWrap columnWrap;//wrap.tColumnPage,//专栏
    /**
     * Values that itemType is compared against. getTitle, getSummary, getCover and getJumpUrl
     * handle only the first four. COLUMN_TYPE is recognised by filterValid alone, so those readers
     * return "" for a column item.
     */
    public static final int VIDEO_TYPE = 0;
    public static final int GRAPHIC_TYPE = 1;
    public static final int WEB_TYPE = 2;
    public static final int OPS_ITEM_TYPE = 100;


    public static final int COLUMN_TYPE = 101;


    /**
     * Required by MultiItemEntity; the adapter maps this value to a view type, so it must be one
     * of the type constants for a row to render.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    /**
     * Never returns null, even for a null wrap. listType, checked and sourceText keep their
     * defaults here; fromWraps sets listType afterwards.
     */
    public static KvMoment fromWrap(MomentWrap wrap) {
        KvMoment moment = new KvMoment();
        moment.momentId = wrap == null || wrap.tMoment == null ? 0L : wrap.tMoment.lMomId;
        moment.userId = getUserId(wrap);
        moment.postTime = getPostTime(wrap);
        moment.state = getState(wrap);
        moment.viewNum = getViewNum(wrap);
        moment.favorNum = getFavorNum(wrap);
        moment.commentNum = getCommentNum(wrap);
        moment.shareNum = getShareNum(wrap);
        moment.operate = getOperate(wrap);
        moment.deliverSrc = getDeliverSrc(wrap);
        moment.deliverTime = getDeliverTime(wrap);
        moment.auditState = getAuditState(wrap);
        moment.uploadSrc = getUploadSrc(wrap);
        moment.relation = getRelation(wrap);
        moment.hot = getHot(wrap);
        moment.itemType = getWrapType(wrap);
        moment.content = getContent(wrap);
        moment.userProfile = getUserProfile(wrap);
        moment.comments = getComments(wrap);
        moment.topic = getTopic(wrap);
        moment.video = getVideo(wrap);
        moment.graphicText = getGraphicText(wrap);
        moment.webPage = getWebPage(wrap);
        moment.opsPage = getOpsPage(wrap);
        moment.columnWrap = getColumnWrap(wrap);
        // Derived from the same iOperate value as the operate field, but true only when it equals
        // exactly 1; any other value, or a missing tMoment, gives false.
        moment.operated = isOperateWrap(wrap);
        return moment;
    }

    private static boolean isOperateWrap(MomentWrap wrap) {
        if (wrap != null && wrap.tMoment != null && wrap.tMoment.iOperate == 1) {
            return true;
        }
        return false;
    }

    private static ColumnWrap getColumnWrap(MomentWrap wrap) {
        ColumnWrap columnWrap = wrap == null ? null : wrap.tColumnPage;
        return columnWrap;
    }


    public void setListType(int listType) {
        this.listType = listType;
    }

    private static OpsPage getOpsPage(MomentWrap wrap) {
        OpsPage opsPage = wrap == null ? null : wrap.tOpsPage;
        return opsPage;
    }

    private static WebPage getWebPage(MomentWrap wrap) {
        WebPage webPage = wrap == null || wrap.tMoment == null ? null : wrap.tMoment.tWebPage;
        return webPage;
    }

    private static GraphicText getGraphicText(MomentWrap wrap) {
        GraphicText graphicText = wrap == null || wrap.tMoment == null ? null : wrap.tMoment.tGraphicText;
        return graphicText;
    }

    private static VideoBase getVideo(MomentWrap wrap) {
        VideoBase video = wrap == null || wrap.tMoment == null ? null : wrap.tMoment.tVideo;
        return video;
    }

    private static TopicBase getTopic(MomentWrap wrap) {
        TopicBase topic = wrap == null || wrap.tMoment == null ? null : wrap.tMoment.tTopicBase;
        return topic;
    }

    private static ArrayList<Comment> getComments(MomentWrap wrap) {
        ArrayList<Comment> comments = wrap == null || wrap.tMoment == null ? null : wrap.tMoment.vComments;
        return comments;
    }

    private static UserProfile getUserProfile(MomentWrap wrap) {
        // Reads wrap.tUserProfile but guards on wrap.tMoment, so the profile comes back null
        // whenever tMoment is missing. getUserId guards on the profile itself, so userId can be
        // nonzero while userProfile is null.
        UserProfile userProfile = wrap == null || wrap.tMoment == null ? null : wrap.tUserProfile;
        return userProfile;
    }

    private static String getContent(MomentWrap wrap) {
        // The "" fallback applies only when wrap or tMoment is absent; a present tMoment with a
        // null sContent still yields null.
        String content = wrap == null || wrap.tMoment == null ? "" : wrap.tMoment.sContent;
        return content;
    }

    private static int getWrapType(MomentWrap wrap) {
        // A null wrap gives 0, which equals VIDEO_TYPE, so such a moment is then judged by the
        // video emptiness check in filterValid.
        int type = wrap == null ? 0 : wrap.iType;
        return type;
    }

    private static int getHot(MomentWrap wrap) {
        int hot = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iHot;
        return hot;
    }

    private static int getRelation(MomentWrap wrap) {
        int relation = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iRelation;
        return relation;
    }

    private static int getUploadSrc(MomentWrap wrap) {
        int uploadSrc = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iUploadsrc;
        return uploadSrc;
    }

    private static int getAuditState(MomentWrap wrap) {
        int state = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iAuditState;
        return state;
    }

    private static int getDeliverTime(MomentWrap wrap) {
        int time = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iDeliverTime;
        return time;
    }

    private static int getDeliverSrc(MomentWrap wrap) {
        int src = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iDeliverSrc;
        return src;
    }

    private static int getOperate(MomentWrap wrap) {
        int operate = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iOperate;
        return operate;
    }

    private static int getShareNum(MomentWrap wrap) {
        int shareNum = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iShareNum;
        return shareNum;
    }

    private static int getCommentNum(MomentWrap wrap) {
        int commentNum = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iCommentNum;
        return commentNum;
    }

    private static int getFavorNum(MomentWrap wrap) {
        int favorNum = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iFavorNum;
        return favorNum;
    }

    private static int getViewNum(MomentWrap wrap) {
        int viewNum = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iViewNum;
        return viewNum;
    }

    private static int getState(MomentWrap wrap) {
        int state = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iState;
        return state;
    }

    private static int getPostTime(MomentWrap wrap) {
        // iPostTime is read as an int and widened to long when fromWrap stores it in postTime.
        int postTime = wrap == null || wrap.tMoment == null ? 0 : wrap.tMoment.iPostTime;
        return postTime;
    }

    private static long getUserId(MomentWrap wrap) {
        // Each level of the wrap, profile and user-base chain is checked before uid is read, so
        // any missing link gives 0L.
        long userId = wrap == null || wrap.tUserProfile == null || wrap.tUserProfile.tUserBase == null ? 0L : wrap.tUserProfile.tUserBase.uid;
        return userId;
    }

    /**
     * Returns "" when there is no profile; otherwise it reads the nickname from the profile's
     * tUserBase without a further check.
     */
    public String getNickName() {
        return userProfile != null ? userProfile.tUserBase.sNickName : "";
    }

    public boolean isOperated() {
        return operated;
    }

    /**
     * This reader and the video ones after it return "" or 0 when the moment or its video is
     * missing; a present video still passes its own field through unchanged, null included.
     */
    public static String getCoverUrl(KvMoment moment) {
        String coverUrl = moment == null || moment.video == null ? "" : moment.video.sCoverUrl;
        return coverUrl;
    }

    public static String getOrigPicUrl(KvMoment moment) {
        String coverUrl = moment == null || moment.video == null ? "" : moment.video.sOrigPicUrl;
        return coverUrl;
    }

    public static String getSourceUrl(KvMoment moment) {
        String sourceUrl = moment == null || moment.video == null ? "" : moment.video.sSourceUrl;
        return sourceUrl;
    }

    /**
     * Returns the moment's own content text, not a video field, but only when a video is attached;
     * without one it yields "" even if content is set.
     */
    public static String getContentText(KvMoment moment) {
        String content = moment == null || moment.video == null ? "" : moment.content;
        return content;
    }

    /**
     * A missing video is formatted as duration 0 instead of being skipped, so the caller always
     * gets whatever text VideoUtils produces for 0.
     */
    public static String getDurationText(KvMoment moment) {
        int duration = moment == null || moment.video == null ? 0 : moment.video.iDuration;
        String durationText = VideoUtils.getInstance().formatTime(duration);
        return durationText;
    }

    public static int getWidth(KvMoment moment) {
        int width = moment == null || moment.video == null ? 0 : moment.video.iWidth;
        return width;
    }

    public static int getHeight(KvMoment moment) {
        int height = moment == null || moment.video == null ? 0 : moment.video.iHeight;
        return height;
    }

    public static String getGraphicTitle(KvMoment moment) {
        // Also checks sTitle itself, so unlike most readers here this one never returns null.
        String graphicTitle = moment == null || moment.graphicText == null || moment.graphicText.sTitle == null ? "" : moment.graphicText.sTitle;
        return graphicTitle;
    }

    /**
     * Takes only the first cover URL; a null or empty list gives "".
     */
    public static String getGraphicCover(KvMoment moment) {
        String graphicTitle = moment == null || moment.graphicText == null || moment.graphicText.vCoverUrls == null || moment.graphicText.vCoverUrls.size() <= 0
                ? "" : moment.graphicText.vCoverUrls.get(0);
        return graphicTitle;
    }

    public static String getGraphicSummary(KvMoment moment) {
        String summary = moment == null || moment.graphicText == null ? "" : moment.graphicText.sSummary;
        return summary;
    }

    public static String getWebTitle(KvMoment moment) {
        String title = moment == null || moment.webPage == null ? "" : moment.webPage.sTitle;
        return title;
    }

    public static String getWebSummary(KvMoment moment) {
        String summary = moment == null || moment.webPage == null ? "" : moment.webPage.sSummary;
        return summary;
    }

    public static String getWebJumpUrl(KvMoment moment) {
        String title = moment == null || moment.webPage == null ? "" : moment.webPage.sJumpUrl;
        return title;
    }

    public static String getOpsTitle(KvMoment moment) {
        String title = moment == null || moment.opsPage == null ? "" : moment.opsPage.sTitle;
        return title;
    }

    public static String getOpsSummary(KvMoment moment) {
        String summary = moment == null || moment.opsPage == null ? "" : moment.opsPage.sSummary;
        return summary;
    }

    public static String getOpsJumpUrl(KvMoment moment) {
        String title = moment == null || moment.opsPage == null ? "" : moment.opsPage.sJumpUrl;
        return title;
    }

    /**
     * A missing moment or topic gives 0.
     */
    public static int getTopicId(KvMoment moment) {
        int topicId = moment == null || moment.topic == null ? 0 : moment.topic.iTopicId;
        return topicId;
    }

    /**
     * Dispatches on itemType. For example, itemType 1 returns graphicText.sTitle and itemType 0
     * returns content through getContentText. Column and unknown types fall to default and return
     * "".
     */
    public static String getTitle(KvMoment moment) {
        String title = "";
        if (moment == null) {
            return title;
        }

        switch (moment.itemType) {
            case KvMoment.VIDEO_TYPE:
                title = KvMoment.getContentText(moment);
                break;
            case KvMoment.GRAPHIC_TYPE:
                title = KvMoment.getGraphicTitle(moment);
                break;
            case KvMoment.WEB_TYPE:
                title = KvMoment.getWebTitle(moment);
                break;
            case KvMoment.OPS_ITEM_TYPE:
                title = KvMoment.getOpsTitle(moment);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Video and graphic items both take the video's sSourceUrl, so a graphic item with no video
     * yields "". Web and ops items use their page's sJumpUrl.
     */
    public static String getJumpUrl(KvMoment moment) {
        String title = "";
        if (moment == null) {
            return title;
        }

        switch (moment.itemType) {
            case KvMoment.VIDEO_TYPE:
            case KvMoment.GRAPHIC_TYPE:
                title = KvMoment.getSourceUrl(moment);
                break;
            case KvMoment.WEB_TYPE:
                title = KvMoment.getWebJumpUrl(moment);
                break;
            case KvMoment.OPS_ITEM_TYPE:
                title = KvMoment.getOpsJumpUrl(moment);
                break;
            default:
                break;
        }
        return title;

    }

    /**
     * For video items the summary is the text of the first comment, not video.sSummary; with no
     * comments it is "".
     */
    public static String getSummary(KvMoment moment) {
        String title = "";
        if (moment == null) {
            return title;
        }

        switch (moment.itemType) {
            case KvMoment.VIDEO_TYPE:
                // Comments are read from the moment, so this works whether or not a video is
                // attached.
                List<Comment> comments = moment.comments;
                String summary = comments != null && comments.size() > 0
                        ? comments.get(0).sContent
                        : "";
                title = summary;
                break;
            case KvMoment.GRAPHIC_TYPE:
                title = KvMoment.getGraphicSummary(moment);
                break;
            case KvMoment.WEB_TYPE:
                title = KvMoment.getWebSummary(moment);
                break;
            case KvMoment.OPS_ITEM_TYPE:
                title = KvMoment.getOpsSummary(moment);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Each type reads its own cover: video.sCoverUrl, the first graphic cover URL,
     * webPage.sCoverUrl or opsPage.sCoverUrl.
     */
    public static String getCover(KvMoment moment) {
        String title = "";
        if (moment == null) {
            return title;
        }

        switch (moment.itemType) {
            case KvMoment.VIDEO_TYPE:
                title = KvMoment.getCoverUrl(moment);
                break;
            case KvMoment.GRAPHIC_TYPE:
                title = KvMoment.getGraphicCover(moment);
                break;
            case KvMoment.WEB_TYPE:
                title = KvMoment.getWebCoverUrl(moment);
                break;
            case KvMoment.OPS_ITEM_TYPE:
                title = KvMoment.getOpsCoverUrl(moment);
                break;
            default:
                break;
        }
        return title;
    }

    public static String getOpsCoverUrl(KvMoment moment) {
        String coverUrl = moment == null || moment.opsPage == null ? "" : moment.opsPage.sCoverUrl;
        return coverUrl;
    }

    public static String getWebCoverUrl(KvMoment moment) {
        String coverUrl = moment == null || moment.webPage == null ? "" : moment.webPage.sCoverUrl;
        return coverUrl;
    }


    /**
     * Checks both the profile and its tUserBase, so a partial profile gives "" instead of failing.
     */
    public static String getUserIconUrl(KvMoment moment) {
        String iconUrl = moment == null || moment.userProfile == null || moment.userProfile.tUserBase == null
                ? "" : moment.userProfile.tUserBase.sIconUrl;
        return iconUrl;
    }

    /**
     * A null input list returns null, not an empty list, so callers can tell the two apart.
     * Rejected items are skipped, so the result can be shorter than the input. For example, three
     * wraps where one has iType 5 give a list of two, each tagged with listType.
     */
    public static ArrayList<KvMoment> fromWraps(int listType, List<MomentWrap> wraps) {
        if (wraps == null) {
            return null;
        }

        ArrayList<KvMoment> momentList = new ArrayList<KvMoment>();
        KvMoment moment;
        for (MomentWrap wrap : wraps) {
            // fromWrap never returns null, so filterValid always gets an instance here. A null
            // element in wraps becomes an itemType 0 moment with no video, which the video check
            // then drops.
            moment = filterValid(fromWrap(wrap));
            if (moment != null) {
                moment.setListType(listType);
                momentList.add(moment);
            }
        }
        return momentList;
    }

    /**
     * Returns the same instance when its type is known and its payload has something to show, and
     * null otherwise. Any type without a case here, such as 9999, is discarded, so adding a new
     * type means adding a case. The switch reads itemType, so the argument must not be null.
     */
    public static KvMoment filterValid(KvMoment moment) {
        switch (moment.itemType) {
            case KvMoment.VIDEO_TYPE:
                if (isImageEmpty(moment)) {
                    moment = null;
                }
                break;
            case KvMoment.GRAPHIC_TYPE:
                if (isGraphicEmpty(moment)) {
                    moment = null;
                }
                break;
            case KvMoment.WEB_TYPE:
                if (isWebEmpty(moment)) {
                    moment = null;
                }
                break;
            case KvMoment.OPS_ITEM_TYPE:
                if (isOpsEmpty(moment)) {
                    moment = null;
                }
                break;
            case KvMoment.COLUMN_TYPE:
                if (isColumnEmpty(moment)) {
                    moment = null;
                }
                break;

            default:
                moment = null;
        }
        return moment;
    }

    private static boolean isColumnEmpty(KvMoment moment) {
        // A column counts as empty when it has no columnWrap or its vColumnItems is empty as
        // judged by CollectionUtils. A null moment gives false.
        if (moment != null && (moment.columnWrap == null || CollectionUtils.isCollectionEmpty(moment.columnWrap.vColumnItems))) {
            return true;
        }
        return false;
    }

    /**
     * Used for video items. The moment is empty only when all three are blank: content (read only
     * when a video exists), video summary and video source URL. A non-blank value in any one keeps
     * it. A null moment gives false.
     */
    public static boolean isImageEmpty(KvMoment moment) {
        boolean empty = false;
        if (moment != null) {
            String title = KvMoment.getContentText(moment);
            String summary = KvMoment.getVideoSummary(moment);
            String icon = KvMoment.getSourceUrl(moment);
            if (StringUtils.isBlank(title) && StringUtils.isBlank(summary) && StringUtils.isBlank(icon)) {
                empty = true;
            }
        }
        return empty;
    }

    /**
     * A graphic item survives if any one of title, summary or first cover URL is non-blank.
     */
    public static boolean isGraphicEmpty(KvMoment moment) {
        boolean empty = false;
        if (moment != null) {
            String title = KvMoment.getGraphicTitle(moment);
            String summary = KvMoment.getGraphicSummary(moment);
            String icon = KvMoment.getGraphicCover(moment);
            if (StringUtils.isBlank(title) && StringUtils.isBlank(summary) && StringUtils.isBlank(icon)) {
                empty = true;
            }
        }
        return empty;
    }

    /**
     * Same all-three-blank rule applied to the web page's title, summary and cover URL.
     */
    public static boolean isWebEmpty(KvMoment moment) {
        boolean empty = false;
        if (moment != null) {
            String title = KvMoment.getWebTitle(moment);
            String summary = KvMoment.getWebSummary(moment);
            String icon = KvMoment.getWebCoverUrl(moment);
            if (StringUtils.isBlank(title) && StringUtils.isBlank(summary) && StringUtils.isBlank(icon)) {
                empty = true;
            }
        }
        return empty;
    }


    /**
     * Same all-three-blank rule applied to the operations page's title, summary and cover URL.
     */
    public static boolean isOpsEmpty(KvMoment moment) {
        boolean empty = false;
        if (moment != null) {
            String title = KvMoment.getOpsTitle(moment);
            String summary = KvMoment.getOpsSummary(moment);
            String icon = KvMoment.getOpsCoverUrl(moment);
            if (StringUtils.isBlank(title) && StringUtils.isBlank(summary) && StringUtils.isBlank(icon)) {
                empty = true;
            }
        }
        return empty;
    }

    /**
     * Scans images in order and returns the first non-blank caption, skipping null entries; ""
     * when no image has one.
     */
    public static String getFirstImageText(KvMoment moment) {
        String text = "";
        if (moment != null && moment.graphicText != null
                && moment.graphicText.vImages != null && moment.graphicText.vImages.size() > 0) {
            for (ImageContext context : moment.graphicText.vImages) {
                if (context != null && !StringUtils.isBlank(context.sText)) {
                    text = context.sText;
                    break;
                }
            }
        }
        return text;
    }

    /**
     * Counts only images with a non-blank URL. For example, a list holding one image with a URL,
     * one null entry and one image with a blank URL gives 1.
     */
    public static int countValidImages(KvMoment moment) {
        int result = 0;
        if (moment != null && moment.graphicText != null && moment.graphicText.vImages != null) {
            for (ImageContext context : moment.graphicText.vImages) {
                if (context != null && !StringUtils.isBlank(context.sImageUrl)) {
                    result += 1;
                }
            }
        }
        return result;
    }

    /**
     * isImageEmpty uses this; getSummary does not and takes the first comment instead.
     */
    public static String getVideoSummary(KvMoment moment) {
        String summary = moment == null || moment.video == null ? "" : moment.video.sSummary;
        return summary;
    }

}
