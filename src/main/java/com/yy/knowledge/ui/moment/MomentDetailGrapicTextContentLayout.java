/*
 * Builds a vertical column of text blocks and images from a list of MomentImageItem, then ends it
 * with either an original-link row or a blank spacer. setContent stores the items and the link and
 * calls rebuildViews. rebuildViews clears the layout and adds a text block and/or an image for
 * each item, each narrower than the screen by 15dp on both sides and placed 20dp below the child
 * above it. An image is sized from its item's aspect ratio, or at 4:3 until Fresco reports the
 * decoded size; that size is then written back into the item so later rebuilds reuse it. Tapping
 * an image opens the image viewer over all image items, starting at the tapped one.
 */
package com.yy.knowledge.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.duowan.openshare.util.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mars.xlog.DLog;
import com.yy.knowledge.JS.ImageContext;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.image.ImageViewerActivity;
import com.yy.knowledge.ui.main.WebViewActivity;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.DensityUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.widget.ContentContainerLayout;
import com.yy.knowledge.view.widget.ContentTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文正文内容
 */
public class MomentDetailGrapicTextContentLayout extends LinearLayout {
  /**
   * Log tag used when an image fails to load.
   */
  private final String tag = "MomentDetailGrapicTextContentLayout";
  private Context context;
  /**
   * Kept as passed in. rebuildViews writes sizes back into these items, and ImageClickListener
   * reads the whole list when an image is tapped.
   */
  private List<MomentImageItem> imageItems;
  /**
   * 标记view是否显示在窗体上
   */
  private boolean attachedToWindow;
  /**
   * 原始链接地址
   */
  private String originLink;

  /**
   * Gap in dp above each text block and image; the closing spacer is twice this, 40dp.
   */
  private int topMarginDp = 20;

  /**
   * Side margin in dp; each block is the screen width minus twice this. On a 1080px-wide screen
   * where 15dp is 45px, a block is 990px wide.
   */
  private int horizontalPaddingDp = 15/*领域布局内的水平横边距*/;

  public MomentDetailGrapicTextContentLayout(Context context) {
    super(context);
    init(context);
  }

  public MomentDetailGrapicTextContentLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MomentDetailGrapicTextContentLayout(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * 初始化
   */
  private void init(Context context) {
    this.context = context;
    // Children stack top to bottom in the order rebuildViews adds them.
    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Returns the list given to setContent, including any sizes written back during rebuilds; null
   * before setContent is called.
   */
  public List<MomentImageItem> getImageContextItems() {
    return imageItems;
  }

  /**
   * 设置图文详情内容
   */
  public void setContent(List<MomentImageItem> imageItems, String originLink) {
    // Both fields are set before the rebuild because rebuildViews reads them.
    this.originLink = originLink;
    this.imageItems = imageItems;

    rebuildViews();
  }

  /**
   * 重新构建views列表
   */
  public void rebuildViews() {
    // Removing the old children first stops repeated calls from appending a second copy of the
    // content.
    removeAllViews();

    int count = getCount();
    for (int position = 0; position < count; ++position) {
      final MomentImageItem item = getImageItem(position);
      ImageContext content = item.imageContext;
      // An item without an ImageContext adds nothing.
      if (content == null) {
        continue;
      }
      // An item with both text and an image gets its text block first, with the image below it.
      if (!StringUtils.isBlank(content.sText)) {
        ContentContainerLayout contentContainerLayout = createTextContainer();
        TextView textView = createTextView();
        contentContainerLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                            ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(content.sText);
        int width = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(horizontalPaddingDp) * 2;
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DensityUtils.dpToPx(topMarginDp);
        addView(contentContainerLayout, layoutParams);
      }
      if (!StringUtils.isBlank(content.sImageUrl)) {
        final SimpleDraweeView imageView = createImageView();

        int imageWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(horizontalPaddingDp) * 2;
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dpToPx(topMarginDp);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        ImageRequestBuilder imageRequestBuilder =
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(content.sImageUrl))
                               .setAutoRotateEnabled(true);
        // 4:3 is the fallback when the URL carried no size; the view's ratio is corrected once the
        // image arrives.
        float aspectRatio = 4.0f / 3.0f;
        // With a known ratio, the height follows from the width. For example, 990px at ratio 1.5
        // gives 660px, and Fresco decodes at that size instead of the full image. item.width and
        // item.height are overwritten with these display pixels.
        if (item.aspectRatio > 0.0f) {
          int height = (int) ((float) imageWidth / item.aspectRatio);
          aspectRatio = item.aspectRatio;
          item.width = imageWidth;
          item.height = height;

          imageRequestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(imageWidth, height));
        }

        imageView.setAspectRatio(aspectRatio);

        // Passing the old controller lets Fresco reuse it for this view.
        imageView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                             .setImageRequest(imageRequestBuilder.build())
                                             .setOldController(imageView.getController())
                                             .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                                               @Override
                                               public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo,
                                                   Animatable animatable) {
                                                 super.onFinalImageSet(id, imageInfo, animatable);

                                                 //修正view宽高比例
                                                 boolean needsAspectRatio = true;
                                                 // An item that already has width, height and ratio
                                                 // keeps the ratio set above, and the decoded size is
                                                 // ignored.
                                                 if (item.width > 0 && item.height > 0
                                                     && item.aspectRatio > 0.0f) {
                                                   needsAspectRatio = false;
                                                 }
                                                 // Only a view still on screen is corrected. The
                                                 // decoded ratio is stored in the item, so the next
                                                 // rebuild takes the known-ratio branch with resize
                                                 // options. A decoded 800x1200 image gives a ratio of
                                                 // about 0.667.
                                                 if (needsAspectRatio && attachedToWindow && imageInfo != null) {
                                                   float aspectRatio = imageInfo.getWidth() * 1.0f / (imageInfo.getHeight() * 1.0f);
                                                   int imageWidth = DensityUtils.getScreenWidth()
                                                       - DensityUtils.dpToPx(horizontalPaddingDp) * 2;
                                                   item.aspectRatio = aspectRatio;

                                                   imageView.setAspectRatio(aspectRatio);
                                                 }
                                               }

                                               @Override
                                               public void onFailure(String id, Throwable throwable) {
                                                 super.onFailure(id, throwable);
                                                 // A failure is only logged; the hierarchy's failure
                                                 // drawable stays visible.
                                                 DLog.e(tag, "图片加载失败" + id);
                                               }
                                             })
                                             .setAutoPlayAnimations(true)
                                             .build());
        // Each image gets its own listener bound to its item, which is used to find its place
        // among the images.
        imageView.setOnClickListener(new ImageClickListener(item));

        addView(imageView, layoutParams);
      }
    }

    /* 原始链接 */
    if (!TextUtils.isEmpty(originLink)) {
      // The link row is a full-width frame 60dp high, holding a text with the link icon on its
      // left, 17dp from the left edge.
      FrameLayout frameLayout = new FrameLayout(context);
      TextView originLinkTv = new TextView(context);
      Drawable linkLogoDrawable = context.getDrawable(R.drawable.kv_origin_link_icon);
      // setCompoundDrawables needs explicit bounds, so the icon's intrinsic size is used to draw
      // it at its natural size.
      linkLogoDrawable.setBounds(0, 0, linkLogoDrawable.getIntrinsicWidth(), linkLogoDrawable.getIntrinsicHeight());
      originLinkTv.setCompoundDrawables(linkLogoDrawable, null, null, null);
      originLinkTv.setText(R.string.kv_origin_link);
      originLinkTv.setTextColor(context.getResources().getColor(R.color.kv_origin_link_text_color));
      originLinkTv.setTextSize(14);
      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                       FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
      layoutParams.leftMargin = DensityUtils.dpToPx(17);
      frameLayout.addView(originLinkTv, layoutParams);
      originLinkTv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // originLink is read again at tap time, so the check uses whatever value the field holds
          // then.
          if (!TextUtils.isEmpty(originLink)) {
            // Nothing happens when no Activity can be found from the context.
            Activity activity = AppUtils.findActivity(context);
            if (null != activity) {
              NavigationUtils.openWebViewWithParam(activity, new WebViewActivity.WebExtParam.Builder().setUrl(originLink)
                                                                                      .setTitle("")
                                                                                      .setShowTitleBar(true)
                                                                                      .setImmersive(true)
                                                                                      .build());
            }
          } else {
            ToastUtils.showError("跳转链接无效");
          }
        }
      });

      LinearLayout.LayoutParams linkLayoutParams =
          new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(60));
      addView(frameLayout, linkLayoutParams);
    } else {
      // Without a link, a 40dp spacer leaves room below the last block.
      Space space = new Space(context);
      LinearLayout.LayoutParams spaceLayoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(topMarginDp) * 2);
      spaceLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      addView(space, spaceLayoutParams);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    // The image-load callback reads this flag to decide whether to correct the view's ratio.
    attachedToWindow = true;
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    attachedToWindow = false;
    super.onDetachedFromWindow();
  }

  public int getCount() {
    // A null list counts as empty, so rebuildViews adds only the closing row or spacer.
    return imageItems == null ? 0 : imageItems.size();
  }

  public MomentImageItem getImageItem(int position) {
    // An out-of-range position gives null. imageItems must not be null here; rebuildViews only
    // calls this when getCount is above zero.
    return (position < 0 || position >= imageItems.size()) ? null : imageItems.get(position);
  }

  private TextView createTextView() {
    TextView textView = new ContentTextView(context);
    // Text is 18sp with 9dp of extra line spacing and a multiplier of 1.0; font padding is turned
    // off.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    textView.setTextColor(context.getResources().getColor(R.color.grapic_text_heade_content_text_color));
    textView.setIncludeFontPadding(false);
    textView.setLineSpacing(DensityUtils.dpToPx(9), 1.0f);
    return textView;
  }

  private ContentContainerLayout createTextContainer() {
    ContentContainerLayout contentContainerLayout = new ContentContainerLayout(context);
    return contentContainerLayout;
  }

  private SimpleDraweeView createImageView() {
    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
    // Images fade in over 300ms. The placeholder and the failure image are the same solid colour,
    // so a failed load looks like one that has not finished.
    simpleDraweeView.setHierarchy(
        new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(300)
                                                         .setPlaceholderImage(new
                                                                ColorDrawable(context.getResources()
                                                                                     .getColor(R.color.grapic_text_heade_content_text_color)))
                                                         .setFailureImage(new
                                                                ColorDrawable(context.getResources()
                                                                                     .getColor(R.color.grapic_text_heade_content_text_color)))
                                                         .build());
    return simpleDraweeView;
  }

  /**
   * Opens the image viewer over every image in imageItems, starting at the image this listener was
   * built for.
   */
  private class ImageClickListener implements View.OnClickListener {
    private MomentImageItem imageItem;

    public ImageClickListener(MomentImageItem imageItem) {
      this.imageItem = imageItem;
    }

    @Override
    public void onClick(View v) {
      // Nothing opens for a missing item or an empty list.
      if (imageItem == null || imageItem.imageContext == null || CollectionUtils.isCollectionEmpty(imageItems)) {
        return;
      }
      final ArrayList<ImageBean> imageBeans = new ArrayList<>();
      int showImageIndex = 0;
      int imageIndex = 0;
      for (MomentImageItem item : imageItems) {
        // Items with no image URL are skipped, so the index counts images only.
        if (item == null || item.imageContext == null || StringUtils.isBlank(item.imageContext.sImageUrl)) {
          continue;
        }
        // Items are matched by object identity. For items [text, image A, text with image B],
        // tapping B gives beans [A, B] and a start index of 1.
        if (imageItem == item && TextUtils.equals(imageItem.imageContext.sImageUrl, item.imageContext.sImageUrl)) {
          showImageIndex = imageIndex;
        }

        ImageBean imageBean = new ImageBean();
        imageBean.setPath(item.imageContext.sImageUrl);
        // The index is incremented after the match check, so showImageIndex is the zero-based
        // position among the images.
        ++imageIndex;
        imageBeans.add(imageBean);
      }
      if (CollectionUtils.isCollectionEmpty(imageBeans)) {
        return;
      }

      ImageViewerActivity.LaunchOption launchOption = new ImageViewerActivity.LaunchOption();
      launchOption.showBackButton = true;
      launchOption.indicatorMode = 1;
      // The back button is shown and indicatorMode is passed as 1.
      NavigationUtils.openImageViewer(MomentDetailGrapicTextContentLayout.this.getContext(), imageBeans, showImageIndex,
                                      launchOption);
    }
  }
}
