/*
 * Hosts the footprint screen: a ViewPager of category pages under a sliding tab strip, plus a
 * dropdown that switches a tab with several sub-categories. categoryMap maps each page position to
 * its category list, and CategoryPagerAdapter builds a fragment for the checked category at that
 * position. initData fills categoryMap before it refreshes tabs, and reads title views and places
 * arrows only after the tab layout has rebuilt its tabs. Tapping a multi-category tab opens the
 * dropdown. Picking another item rechecks the list, changes the adapter's item ids and notifies
 * it, so that page's fragment is rebuilt for the new type.
 */
package com.yy.knowledge.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydero.common.widget.slidetab.OnTabSelectListener;
import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.duowan.openshare.util.DisplayUtils;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseSwipeBackActivity;
import com.yy.knowledge.ui.user.bean.UserActivityCategory;
import com.yy.knowledge.ui.user.view.ArrowView;
import com.yy.knowledge.ui.user.view.UserFootprintDropdownBoxLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class UserActivityListActivity extends BaseSwipeBackActivity implements OnTabSelectListener {
    private ViewPager viewPager2;
    private SlidingTabLayout tabLayout;
    private CategoryPagerAdapter pagerAdapter;
    private ArrayList<TextView> tabTitleViews;
    /**
     * Position of the selected page, kept by onPageSelected; the dropdown's item click and arrow
     * updates act on this page.
     */
    private int currentPage = 0;

    /**
     * Keys are consecutive page positions from 0. Signed in: 0 holds types 1 and 4, 1 holds type
     * 2, and 2 holds type 3. Signed out: 0 holds type 2 and 1 holds type 3.
     */
    private HashMap<Integer, ArrayList<UserActivityCategory>> categoryMap = new HashMap<>();
    private UserFootprintDropdownBoxLayout dropdownLayout;
    /**
     * Indexed by tab position. It holds an arrow only when signed in with more than one tab, and
     * then just one arrow, for tab 0.
     */
    private ArrayList<ArrowView> arrowViews;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setContentView(R.layout.kv_user_activity_list_layout);

        actionBar.setTitle("我的足迹");

        viewPager2 = (ViewPager) findView(R.id.user_activity_viewpager);
        tabLayout = (SlidingTabLayout) findView(R.id.user_activity_type_indicator);
        dropdownLayout = (UserFootprintDropdownBoxLayout) findView(R.id.cover_view);
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // With a limit of 2, all of the at most three pages stay alive while swiping.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager2);

        setViewPager(viewPager2);

        return true;
    }

    @Override
    public void initListeners() {
        tabLayout.setOnTabSelectListener(this);

        viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The dropdown is hidden directly here, and the arrow call below resets arrows for
                // the new page with the dropdown closed.
                if (dropdownLayout.getVisibility() == View.VISIBLE) {
                    dropdownLayout.setVisibility(View.GONE);
                }
                updateSwipeBackState();
                updateArrowStates(position, View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        dropdownLayout.setItemClickListener(new UserFootprintDropdownBoxLayout.ItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // The index follows the order of this list, because onTabSelect gave the dropdown
                // this same list.
                ArrayList<UserActivityCategory> categories = categoryMap.get(currentPage);
                // Picking the already checked item only closes the dropdown.
                if (!isCategoryChecked(categories, index)) {
                    selectCategory(categories, index);
                    // Changing the id offset gives every position a new item id, and
                    // FragmentPagerAdapter tags fragments by that id. Together with POSITION_NONE,
                    // getItem is called again, so the page gets a fragment for the newly checked
                    // type.
                    pagerAdapter.bumpVersion(1);
                    pagerAdapter.notifyDataSetChanged();
                    updateTabTitle(currentPage);
                }

                setDropdownVisibility(View.GONE);
            }
        });

        dropdownLayout.setCoverViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDropdownVisibility(View.GONE);
            }
        });
    }

    /**
     * Expects position to exist in both tabTitleViews and categoryMap; the tab text becomes the
     * first checked category's name.
     */
    private void updateTabTitle(int position) {
        TextView textView = tabTitleViews.get(position);
        ArrayList<UserActivityCategory> categories = categoryMap.get(position);
        for (UserActivityCategory category : categories) {
            if (category != null && category.isChecked()) {
                textView.setText(category.getName());
                break;
            }
        }
    }

    /**
     * Only indexes that have an arrow are touched. The arrow at checkedIndex gets state 2 while
     * the dropdown is visible and 1 otherwise, and every other arrow gets 3.
     */
    private void updateArrowStates(int checkedIndex, int visibility) {
        int len = arrowViews.size();
        for (int i = 0; i < len; i++) {
            ArrowView arrowView = arrowViews.get(i);
            if (i == checkedIndex) {
                arrowView.setArrowState(visibility == View.VISIBLE ? 2 : 1);
            } else {
                arrowView.setArrowState(3);
            }
        }
    }

    /**
     * Leaves exactly one entry checked when index is in range. An out-of-range index unchecks them
     * all.
     */
    private void selectCategory(ArrayList<UserActivityCategory> categories, int index) {
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            categories.get(i).setChecked(i == index);
        }
    }

    /**
     * Returns false for an index outside the list, or for a null entry there.
     */
    private boolean isCategoryChecked(ArrayList<UserActivityCategory> categories, int index) {
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                UserActivityCategory category = categories.get(i);
                return category != null && category.isChecked();
            }
        }

        return false;
    }

    /**
     * A single-entry list returns its entry whatever its checked flag is. A longer list returns
     * its first checked entry. An empty list, or one with nothing checked, returns null, and
     * getItem then yields no fragment.
     */
    private UserActivityCategory getSelectedCategory(int position) {
        ArrayList<UserActivityCategory> categories = categoryMap.get(position);
        int size = categories.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                UserActivityCategory category = categories.get(i);
                if (category != null && category.isChecked()) {
                    return category;
                }
            }
        } else if (size == 1) {
            return categories.get(0);
        }

        return null;
    }

    @Override
    public void initData() {
        initCategories();
        refreshTabs();

        adjustDropdownSize();
        initTabTitles();
        initArrows();

        layoutArrows();
    }

    /**
     * Item padding is set only for two or three tabs; with any other count the dropdown keeps its
     * own padding.
     */
    private void adjustDropdownSize() {
        int size = categoryMap.size();
        if (size == 3) {
            dropdownLayout.setItemPadding(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20));
        } else if (size == 2) {
            dropdownLayout.setItemPadding(DisplayUtils.dpToPx(50), DisplayUtils.dpToPx(51));
        }
    }

    /**
     * Reads the title views the tab layout built in refreshTabs, one per category position.
     */
    private void initTabTitles() {
        tabTitleViews = new ArrayList<>();
        int size = categoryMap.size();
        for (int i = 0; i < size; i++) {
            TextView textView = tabLayout.getTitleView(i);
            tabTitleViews.add(textView);
        }
    }

    /**
     * Each arrow goes into the right-hand frame of the tab with the same index, which is placed
     * right of that tab's title with a 7dp left margin.
     */
    private void layoutArrows() {
        int size = arrowViews.size();
        for (int i = 0; i < size; i++) {
            FrameLayout frameLayout = tabLayout.getTitleRightLayout(i);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.addView(arrowViews.get(i));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DisplayUtils.dpToPx(7), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, tabTitleViews.get(i).getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            frameLayout.setLayoutParams(layoutParams);
        }
    }

    private void initArrows() {
        arrowViews = new ArrayList<>();
        // With the categories set in initCategories, this condition holds only when signed in,
        // which adds the arrow for the two-entry tab 0.
        if (categoryMap.size() > 1 && LoginClient.getInstance().isLoggedIn()) {
            ArrowView arrowView = createArrowView();
            arrowView.setArrowState(1);

            arrowViews.add(arrowView);
        }
    }

    private ArrowView createArrowView() {
        ArrowView arrowView = new ArrowView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5));
        layoutParams.setMargins(0, 0, 20, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        arrowView.setLayoutParams(layoutParams);

        return arrowView;
    }

    private void initCategories() {
        // The liked tab with two categories exists only when signed in; it takes position 0 and
        // pushes the others to 1 and 2.
        if (LoginClient.getInstance().isLoggedIn()) {
            ArrayList<UserActivityCategory> categories = new ArrayList<>();
            categories.add(new UserActivityCategory("赞过的作品", 1, true));
            categories.add(new UserActivityCategory("赞过的评论", 4, false));
            categoryMap.put(0, categories);
        }

        ArrayList<UserActivityCategory> categories2 = new ArrayList<>();
        categories2.add(new UserActivityCategory("分享的作品", 2, true));
        // Both branches give categoryMap.size(), so this list takes the next free position: 0 when
        // signed out, 1 when signed in.
        categoryMap.put(categoryMap.size() > 0 ? categoryMap.size() : 0, categories2);

        ArrayList<UserActivityCategory> categories3 = new ArrayList<>();
        categories3.add(new UserActivityCategory("看过的作品", 3, true));
        categoryMap.put(categoryMap.size(), categories3);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open dropdown first, and leaves the screen only when it is already
        // closed.
        if (dropdownLayout.getVisibility() == View.VISIBLE) {
            setDropdownVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps the current page's arrow in step with the dropdown's visibility.
     */
    private void setDropdownVisibility(int visibility) {
        dropdownLayout.setVisibility(visibility);
        updateArrowStates(currentPage, visibility);
    }

    @Override
    public void onTabSelect(int position) {
        // While the dropdown is open, a tab tap only closes it. Otherwise a tab with more than one
        // category opens it with that tab's list, and single-category tabs do nothing.
        if (dropdownLayout.getVisibility() == View.VISIBLE) {
            setDropdownVisibility(View.GONE);
        } else {
            ArrayList<UserActivityCategory> categories = categoryMap.get(position);
            if (categories != null && categories.size() > 1) {
                dropdownLayout.setItemBean(categories);
                setDropdownVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Rebuilds pager and tab strip from categoryMap and selects the first tab; initData calls it
     * after initCategories so the counts are final.
     */
    private void refreshTabs() {
        pagerAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
        tabLayout.setCurrentTab(0);
    }

    private class CategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by category type, not position, so a type's earlier fragment can be found when its
         * page is rebuilt.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();
        private int idOffset = 0;

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For every position below getCount, the title is the checked category's name from
            // getTabTitle.
            return categoryMap.size() == position ? "看过的视频" : getTabTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            UserActivityCategory category = getSelectedCategory(position);
            if (category != null) {
                int type = category.getType();
                // The earlier fragment for this type is removed from the fragment manager before a
                // new one is made; commit runs asynchronously.
                fragment = fragmentCache.get(type);
                if (fragment != null) {
                    UserActivityListActivity.this.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }

                // Types 1 to 3 use the activity list and types 4 and 5 the comment list; any other
                // type leaves fragment null.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        fragment = UserActivityFragment.newInstance(category);
                        break;
                    case 4:
                    case 5:
                        fragment = UserFootprintCommentFragment.newInstance(category);
                        break;
                }

                if (null != fragment) {
                    fragmentCache.put(type, fragment);
                }
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return categoryMap == null ? 0 : categoryMap.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every page as changed on notifyDataSetChanged, so all pages are re-queried
            // through getItemId and getItem.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // With three pages, ids start as 0, 1 and 2; after bumpVersion(1) the offset is 4 and
            // the ids become 4, 5 and 6, so none collide with the old ones.
            return idOffset + position;
        }

        public void bumpVersion(int by) {
            // Adding the count plus by keeps each new id range above the last one for a positive
            // by.
            idOffset += (getCount() + by);
        }
    }

    /**
     * Returns an empty string when the position has no list or nothing in it is checked.
     */
    private String getTabTitle(int position) {
        ArrayList<UserActivityCategory> categories = categoryMap.get(position);
        if (categories != null) {
            for (UserActivityCategory category : categories) {
                if (category != null && category.isChecked()) {
                    return category.getName();
                }
            }
        }
        return "";
    }
}
