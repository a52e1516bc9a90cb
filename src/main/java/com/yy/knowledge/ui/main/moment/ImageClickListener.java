/*
 * Builds click listeners that open the moment image viewer at a chosen picture and, when a moment
 * is attached, log a behavior pair for the click. The static factories turn a clicked URL and an
 * optional list of image contexts into a list of ImageBean, a start index and viewer launch
 * options. The listener only stores these values until onClick runs. setMoment must be called
 * before the click for the behavior report to be sent, and the same moment is passed to the
 * viewer.
 */
package com.yy.knowledge.ui.main.moment;

import android.content.Context;
import android.view.View;

import com.yy.knowledge.JS.ImageContext;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.image.ImageViewerActivity;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.video.bean.KvMoment;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;

import java.util.ArrayList;

public class ImageClickListener implements View.OnClickListener {
    /**
     * Index into imageBeans of the picture the viewer opens on; onClick ignores the click unless
     * it is below the list size.
     */
    private int position = 0;
    private ArrayList<ImageBean> imageBeans;

    private Context context;
    private ImageViewerActivity.LaunchOption launchOption;

    private KvMoment moment;

    private int appPage;
    private int subjectId;

    private ImageClickListener() {
    }

    public ImageClickListener(Context context, int position, ArrayList<ImageBean> imageBeans,
                               ImageViewerActivity.LaunchOption launchOption, int appPage, int subjectId) {
        this.context = context;
        this.position = position;
        this.imageBeans = imageBeans;
        this.launchOption = launchOption;
        this.appPage = appPage;
        this.subjectId = subjectId;
    }

    public void setMoment(KvMoment moment) {
        this.moment = moment;
    }

    @Override
    public void onClick(View v) {
        // imageBeans is null when the factory got a blank url, so such a listener never opens the
        // viewer.
        if (imageBeans == null || position >= imageBeans.size()) {
            return;
        }
        NavigationUtils.openMomentImageViewer(
                context,
                imageBeans,
                position,
                moment,
                launchOption);

        // Without a moment the viewer still opens but no behavior pair is logged; the report uses
        // code 10005 and the moment id.
        if (this.moment != null) {
            UserBehaviorReport.INSTANCE.logBehaviorPair(appPage,
                    UserBehaviorReport.resolveBehaviorType(appPage),
                    subjectId,
                    1,
                    this.moment.momentId,
                    10005);
        }
    }

    /**
     * 包含多个图片
     */
    public static ImageClickListener createFromImages(
            Context context, String url, ArrayList<ImageContext> imgContexts, int appPage, int subjectId) {
        ImageViewerActivity.LaunchOption launchOption = new ImageViewerActivity.LaunchOption();
        launchOption.showBackButton = true;
        // Mode 0 for a null list or one with at most one context, 1 otherwise; for example three
        // contexts give 1.
        launchOption.indicatorMode = imgContexts == null || imgContexts.size() <= 1 ? 0 : 1;
        return createWithOption(context, url, imgContexts, launchOption, appPage, subjectId);
    }

    public static ImageClickListener createWithOption(
            Context context, String url, ArrayList<ImageContext> imgUrls, ImageViewerActivity.LaunchOption launchOption, int appPage, int subjectId) {
        ArrayList<ImageBean> urls = null;
        int checkedPosition = 0;
        // A blank url leaves urls null and checkedPosition 0.
        if (!StringUtils.isBlank(url)) {
            urls = new ArrayList<>();
            if (imgUrls != null && imgUrls.size() > 0) {
                // index is the position of the last bean added, so it stays -1 when no context has
                // a usable URL. With duplicates, the last match wins: contexts [a, null, b, b] and
                // url b give urls [a, b, b] and checkedPosition 2. A url found in no context keeps
                // position 0.
                int index = -1;
                for (ImageContext imgCxt : imgUrls) {
                    if (imgCxt == null || StringUtils.isBlank(imgCxt.sImageUrl)) {
                        continue;
                    }
                    urls.add(new ImageBean(imgCxt.sImageUrl));
                    index++;
                    if (imgCxt.sImageUrl.equals(url)) {
                        checkedPosition = index;
                    }
                }

                // 没有有效图片时按单张图片处理
                if (index == -1) {
                    // The caller's launch option is replaced by the single-image default, so no
                    // indicator is shown.
                    urls.add(new ImageBean(url));
                    launchOption = defaultLaunchOption();
                }
            } else {
                // A null or empty list shows the url alone with the caller's launch option.
                urls.add(new ImageBean(url));
            }
        }

        return new ImageClickListener(context, checkedPosition, urls, launchOption, appPage, subjectId);
    }

    /**
     * 单张图片处理
     */
    public static ImageClickListener createSingle(Context context, String url,
                                                  ImageViewerActivity.LaunchOption launchOption, int appPage, int subjectId) {
        // The null list routes createWithOption to its single-URL branch.
        return createWithOption(context, url,
                null,
                launchOption, appPage, subjectId);
    }

    /**
     * 单张默认效果
     */
    public static ImageClickListener createDefault(Context context, String url, int appPage, int subjectId) {
        return createSingle(context, url, defaultLaunchOption(), appPage, subjectId);
    }

    /**
     * Back button shown and indicator mode 0, the same mode createFromImages picks for at most one
     * image.
     */
    private static ImageViewerActivity.LaunchOption defaultLaunchOption() {
        ImageViewerActivity.LaunchOption launchOption = new ImageViewerActivity.LaunchOption();
        launchOption.showBackButton = true;
        launchOption.indicatorMode = 0;
        return launchOption;
    }
}
