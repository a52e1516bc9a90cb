/*
 * Sets up Fresco and wraps its pipeline for this app. initFresco must run before the load, cache
 * and pause methods, which all use Fresco's shared pipeline. The URL and Uri overloads funnel into
 * loadImage or loadAnimImgAsRound. When no ResizeOptions are given, these wait for ImageSizeTask
 * to measure the view, then build a request and controller. The memory trimmables that Fresco
 * registers are kept in a static list, which onTrimMemory walks. The cache helpers find an image's
 * file in the main disk cache by its encoded cache key, and fetch it through the pipeline when it
 * is absent.
 */
package com.yy.knowledge.utils.image;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.duowan.common.utils.DisplayUtils;
import com.duowan.common.utils.filecache.FileCacheUtil;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.utils.ThreadHelper;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.FileTypeUtils;
import com.yy.knowledge.utils.cache.BitmapMemoryCacheUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:fresco图片加载工具
 */
public class FrescoLoader {
    private static final String TAG = "FrescoLoader";
    /**
     * An eagerly created single instance handed out by getInstance; the static methods need no
     * instance.
     */
    private static FrescoLoader instance = new FrescoLoader();

    public static FrescoLoader getInstance() {
        return instance;
    }

    private FrescoLoader() {
    }

    /**
     * Filled only by the registry passed to Fresco in initFresco, so it stays empty until Fresco
     * registers its caches. Null entries are never added.
     */
    private static List<MemoryTrimmable> memoryTrimmables = new ArrayList<>();

