/*
 * Fullscreen swipeable image viewer. When started with the image selector's preview action, it
 * builds its list from the selector's current selection; otherwise it reads the Intent extras
 * written by launch. It drops entries without a path and feeds the rest to a
 * FragmentStatePagerAdapter that makes one ImgDialogFragment per image. A LaunchOption decides
 * whether a text counter, dot indicator or neither is shown and whether the back button appears.
 * The adapter forwards that option to whichever page fragment is current. initData relies on the
 * views found in initView.
 */
package com.yy.knowledge.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yancy.imageselector.bean.Image;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Fullscreen image viewer which you can swipe to view all pictures.
 *
 */
public class ImageViewerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so subclasses can read it. After initData it holds only non-null beans with a
     * non-blank path, or stays as delivered when that was null or empty.
     */
    protected ArrayList<ImageBean> images;
    private   TextView       pageCounter;
    private   LaunchOption   option;
    private   ViewPager      viewPager;
    private   ImageView      backButton;
    private   CircleIndicator indicator;
    private   ImgPreviewPagerAdapter adapter;

    /**
     * Puts the beans, start index and option into the Intent as Serializable extras under the keys
     * initData reads. option may be null, in which case initData falls back to defaults.
     */
    public static void launch(Context context, ArrayList<ImageBean> imageBeans, int index, LaunchOption option) {
        Intent i = new Intent(context, ImageViewerActivity.class);
        i.putExtra("img_beans", imageBeans);
        i.putExtra("index", index);
        i.putExtra("launch_option", option);
        context.startActivity(i);

        // Only an Activity can override the pending transition, so other contexts start without
        // the zoom-in animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_enter_zoomin, R.anim.activity_anim_none);
        }
    }

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setupContentView(R.layout.image_viewer_activity, false);

        viewPager = (ViewPager) findViewById(R.id.vp_image_viewer);
        backButton = (ImageView) findViewById(R.id.back_iv);
        pageCounter = (TextView) findViewById(R.id.tv_pages);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        // Leaves a 10-pixel gap between adjacent pages while swiping.
        viewPager.setPageMargin(10);
        return true;
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        // Each newly selected page refreshes the counter through onPageChanged, which subclasses
        // can extend.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        int index = 0;
        // The selector's preview action takes priority over the bean extras: images come from the
        // selector's selected list, and the start index comes from its own extra key.
        if (!StringUtils.isBlank((CharSequence) intent.getAction())
                && intent.getAction().equals("com.yancy.imageselector.imagepreview")) {
            ArrayList<Image> getImages = com.yancy.imageselector.ImageSelection.getInstance().getSelectedImages();
            index = intent.getIntExtra("imageviewpager_index", 0);
            images = toImageBeans(getImages);
            // The option field is still unset on the first pass, so the preview path defaults to
            // mode 0 (no indicator) and no back button.
            if (option == null) {
                option = new LaunchOption();
                option.showBackButton = false;
                option.indicatorMode = 0;
            }
        } else {
            // Otherwise everything comes from the extras written by launch. A missing option falls
            // back to LaunchOption defaults: text counter, back button shown.
            images = (ArrayList<ImageBean>) intent.getSerializableExtra("img_beans");
            option = (LaunchOption) intent.getSerializableExtra("launch_option");
            index = intent.getIntExtra("index", 0);
            if (option == null) {
                option = new LaunchOption();
            }
        }

        if (images != null && images.size() > 0) {
            // Filtering can empty the list, which is why the size is checked again before the
            // adapter is created.
            images = filterValidBeans(images);
            if (images.size() > 0) {
                adapter = new ImgPreviewPagerAdapter(getSupportFragmentManager(), images);
                viewPager.setAdapter(adapter);
                // An out-of-range index falls back to the first page; e.g. index 5 with 3 images
                // opens page 0.
                if (index < 0 || index >= images.size()) {
                    index = 0;
                }
                // For index 0, setCurrentItem leaves the page unchanged and fires no selection
                // event, so onPageChanged is called directly to fill the counter.
                viewPager.setCurrentItem(index);
                adapter.setPosition(index);
                onPageChanged(index);
            }
        }
        // Runs even when no adapter was created, so the counter, indicator and back button still
        // get the option's visibility.
        refreshViews();
    }

    /**
     * Returns a new list holding, in order, the beans that are non-null and have a non-blank path;
     * e.g. [A, null, B with blank path, C] gives [A, C].
     */
    private ArrayList<ImageBean> filterValidBeans(ArrayList<ImageBean> beans) {
        ArrayList<ImageBean> filterBeans = new ArrayList<>();
        for (ImageBean bean : beans) {
            if (bean == null || StringUtils.isBlank((CharSequence) bean.getPath())) {
                continue;
            }
            filterBeans.add(bean);
        }
        return filterBeans;
    }

    /**
     * Shows the one-based position over the adapter's count; e.g. position 2 of 5 reads "3/5". The
     * adapter must already be set.
     */
    protected void onPageChanged(int newPosition) {
        ImageBean post = images.get(newPosition);
        pageCounter.setText(String.format("%s/%s", (newPosition + 1), adapter.getCount()));
    }

    /**
     * Pushes the option into the adapter, then sets view visibility. The text counter shows only
     * with at least two images and indicatorMode 1, and the dots only with at least two images and
     * mode 2. Any other mode, or a single image, hides both.
     */
    private void refreshViews() {
        if (adapter != null) {
            adapter.applyOption(option);
        }

        if (option != null) {
            if (images != null && images.size() > 1) {
                if (option.indicatorMode == 0) {
                    pageCounter.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                } else if (option.indicatorMode == 1) {
                    pageCounter.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                } else if (option.indicatorMode == 2) {
                    // The dot indicator is bound to the pager so it knows the page count and
                    // follows swipes.
                    indicator.setViewPager(viewPager);
                    indicator.setVisibility(View.VISIBLE);
                    pageCounter.setVisibility(View.GONE);
                } else {
                    pageCounter.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                }
            } else {
                pageCounter.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
            }

            if (option.showBackButton) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the page currently in front, as recorded by the adapter's
        // setPrimaryItem.
        if (adapter != null && adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the zoom-out replaces the default close animation,
        // mirroring the zoom-in used by launch.
        overridePendingTransition(R.anim.activity_anim_none, R.anim.activity_exit_zoomout);
    }

    /**
     * Creates a fresh ImgDialogFragment for each position from the bean list it was given. It also
     * tracks the front page so the option and permission results can reach it.
     */
    public static class ImgPreviewPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<ImageBean> beans;
        private DialogFragment       currentFragment;
        private LaunchOption         option;
        private int position = -1;

        public ImgPreviewPagerAdapter(FragmentManager fm, ArrayList<ImageBean> beans) {
            super(fm);
            this.beans = beans;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Stores the option for fragments that become primary later, and passes it to the current
         * one right away.
         */
        public void applyOption(LaunchOption option) {
            this.option = option;
            if (currentFragment instanceof LaunchOptionListener) {
                ((LaunchOptionListener) currentFragment).onOptionChanged(option);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentAt(position);
        }

        @Override
        public int getCount() {
            return beans == null ? 0 : beans.size();
        }

        /**
         * Returns null for a null bean; the list built by initData is already filtered, so that
         * case does not arise there.
         */
        public DialogFragment fragmentAt(int position) {
            DialogFragment fragment = null;
            ImageBean bean = beans.get(position);
            if (bean != null) {
                fragment = ImgDialogFragment.newInstance(bean);
            }
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this for the page now in front. Every item comes from fragmentAt, so
            // the cast holds, and the stored option is re-sent so a newly shown page receives it.
            currentFragment = (DialogFragment) object;
            if (currentFragment instanceof LaunchOptionListener) {
                ((LaunchOptionListener) currentFragment).onOptionChanged(option);
            }
        }

        public DialogFragment getCurrentFragment() {
            return currentFragment;
        }
    }

    /**
     * Serializable so it can travel as an Intent extra from launch to initData.
     */
    public static class LaunchOption implements Serializable {
        public int     indicatorMode = 1;  // 0:none, 1:text, 2:dots
        public boolean zoomable      = true;
        public boolean autoPlay      = false;
        public boolean showBackButton = true;
    }

    /**
     * Copies each selector Image path into a new ImageBean. A null or empty input returns null,
     * which makes initData skip the pager setup.
     */
    private ArrayList<ImageBean> toImageBeans(ArrayList<Image> getImages) {
        ArrayList<ImageBean> imageBeans = null;
        if (!CollectionUtils.isCollectionEmpty(getImages)) {
            imageBeans = new ArrayList<>();
            ImageBean bean = null;
            for (Image imageBean : getImages) {
                bean = new ImageBean(imageBean.path);
                imageBeans.add(bean);
            }
        }
        return imageBeans;
    }
}
