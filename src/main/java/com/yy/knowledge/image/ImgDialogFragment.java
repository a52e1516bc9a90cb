/*
 * One pager page that loads a single ImageBean with Fresco and shows it in a zoomable
 * PhotoDraweeView, or, for very tall still images, in a SubsamplingScaleImageView. The bean
 * arrives through the arguments Bundle set by newInstance and is read in onCreate; onCreateView
 * then wires taps and starts loading. The request always goes through the drawee controller, and
 * once the final image is set, its size and local file decide which view stays visible. A tap on
 * either view, or outside the photo, goes through the activity's back handling. The pager adapter
 * pushes the LaunchOption in through onOptionChanged.
 */
package com.yy.knowledge.image;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixtebex.lang.AppContext;
import com.ixtebex.lang.net.ReleaseHelper;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;
import com.yy.knowledge.view.LoadingOverlay;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.subsampling.SubsamplingScaleImageView;

import java.io.File;

import me.relex.photodraweeview.PhotoDraweeView;
import me.relex.photodraweeview.OnPhotoTapListener;

public class ImgDialogFragment extends DialogFragment implements View.OnClickListener, LaunchOptionListener {

    private PhotoDraweeView             photoView;
    private SubsamplingScaleImageView   scaleImageView;
    private TextView                    errorText;
    /**
     * Last option received from the adapter; null until the first onOptionChanged.
     */
    private ImageViewerActivity.LaunchOption option;
    private ImageBean                  imageBean;
    private LoadingOverlay              controller;
    private View                        loadingView;
    /**
     * Becomes true once a final image has been placed in a view; it stays false after a failure.
     */
    private boolean                     loaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment recreation, so the bean is read back from them rather than
        // passed through a constructor.
        Bundle args = getArguments();
        if (args != null) {
            imageBean = (ImageBean) args.getSerializable("ext_img_bean");
        }
    }

    private Uri toUri(String path) {
        if (URLUtil.isHttpUrl(path) || URLUtil.isHttpsUrl(path) || isResourceUri(path)) {
            return Uri.parse(path);

        } else {
            return Uri.fromFile(new File(path));
        }
    }

    private boolean hasImagePath() {
        return imageBean != null && !StringUtils.isBlank((CharSequence) imageBean.getPath());
    }

    /**
     * Fresco's resource URI form, which must be parsed as a URI rather than wrapped as a file.
     */
    public static boolean isResourceUri(String uri) {
        return uri != null && uri.startsWith("res:///");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.imgviewer_fragment_layout, container, false);
        photoView = (PhotoDraweeView) root.findViewById(R.id.gif_sdv);
        scaleImageView = (SubsamplingScaleImageView) root.findViewById(R.id.scale_image_view);
        loadingView = root.findViewById(R.id.loading_view);
        errorText = (TextView) root.findViewById(R.id.error_tv);

        // The subsampling view fits tall images to the screen width.
        scaleImageView.setFitScreen(true);
        scaleImageView.setMinimumScaleType(2);
        // Without a usable path, only the error text shows; no listeners are bound and no load
        // starts.
        if (hasImagePath()) {
            errorText.setVisibility(View.GONE);
            setupGestures();
            loadImage();

        } else {
            errorText.setVisibility(View.VISIBLE);
        }
        return root;
    }

    private void setupGestures() {
        bindTapListeners();
        // Returns false so long presses are not consumed by either view.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        };

        photoView.setOnLongClickListener(longClickListener);
        scaleImageView.setOnLongClickListener(longClickListener);
    }

    @Override
    public void onOptionChanged(ImageViewerActivity.LaunchOption option) {
        ImageViewerActivity.LaunchOption oldOption = this.option;
        this.option = option;
        // Rebinds only while the fragment is added and resumed, and only when an earlier option
        // exists and differs. LaunchOption does not override equals, so this compares references:
        // a different instance counts as a change even with equal fields, while the same instance
        // re-sent by setPrimaryItem does not.
        if (isAdded() && isResumed() && oldOption != null && !oldOption.equals(option)) {
            bindTapListeners();
        }
    }

    /**
     * Each tap on the subsampling view, on the drawn photo, or outside it leads to goBack.
     */
    public void bindTapListeners() {
        // scalable image view
        scaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // zoomable image view
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                goBack();
            }

            @Override
            public void onOutsidePhotoTap() {
                goBack();
            }
        });
    }

    private void loadImage() {
        Uri uri = toUri(imageBean.getPath());

        loadUri(uri);
    }

    /**
     * Goes through the activity's back handling. It is skipped when the fragment is detached, and
     * any exception there is printed, not rethrown.
     */
    private void goBack() {
        if (isAdded()) {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Caps the decoded size at the screen's width and height to limit memory for large pictures.
     */
    private ResizeOptions createResizeOptions() {
        return new ResizeOptions(DisplayUtils.getScreenWidth(AppContext.getAppContext()), DisplayUtils
                .getScreenHeight(AppContext.getAppContext()));
    }

    /**
     * Shows the spinner and builds an auto-rotated, screen-sized request. It attaches the request
     * to the drawee with a listener that hides the spinner and picks the display view.
     * setOldController lets the drawee reuse its existing controller.
     */
    private void loadUri(final Uri uri) {
        loadingView.setVisibility(View.VISIBLE);

        final ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setResizeOptions(createResizeOptions());

        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(photoView.getController());

        controllerBuilder = controllerBuilder
                .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);

                        // Callbacks can arrive after the fragment is detached, so views are
                        // touched only while it is added.
                        if (isAdded()) {
                            loadingView.setVisibility(View.GONE);
                            if (imageInfo != null) {
                                // A file URI contributes its path and any other URI its full
                                // string; http(s) images are looked up in Fresco's cache. The
                                // subsampling view is used only when that file exists and the
                                // image counts as long. Otherwise the drawee shows the image, and
                                // the subsampling view's file is cleared.
                                File imgFile = null;
                                // very tall images go to the subsampling view, others to the zoomable drawee
                                if ((imgFile = resolveFile("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString())) != null
                                        && getContext() != null
                                        && isLongImage(imageInfo.getWidth(), imageInfo.getHeight(), uri.getPath())) {
                                    scaleImageView.setImageFile(imgFile.getAbsolutePath());
                                    scaleImageView.setVisibility(View.VISIBLE);
                                    photoView.setVisibility(View.GONE);

                                } else {
                                    photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                                    photoView.setVisibility(View.VISIBLE);
                                    scaleImageView.setVisibility(View.GONE);
                                    scaleImageView.setImageFile(null);
                                }

                                loaded = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // On failure the spinner is hidden and an error toast is shown.
                        if (isAdded()) {
                            loadingView.setVisibility(View.GONE);
                            ToastUtils.showError("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
                        }
                    }
                })
                .setAutoPlayAnimations(true);

        // A non-blank url is loaded as a low-resolution image, shown until the full request
        // completes.
        if (!StringUtils.isBlank((CharSequence) imageBean.getUrl())) {
            controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(toUri(imageBean.getUrl())));
        }

        com.facebook.drawee.controller.AbstractDraweeController draweeController = controllerBuilder.build();
        photoView.setController(draweeController);
    }

    /**
     * Returns null when a local file is missing or the cache lookup finds nothing; e.g. a missing
     * "/sdcard/a.jpg" gives null, and an existing one gives its File.
     */
    private File resolveFile(final String uri) {
        File resolveFile = null;
        if (URLUtil.isHttpUrl(uri) || URLUtil.isHttpsUrl(uri)) {
            resolveFile = FrescoLoader.getInstance().getCachedFile(uri);
        } else {
            resolveFile = new File(uri);
        }

        return resolveFile == null || resolveFile.exists() ? resolveFile : null;
    }

    /**
     * True only when the height exceeds three times the width and the suffix matches neither
     * listed string; e.g. 1000x3001 is long, while 1000x3000 is not.
     */
    private boolean isLongImage(int w, int h, String uri) {
        String suffix = UrlStringUtils.getFileSuffix(uri);
        return !(".gif".equalsIgnoreCase(suffix) || "webp".equalsIgnoreCase(suffix)) && h > w * 3;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finishes the activity directly for the back button or drawee id, when this fragment is
        // registered as their click listener.
        if (id == R.id.back_iv || id == R.id.gif_sdv) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Calls ReleaseHelper keyed by this fragment's hash code before the view is torn down.
        ReleaseHelper.release(hashCode());
        if (controller != null) {
            controller.dismiss();
            controller = null;
        }
        super.onDestroyView();
    }

    /**
     * Stores the bean in the arguments under the key onCreate reads, so the pager can recreate the
     * page after a state restore.
     */
    public static ImgDialogFragment newInstance(ImageBean imageBean) {
        ImgDialogFragment f = new ImgDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("ext_img_bean", imageBean);
        f.setArguments(args);

        return f;
    }
}