    public static void initFresco(final Context context) {
        // 4 is android.util.Log.INFO, so Fresco's own verbose and debug logs are dropped.
        com.facebook.common.logging.FLog.setMinimumLoggingLevel(4);
        // Encoded images go to an "image" folder inside the FileCacheUtil FRESCO directory, capped
        // at 200 MiB (200 × 1024 × 1024 = 209,715,200 bytes).
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context.getApplicationContext())
                .setBaseDirectoryPath(FileCacheUtil.getInstance().getTypeDir(FileCacheUtil.CacheFileType.FRESCO))
                .setBaseDirectoryName("image")
                .setMaxCacheSize(200L * 1024 * 1024)
                .build();
        // Downsampling lets the ResizeOptions passed by the load methods shrink images as they are
        // decoded. The custom registry is how onTrimMemory later reaches Fresco's caches.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(context).setBitmapMemoryCacheParamsSupplier(BitmapMemoryCacheUtil.get())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .setMemoryTrimmableRegistry(new MemoryTrimmableRegistry() {
                    @Override
                    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                        DLog.i(TAG, "registerMemoryTrimmable %s", trimmable);
                        if (trimmable != null) {
                            memoryTrimmables.add(trimmable);
                        }
                    }

                    @Override
                    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                        // Removes the first equal entry; an unknown trimmable leaves the list
                        // unchanged.
                        memoryTrimmables.remove(trimmable);
                    }
                })
                .build());
    }

    /**
     * Takes a ComponentCallbacks2 trim level and does nothing while no trimmables are registered.
     * Every trimmable receives the same mapped type, so level 20 trims all of them as
     * OnAppBackgrounded.
     */
    public static void onTrimMemory(int level) {
        if (!CollectionUtils.isCollectionEmpty(memoryTrimmables)) {
            DLog.d(TAG, "onTrimMemory level:%d, list size:%d", level, memoryTrimmables.size());
            MemoryTrimType type = toMemoryTrimType(level);
            for (MemoryTrimmable memoryTrimmable : memoryTrimmables) {
                memoryTrimmable.trim(type);
            }
        }
    }

    /**
     * Groups the ComponentCallbacks2 levels into Fresco trim types. 40, 60 and 80 mean the app is
     * in the background, 20 that its UI was hidden, and 5, 10 and 15 that it runs in the
     * foreground under pressure. Any other value, such as 0, maps to OnCloseToDalvikHeapLimit.
     */
    private static MemoryTrimType toMemoryTrimType(int level) {
        MemoryTrimType trimType;
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE://80
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE: //60
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND://40
                trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN: //20
                trimType = MemoryTrimType.OnAppBackgrounded;
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW: //10
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE: //5
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL: //15
                trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
                break;
            default:
                trimType = MemoryTrimType.OnCloseToDalvikHeapLimit;
                break;
        }
        return trimType;
    }

    /**
     * 加载图片
     */
    public void loadImage(com.facebook.drawee.view.SimpleDraweeView draweeView, Uri uri) {
        loadImage(draweeView, uri, null);
    }

    public void loadImage(com.facebook.drawee.view.SimpleDraweeView draweeView, Uri uri, ResizeOptions resize) {
        loadImage(draweeView, uri, resize, false, false);
    }

    /**
     * Passes no resize and no progress bar, so the view is measured first and the request waits
     * for that size.
     */
    public void loadImage(com.facebook.drawee.view.SimpleDraweeView draweeView, String url, SizeType sizeType) {
        loadImage(draweeView, url, null, sizeType, false);
    }

    public void loadImage(com.facebook.drawee.view.SimpleDraweeView draweeView, String url, ResizeOptions resize, SizeType sizeType,
                          boolean needProgress) {
        // Remote URLs from a trusted host are rewritten by getSizedUrl, while other remote URLs
        // load as given; both show animations as a still frame. Local files keep their path and
        // play their animations.
        if (!FileTypeUtils.isLocalFile(url)) {
            loadImage(draweeView, Uri.parse(FileTypeUtils.isTrustedHostUrl(url) ? getSizedUrl(url, sizeType) : url),
                    resize, needProgress, false);
        } else {
            loadImage(draweeView, Uri.parse(url), resize, needProgress, true);
        }
    }

    /**
     * 加载图片
     *
     * @param autoPlayAnimations 自动播放gif/webp动画
     */
    public void loadImage(final com.facebook.drawee.view.SimpleDraweeView draweeView, final Uri uri,
                          @Nullable ResizeOptions resize, final boolean needProgress,
                          final boolean autoPlayAnimations) {
        DLog.d(TAG, "loadImage uri:%s resize:%s", uri.toString(), resize);

        // Without autoplay, GIF or WebP input is decoded to its preview frame as a static image.
        // With autoplay, the default options keep the animation.
        final ImageDecodeOptions decodeOptions = autoPlayAnimations ? ImageDecodeOptions.defaults() :
                ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).setForceStaticImage(true).build();
        // With no resize, the size comes from the view. ImageSizeTask calls back with the measured
        // width and height, and only then does the request start, so nothing loads before that
        // callback.
        if (resize == null) {
            final ImageDecodeOptions finalDecodeOptions = decodeOptions;
            ImageSizeTask task = new ImageSizeTask(draweeView);
            task.getSize(new ImageSizeCallback() {
                @Override
                public void onSizeMeasured(int w, int h) {
                    DLog.d(TAG, "loadImage onSizeReady w:%d h:%d", w, h);
                    ResizeOptions resize = ResizeOptions.forDimensions(w, h);
                    startRequest(draweeView, uri, resize, needProgress, autoPlayAnimations, finalDecodeOptions);
                }
            });
        } else {
            startRequest(draweeView, uri, resize, needProgress, autoPlayAnimations, decodeOptions);
        }
    }

    /**
     * Builds the request from the uri, decode options and resize, then puts a new controller on
     * the view. Passing the old controller lets Fresco reuse it where possible.
     */
    private void startRequest(com.facebook.drawee.view.SimpleDraweeView draweeView, Uri uri, @Nullable ResizeOptions resize,
                              boolean needProgress, boolean autoPlayAnimations, ImageDecodeOptions decodeOptions) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(decodeOptions)
                .setResizeOptions(resize)
                .build();

        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController());

        // The listener only logs, and only when the final image is animated.
        controller.setControllerListener(new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (animatable != null) {
                    Log.d(TAG,"onFinalImageSet,imageInfo|animatable==>>>>" + imageInfo + "|" + animatable);
                }
            }
        });

        // Autoplay is only ever switched on; when false, the builder's default applies.
        if (autoPlayAnimations) {
            controller.setAutoPlayAnimations(true);
        }

        draweeView.setController(controller.build());

        // The progress bar is added to the view's current hierarchy after the controller is set,
        // so earlier settings such as a placeholder remain.
        if (needProgress) {
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) draweeView.getHierarchy();
            hierarchy.setProgressBarImage(R.drawable.kv_progress_rotate, ScalingUtils.ScaleType.CENTER_INSIDE);
            draweeView.setHierarchy(hierarchy);
        }
    }

    /**
     * 加载图片，并自动播放动画（webp/gif）
     */
    public void loadAnimatedImage(com.facebook.drawee.view.SimpleDraweeView draweeView, Uri uri, ResizeOptions resizeOptions) {
        loadImage(draweeView, uri, resizeOptions, false, true);
    }

    /**
     * 加载头像，显示圆形头像
     */
    public void loadRoundedImage(com.facebook.drawee.view.SimpleDraweeView draweeView, Uri uri) {
        // The Uri overloads use a white border colour, a corner radius of 2 and no progress bar.
        loadAnimImgAsRound(draweeView, uri, Color.parseColor("#ffffff"), 2, null, false);
    }

    public void loadRoundedImage(com.facebook.drawee.view.SimpleDraweeView draweeView, Uri uri, ResizeOptions resizeOptions) {
        loadAnimImgAsRound(draweeView, uri, Color.parseColor("#ffffff"), 2, resizeOptions, false);
    }

    public void loadRoundedImage(com.facebook.drawee.view.SimpleDraweeView draweeView, String url, FrescoLoader.SizeType sizeType) {
        loadRoundedImage(draweeView, url, Color.parseColor("#ffffff"), sizeType, false);
    }

    public void loadRoundedImage(com.facebook.drawee.view.SimpleDraweeView draweeView, String url, int borderColor, SizeType sizeType) {
        loadRoundedImage(draweeView, url, borderColor, sizeType, false);
    }

    public void loadRoundedImage(com.facebook.drawee.view.SimpleDraweeView draweeView, String url, int borderColor, int radius,
                                 SizeType sizeType, boolean needProgress) {
        // Only remote URLs from a trusted host are rewritten by getSizedUrl; local paths and other
        // hosts load unchanged. Resize is always null here, so the view is measured first.
        if ((!FileTypeUtils.isLocalFile(url)) && FileTypeUtils.isTrustedHostUrl(url))
            loadAnimImgAsRound(draweeView, Uri.parse(getSizedUrl(url, sizeType)), borderColor, radius, null, needProgress);
        else
            loadAnimImgAsRound(draweeView, Uri.parse(url), borderColor, radius, null, needProgress);
    }

    /**
     * Size_300, Size_120 and Size_64 pick the matching FileTypeUtils rewrite. Size_00 or null
     * returns the url unchanged.
     */
    public static String getSizedUrl(final String url, final FrescoLoader.SizeType sizeType) {
        String result = url;
        if (sizeType == FrescoLoader.SizeType.Size_300)
            result = FileTypeUtils.withSize300(url);
        else if (sizeType == FrescoLoader.SizeType.Size_120)
            result = FileTypeUtils.withSize120(url);
        else if (sizeType == FrescoLoader.SizeType.Size_64)
            result = FileTypeUtils.withSize64(url);
        return result;
    }

    /**
     * 加载头像，显示圆形头像
     */
    public void loadRoundedImage(com.facebook.drawee.view.SimpleDraweeView draweeView, String url, int borderColor,
                                 FrescoLoader.SizeType sizeType, boolean needProgress) {
        loadRoundedImage(draweeView, url, borderColor, 2, sizeType, needProgress);
    }

    /**
     * Follows the same two paths as loadImage: a null resize waits for the view's measured size
     * before applyRoundedHierarchy runs. No decode options are set, so animations decode in full.
     */
    public void loadAnimImgAsRound(final com.facebook.drawee.view.SimpleDraweeView draweeView, final Uri uri,
                                   final int borderColor, final int cornerRadius,
                                   @Nullable ResizeOptions resize, final boolean needProgress) {
        DLog.d(TAG, "loadAnimImgAsRound uri:%s resize:%s", uri, resize);
        if (resize == null) {
            ImageSizeTask task = new ImageSizeTask(draweeView);
            task.getSize(new ImageSizeCallback() {
                @Override
                public void onSizeMeasured(int w, int h) {
                    DLog.d(TAG, "loadAnimImgAsRound onSizeReady w:%d h:%d", w, h);
                    ResizeOptions resize = ResizeOptions.forDimensions(w, h);
                    applyRoundedHierarchy(draweeView, uri, borderColor, cornerRadius, resize, needProgress);
                }
            });
        } else {
            applyRoundedHierarchy(draweeView, uri, borderColor, cornerRadius, resize, needProgress);
        }
    }

    /**
     * Sets a controller that always autoplays, then adjusts the rounding once the final image is
     * set, because the choice depends on whether that image is animated.
     */
    private void applyRoundedHierarchy(final com.facebook.drawee.view.SimpleDraweeView draweeView, Uri uri,
                                       final int borderColor, final int cornerRadius,
                                       @Nullable ResizeOptions resize, boolean needProgress) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(resize)
                .build();

        draweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo,
                                  @Nullable Animatable animatable) {
                        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) draweeView.getHierarchy();
                        // Both branches change only existing RoundingParams, so a hierarchy
                        // without them stays unrounded. Animated images get borderColor as the
                        // overlay colour. Static ones switch to BITMAP_ONLY, with cornerRadius
                        // converted from dp to pixels.
                        if (animatable != null) {
                            RoundingParams rp = hierarchy.getRoundingParams();
                            if (rp != null) {
                                rp.setOverlayColor(borderColor);
                                hierarchy.setRoundingParams(rp);
                            }
                        } else {
                            RoundingParams rp = hierarchy.getRoundingParams();
                            if (rp != null) {
                                rp.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
                                rp.setCornersRadius((float) DisplayUtils.dipToPx(AppContext.getAppContext(), cornerRadius));
                                hierarchy.setRoundingParams(rp);
                            }
                        }
                    }
                })
                .build());

        if (needProgress) {
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) draweeView.getHierarchy();
            hierarchy.setProgressBarImage(R.drawable.kv_progress_rotate, ScalingUtils.ScaleType.CENTER_INSIDE);
            draweeView.setHierarchy(hierarchy);
        }
    }

    /**
     * Prepares the hierarchy first (300 ms fade, video background colour, centred placeholder,
     * centre-crop image) and only then loads. The placeholder therefore shows while the view is
     * measured and the image fetched. The URL is parsed directly, with no trusted-host size
     * rewrite.
     */
    public void loadVideoCover(com.facebook.drawee.view.SimpleDraweeView draweeView, String url) {
        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) draweeView.getHierarchy();
        hierarchy.setFadeDuration(300);
        hierarchy.setBackgroundImage(draweeView.getResources().getDrawable(R.color.video_bg_color));
        hierarchy.setPlaceholderImage(R.drawable.kv_video_default_bg, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        draweeView.setHierarchy(hierarchy);
        loadImage(draweeView, Uri.parse(url));
    }

    /**
     * Same set-up, but with the image background and loading placeholder. It loads through the URL
     * overload with Size_300, so trusted-host URLs are rewritten first.
     */
    public void loadImageWithPlaceholder(com.facebook.drawee.view.SimpleDraweeView draweeView, String uri) {
        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) draweeView.getHierarchy();
        hierarchy.setFadeDuration(300);
        hierarchy.setBackgroundImage(draweeView.getResources().getDrawable(R.color.img_bg_color));
        hierarchy.setPlaceholderImage(R.drawable.kv_loading_img_df, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        draweeView.setHierarchy(hierarchy);

        loadImage(draweeView, uri, SizeType.Size_300);
    }

    /**
     * 加载缓存图片
     */
    public void loadCachedFile(final String key, final ThreadHelper.Action2 action) {
        // A file already in the disk cache is handed to action at once, on the calling thread.
        // Otherwise downloadImage fetches it, and action runs later from the pipeline's callback.
        // key must be the same URL string used for loading, since the cache key is derived from
        // it.
        final File frescoFile = getCachedFile(key);
        if (frescoFile != null && frescoFile.exists()) {
            action.accept(key, frescoFile);
        } else {
            downloadImage(key, action);
        }
    }

    /**
     * The decoded result is not used. Once the final result arrives, action gets whatever
     * getCachedFile(url) finds, which is null when nothing was stored on disk.
     */
    public void downloadImage(final String url, final ThreadHelper.Action2 action) {
        ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                .setForceStaticImage(true)
                .setDecodePreviewFrame(true)
                .build();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setImageDecodeOptions(options)
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource;
        dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);

        BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> resultSubscriber =
                new BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                // Progressive rendering can deliver intermediate results; only the finished one
                // triggers action and cleanup.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<com.facebook.imagepipeline.image.CloseableImage> ref = dataSource.getResult();
                if (action != null) {
                    action.accept(url, getCachedFile(url));
                }
                if (dataSource != null) {
                    try {
                        dataSource.close();
                        CloseableReference.closeSafely(ref);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (action != null) {
                    // On failure action receives a null file alongside the url.
                    action.accept(url, null);
                }
                Throwable e = dataSource.getFailureCause();
                if (e != null) {
                    e.printStackTrace();
                }
            }
        };

        if (dataSource != null) {
            try {
                // CallerThreadExecutor runs the subscriber on whichever thread the pipeline
                // delivers results, so action cannot assume the main thread.
                dataSource.subscribe(resultSubscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the encoded cache has no entry. A non-null File is not checked for
     * existence; loadCachedFile does that itself. The cast expects the main file cache to return
     * file-backed resources.
     */
    public File getCachedFile(String image) {
        ImageRequest mImageRequest = ImageRequest.fromUri(image);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(mImageRequest, null);

        com.facebook.binaryresource.BinaryResource resource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        File result = null;
        if (resource != null) {
            result = ((com.facebook.binaryresource.FileBinaryResource) resource).getFile();
        }

        if (result != null) {
            DLog.d(TAG, "getFrescoImgFile : " + result.getAbsolutePath());
        }
        return result;
    }

    /**
     * Size_00 leaves URLs unchanged in getSizedUrl; the other three select a sized variant.
     */
    public enum SizeType {Size_00, Size_300, Size_120, Size_64}

    public void pauseImagePipeline() {
        // The isPaused checks make repeated pause or resume calls no-ops.
        if (!com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isPaused()) {
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().pause();
        }
    }

    public void resumeImagePipeline() {
        if (com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isPaused()) {
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().resume();
        }
    }

}
