/*
 * Builds small share images from a URL through Fresco. Each loader requests a 64-pixel static
 * decode, copies the bitmap before the pipeline's reference is released, and reports to its
 * callback on ThreadHelper's executor. loadShareImageFile shrinks the copy and saves it.
 * loadMergedBitmap also fetches a drawable resource and draws it, centred, on a darkened copy;
 * loadMergedImageFile saves that result. Saving goes through saveToCache, which names the file
 * from the URL and writes it into the FileCacheUtil temp directory with BitmapFileUtils.
 */
package com.yy.knowledge.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.common.utils.filecache.FileCacheUtil;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixtebex.lang.utils.ThreadHelper;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;

import java.io.File;

public class ShareImageUtils {
    private static final String TAG = "ShareImageUtils";

    // 如果图片大于 32K 缩小图片
    @NonNull
    public static Bitmap scaleDownBitmap(@NonNull Bitmap bitmap) {
        // The same bitmap is returned when it holds 32768 bytes or fewer. Otherwise both sides are
        // divided by the square root of the byte ratio, so the byte count falls to about 32K. For
        // example, a 128 × 128 ARGB_8888 bitmap has 65536 bytes and a ratio of √2 ≈ 1.414, giving
        // 90 × 90 = 32400 bytes. The int casts round sizes down.
        if (bitmap.getByteCount() > 32 * 1024) {
            double scaleRatio = Math.sqrt(1d * bitmap.getByteCount() / (32 * 1024.0d));
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scaleRatio),
                    (int) (bitmap.getHeight() / scaleRatio), true);
        }
        return bitmap;
    }

    @NonNull
    public static Bitmap overlayCenterBitmap(@NonNull Bitmap source, @NonNull Bitmap overlay) {
        // Same 32K shrink as scaleDownBitmap, applied before drawing so the merged image stays
        // small.
        if (source.getByteCount() > 32 * 1024) {
            double scaleRatio = Math.sqrt(1d * source.getByteCount() / (32 * 1024.0d));
            source = Bitmap.createScaledBitmap(source, (int) (source.getWidth() / scaleRatio),
                    (int) (source.getHeight() / scaleRatio), true);
        }

        Bitmap tmp = Bitmap.createBitmap(source);
        final Canvas canvas = new Canvas(tmp);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // The overlay fills a centred square half the length of the shorter side. For a 90 × 60
        // source, imgSize is 30, because the integer division happens before the float conversion,
        // and the square runs from (30, 15) to (60, 45).
        float imgSize = Math.min(source.getWidth(), source.getHeight()) / 2;
        final RectF destination = new RectF();
        destination.left = (source.getWidth() - imgSize) / 2;
        destination.top = (source.getHeight() - imgSize) / 2;
        destination.right = destination.left + imgSize;
        destination.bottom = destination.top + imgSize;

        // The translucent black fill is drawn over the whole copy before the overlay, so the
        // overlay itself is not darkened. The whole overlay is scaled into the square regardless
        // of its own aspect ratio.
        canvas.drawColor(Color.parseColor("#4d000000"));
        canvas.drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), destination, paint);

        return tmp;
    }

    /**
     * Decodes at most 64px (ResizeOptions.forSquareSize(64)), shrinks the result to about 32K, and saves it to
     * the temp cache. When decoding succeeds but yields no static bitmap, action is never called.
     */
    public static void loadShareImageFile(final String url, final ThreadHelper.Action1<File> action) {
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                .setForceStaticImage(true)
                .setDecodePreviewFrame(true)
                .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .setResizeOptions(ResizeOptions.forSquareSize(64))//图片大小尺寸控制
                .setImageDecodeOptions(options)
                .build();

        DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource;
        dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(request, "share_img_merge_request");
        // Callbacks run on ThreadHelper.getExecutor(), not on the main thread.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
                         @Override
                         protected void onNewResultImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                             Bitmap iconBmp = null;
                             CloseableReference<com.facebook.imagepipeline.image.CloseableImage> result = dataSource.getResult();
                             if (result != null) {
                                 try {
                                     com.facebook.imagepipeline.image.CloseableImage rsBmp = result.get();
                                     // Animated or other non-static results are not
                                     // CloseableStaticBitmap, so they leave iconBmp null.
                                     if (rsBmp instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
                                         iconBmp = ((com.facebook.imagepipeline.image.CloseableStaticBitmap) rsBmp).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false);
                                     }
                                 } finally {
                                     // iconBmp is a copy, so closing the image reference here does
                                     // not release the memory it uses.
                                     CloseableReference.closeSafely(result);
                                 }
                             }
                             if (iconBmp != null) {
                                 iconBmp = scaleDownBitmap(iconBmp);
                                 // The saved name comes from the URL's file name, and its ending
                                 // decides the format in BitmapFileUtils.saveBitmap.
                                 String fileName = UrlStringUtils.getFileName(url);
                                 String path = saveToCache(iconBmp, fileName);
                                 if (action != null) {
                                     // saveToCache returns null when no temp directory exists, and
                                     // a blank path is passed on as a null File.
                                     action.accept(StringUtils.isBlank((CharSequence) path)?null:new File(path));
                                 }
                             }
                         }

                         @Override
                         protected void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                             if (action != null) {
                                 // A failed fetch still reports, with a null File.
                                 action.accept(null);
                             }
                         }
                     }, ThreadHelper.getExecutor()
        );
    }

    // 通过 fresco 加载的 bitmap
    public static void loadMergedBitmap(@NonNull final String url, @DrawableRes final int drawableRes, final ThreadHelper.Action1<Bitmap> action) {
        // Decodes the URL exactly as loadShareImageFile does, then fetches drawableRes through the
        // same pipeline from inside that callback. action receives the merged bitmap. If only the
        // resource fails, it gets the unmerged copy. It gets null if the URL fails or yields no
        // static bitmap.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                .setForceStaticImage(true)
                .setDecodePreviewFrame(true)
                .build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .setResizeOptions(ResizeOptions.forSquareSize(64))//图片大小尺寸控制
                .setImageDecodeOptions(options)
                .build();

        DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource;
        dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(request, "share_img_merge_request");
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
                         @Override
                         protected void onNewResultImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                             Bitmap iconBmp = null;
                             CloseableReference<com.facebook.imagepipeline.image.CloseableImage> result = dataSource.getResult();
                             if (result != null) {
                                 try {
                                     com.facebook.imagepipeline.image.CloseableImage rsBmp = result.get();
                                     if (rsBmp instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
                                         iconBmp = ((com.facebook.imagepipeline.image.CloseableStaticBitmap) rsBmp).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, false);
                                     }
                                 } finally {
                                     CloseableReference.closeSafely(result);
                                 }
                             }

                             // baseBitmap is final so the nested subscriber can read it. The
                             // resource is fetched even when baseBitmap is null, and action then
                             // receives null.
                             final Bitmap baseBitmap = iconBmp;
                             DLog.d(TAG, "onNewResultImpl:%s", iconBmp);
                             //获取本地图
                             ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(drawableRes).build();
                             com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, "share_img_merge_request")
                                     .subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber(){
                                              @Override
                                              protected void onNewResultImpl(Bitmap bitmap) {
                                                  Bitmap rs = null;
                                                  // The resource bitmap is used only inside this
                                                  // callback, since BaseBitmapDataSubscriber keeps it
                                                  // valid just for the call. The merged result is
                                                  // drawn from baseBitmap, so it does not hold the
                                                  // resource bitmap.
                                                  if (baseBitmap != null && !baseBitmap.isRecycled()) {
                                                      rs = overlayCenterBitmap(baseBitmap, bitmap);
                                                  }
                                                  if (action != null) {
                                                      action.accept(rs);
                                                  }
                                              }

                                              @Override
                                              protected void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                                                  if (action != null) {
                                                      // When the resource cannot be loaded, the URL's copy
                                                      // is passed on unmerged and unshrunk, because
                                                      // shrinking happens only in overlayCenterBitmap.
                                                      action.accept(baseBitmap);
                                                  }
                                              }
                                          }
                                            , ThreadHelper.getExecutor()

                                     );
                         }

                         @Override
                         protected void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                             DLog.e(TAG, "onFailureImpl");
                             if (action != null) {
                                 action.accept(null);
                             }
                         }
                     }, ThreadHelper.getExecutor()
        );
    }

    /**
     * Saves whatever loadMergedBitmap produces, including the unmerged fallback. A null bitmap
     * reports null to action without touching the disk.
     */
    public static void loadMergedImageFile(final String url, @DrawableRes final int drawableRes, final ThreadHelper.Action1<File> action) {
        loadMergedBitmap(url, drawableRes, new ThreadHelper.Action1<Bitmap>() {
            @Override
            public void accept(@Nullable Bitmap bitmap) {
                if (bitmap == null) {
                    DLog.e(TAG, "mergeShareVideoImg getShareBitmap is null.");
                    if (action != null) {
                        action.accept(null);
                    }
                    return;
                }

                String fileName = UrlStringUtils.getFileName(url);
                String path = saveToCache(bitmap, fileName);
                if (action != null) {
                    action.accept(StringUtils.isBlank((CharSequence) path)?null:new File(path));
                }
            }
        });
    }

    @Nullable
    private static String saveToCache(@Nullable Bitmap bitmap, String fileName) {
        // The name is the prefix, the current milliseconds and the URL's file name, as in
        // share_img_merge_<millis>cover.jpg. This separates saves of one URL made at different
        // milliseconds.
        fileName = String.format("share_img_merge_%s%s", System.currentTimeMillis(), fileName);

        File dir = FileCacheUtil.getInstance().getTypeDir(FileCacheUtil.CacheFileType.SdTemp);
        // tmp is set before the save attempt, so a path comes back whenever the temp directory
        // exists. A failed save is only logged.
        String tmp = null;
        if (dir != null) {
            tmp = dir.getAbsolutePath().concat(File.separator).concat(fileName);
            DLog.d(TAG, "mergeShareVideoImg image path:%s", tmp);
            try {
                BitmapFileUtils.saveBitmap(bitmap, tmp);
            } catch (Exception ige) {
                DLog.e(TAG, "saveImage failed.");
            }
        }
        return tmp;
    }
}
