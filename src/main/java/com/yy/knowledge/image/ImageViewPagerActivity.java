/*
 * Shows a full-screen, swipeable pager of images that closes on any tap. It is opened in one of
 * two ways. One is start, which packs an ImageItem list, a first index and an indicator flag into
 * the intent. The other is an intent carrying the image-preview action, whose images come from the
 * image selector's current selection as file URIs. loadIntentData builds imageBeans, drops null
 * entries, hands the list to the inner adapter and picks the first page. The adapter then builds
 * one Fresco-backed PhotoDraweeView per page, keeping zoom off until that page's load ends.
 */
package com.yy.knowledge.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tencent.mars.xlog.DLog;
import com.yancy.imageselector.bean.Image;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;
import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ImageViewPagerActivity extends BaseActivity {

    private MultiTouchViewPager viewPager;
    private ImagePagerAdapter adapter;
    /**
     * Starts as an empty list so copyImages has a destination on the preview path; the other path
     * replaces it with the list read from the intent, which may be null.
     */
    private ArrayList<ImageItem> imageBeans = new ArrayList<>();
    private CircleIndicator indicator;

    /**
     * The three extra keys must match the ones read in loadIntentData; pos names the first page
     * shown, and needIndicator only takes effect when more than one image survives null removal.
     */
    public static void start(Context context, ArrayList<ImageItem> imgs, int pos, boolean needIndicator) {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("imageviewpager_img_beans", imgs);
        intent.putExtra("imageviewpager_index", pos);
        intent.putExtra("imageviewpager_indicator", needIndicator);
        context.startActivity(intent);
    }

    @Override
    public boolean initViews(Bundle savedInstanceState) {
        // The adapter is attached here with no data yet; loadIntentData calls adapter.setImages,
        // so it depends on this method having run first.
        setContentLayout(R.layout.activity_imageviewpager, false);

        indicator = (CircleIndicator) findViewById(R.id.indicator);
        viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        return true;
    }

    @Override
    public void loadIntentData() {
        int pos = 0;
        Intent intent = getIntent();
        // isBlank is checked first so a null action never reaches equals.
        if (!StringUtils.isBlank(intent.getAction())
                && intent.getAction().equals("com.yancy.imageselector.imagepreview")) {
            // The preview path ignores the image-list extra and reads the selector's singleton
            // selection, but the index and indicator flag still come from the same extras.
            ArrayList<Image> selectedImageList = com.yancy.imageselector.ImageSelection.getInstance().getSelectedImages();
            pos = intent.getIntExtra("imageviewpager_index", 0);
            copyImages(selectedImageList, imageBeans);
        } else {
            imageBeans = intent.getParcelableArrayListExtra("imageviewpager_img_beans");
            pos = intent.getIntExtra("imageviewpager_index", 0);
        }

        // With a null or empty list nothing below runs, so the adapter keeps a null list and
        // getCount reports 0 pages.
        if (!CollectionUtils.isCollectionEmpty(imageBeans)) {
            // remove nulls
            imageBeans = removeNulls(imageBeans);

            adapter.setImages(imageBeans);
            // An out-of-range index falls back to page 0; e.g. three items with one null and pos 2
            // leave two items, and 2 >= 2 selects page 0.
            viewPager.setCurrentItem(pos >= imageBeans.size() ? 0 : pos);
            boolean needIndicator = intent.getBooleanExtra("imageviewpager_indicator", false);
            // With a single image the indicator is hidden even when requested.
            if (needIndicator && imageBeans.size() > 1) {
                indicator.setViewPager(viewPager);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the activity's list by reference, so the activity must call setImages again after
     * replacing imageBeans.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<ImageItem> images;

        public void setImages(ArrayList<ImageItem> images) {
            this.images = images;
            // Notifying makes the pager re-read getCount after the list is swapped.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return CollectionUtils.isCollectionEmpty(images) ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            DLog.d("ImageViewPagerActivity", "destroyItem:" + position);
            // The object removed is the PhotoDraweeView returned by instantiateItem for this
            // position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DLog.d("ImageViewPagerActivity", "instantiateItem:" + position);
            ImageItem imageItem = images.get(position);

            final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());

            // Zoom stays off while loading; the listener below turns it on once the load succeeds
            // or fails.
            photoView.setZoomable(false);

            // Autoplay starts animated images as soon as they are set; the caller context from the
            // item is passed through to Fresco unchanged.
            photoView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequest.fromUri(imageItem.uri))
                    .setCallerContext(imageItem.callerContext)
                    .setAutoPlayAnimations(true)
                    .setOldController(photoView.getController())
                    .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            // 加载失败后也允许缩放
                            photoView.setZoomable(true);
                        }

                        @Override
                        public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            // A null ImageInfo leaves zoom off and the view's scale untouched.
                            if (imageInfo == null) {
                                return;
                            }

                            photoView.setZoomable(true);
                            // Passing the decoded size lets the view fit its zoom bounds to the
                            // real image dimensions.
                            photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    })
                    .build());
            photoView.setOnViewTapListener(tapListener);
            photoView.setOnClickListener(clickListener);

            // A failed addView is only logged; the view is still returned, so the pager tracks a
            // page that was never attached.
            try {
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                DLog.e("ImageViewPagerActivity", "instantiateItem", e);
            }

            return photoView;
        }
    }

    /**
     * Tap and click both close the activity, so any touch on a page dismisses the whole viewer.
     */
    private final OnViewTapListener tapListener = new OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            finish();
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Builds a new list in the original order rather than editing origin in place.
     */
    private ArrayList<ImageItem> removeNulls(ArrayList<ImageItem> origin) {
        ArrayList<ImageItem> target = new ArrayList<>();
        for (ImageItem item : origin) {
            if (null != item) {
                target.add(item);
            }
        }

        return target;
    }

    /**
     * Returns without touching dstList when either list is null; otherwise dstList is cleared
     * first so repeated calls do not duplicate entries.
     */
    private void copyImages(ArrayList<com.yancy.imageselector.bean.Image> preList, ArrayList<ImageItem> dstList) {
        if (null == preList || null == dstList) {
            return;
        }

        dstList.clear();

        ImageItem temp;
        for (Image image : preList) {
            // Each selected path becomes a file URI, with a null caller context.
            temp = new ImageItem(null, Uri.fromFile(new File(image.path)));
            dstList.add(temp);
        }
    }
}
