/*
 * Shows the user's footprint as swipeable tabs, one ViewPager page per entry of categoryMap, where
 * each entry holds one or more categories and one of them is marked selected. setupUi fills the
 * map first, then refreshes the adapter and tabs so that tab titles and the dropdown arrow can be
 * looked up from tabs that now exist. Reselecting a tab whose entry has several categories opens
 * the dropdown. Picking a different item there marks it selected, shifts the adapter's item ids so
 * that page's fragment is rebuilt for the new category type, and retitles the tab. currentPosition
 * ties the dropdown, the arrows and the tab titles to the page on screen.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydero.common.widget.slidetab.OnTabSelectListener;
import com.sydero.common.widget.slidetab.SlidingTabLayout;
import com.duowan.openshare.util.DensityUtils;
import com.yy.knowledge.R;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.user.bean.UserActivityCategory;
import com.yy.knowledge.ui.user.view.ArrowView;
import com.yy.knowledge.ui.user.view.UserFootprintDropdownBoxLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户动态列表.
 * <p>
 * 数据源为多个，向数据源页面添加选择效果
 * 点赞 评论 视频
 */
public class UserActivityListActivityV2 extends BaseActivity implements OnTabSelectListener {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private UserFootprintDropdownBoxLayout dropdownLayout;
    private UserActivityPagerAdapter adapter;

    // 当前选择 viewpager 的位置
    private int currentPosition = 0;

    // 头布局下拉按钮
    private ArrayList<ArrowView> arrowViews;
    // tab 标题
    private ArrayList<TextView> tabTitles;
    // 类型集合
    private HashMap<Integer, ArrayList<UserActivityCategory>> categoryMap = new HashMap<>();

    @Override
    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public boolean initViews(Bundle savedInstanceState) {
        setContentView(R.layout.kv_user_activity_list_layout);
        titleBar.setTitle("我的足迹");
        viewPager = (ViewPager) findView(R.id.user_activity_viewpager);
        tabLayout = (SlidingTabLayout) findView(R.id.user_activity_type_indicator);
        dropdownLayout = (UserFootprintDropdownBoxLayout) findView(R.id.cover_view);

        adapter = new UserActivityPagerAdapter(getSupportFragmentManager());
        // With at most three pages, a limit of two on each side keeps every page's fragment alive
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        return true;
    }

    @Override
    public void bindListeners() {
        tabLayout.setOnTabSelectListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Dropdown item clicks read categoryMap through this index, so it must follow the
                // visible page.
                currentPosition = i;
                if (dropdownLayout.getVisibility() == View.VISIBLE){
                    dropdownLayout.setVisibility(View.GONE);
                }

                // Leaving a page always ends with the dropdown closed, so the arrow for the new
                // page is reset to its closed state.
                updateArrowStates(i, View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        dropdownLayout.setItemClickListener(new UserFootprintDropdownBoxLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the list shown in the dropdown, which onTabReselect set from this
                // same page's entry.
                ArrayList<UserActivityCategory> list = categoryMap.get(currentPosition);
                // Choosing the category that is already selected changes nothing; the dropdown
                // just closes.
                if (!isItemSelected(list, pos)) {
                    selectCategory(list, pos);
                    // Shifts every item id past all ids used so far, so the pager treats each page
                    // as new and calls getItem, which builds the fragment for the newly selected
                    // type.
                    adapter.invalidateItems(1);
                    adapter.notifyDataSetChanged();
                    updateTabTitle(currentPosition);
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
     * Copies the title of the first selected category in the page's list onto that tab's title
     * view; if none is selected the text stays unchanged.
     */
    private void updateTabTitle(int currentPosition) {
        TextView tabTitle = tabTitles.get(currentPosition);
        ArrayList<UserActivityCategory> list = categoryMap.get(currentPosition);
        for (UserActivityCategory category : list) {
            if (category != null && category.isSelected()) {
                tabTitle.setText(category.getTitle());
                break;
            }
        }
    }

    /**
     * Arrow j gets state 2 when it belongs to page i and the dropdown is becoming visible, 1 when
     * it belongs to page i and the dropdown is closing, and 3 for every other page.
     */
    private void updateArrowStates(int i, int visibility) {
        int size = arrowViews.size();
        for (int j = 0; j < size; j++) {
            ArrowView view = arrowViews.get(j);
            if (j == i) {
                view.setArrowState(visibility == View.VISIBLE ? 2 : 1);
            } else {
                view.setArrowState(3);
            }
        }
    }

    //将所选的分类设为 true
    private void selectCategory(ArrayList<UserActivityCategory> list, int selectPos) {
        // Leaves only selectPos selected; a position outside the list clears every category.
        int size = list.size();
        for (int j = 0; j < size; j++) {
            list.get(j).setSelected(j == selectPos);
        }
    }

    // 判断指定的位置是否是选中状态
    private boolean isItemSelected(ArrayList<UserActivityCategory> list, int selectPos) {
        // Only the item at selectPos is checked, so the result is true just when that item is
        // non-null and selected; an out-of-range position gives false.
        int size = list.size();
        for (int j = 0; j < size; j++) {
            UserActivityCategory category;
            if (j == selectPos) {
                category = list.get(j);
                if (category != null && category.isSelected()) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * A single-category page returns its only category whether or not it is flagged; a larger list
     * returns its first selected item, and an empty list or one with nothing selected returns
     * null. pos must be a key of categoryMap.
     */
    private UserActivityCategory getSelectedCategory(int pos) {
        ArrayList<UserActivityCategory> list = categoryMap.get(pos);
        int size = list.size();
        if (size > 1) {
            UserActivityCategory category;
            for (int j = 0; j < size; j++) {
                category = list.get(j);
                if (category != null && category.isSelected()) {
                    return category;
                }
            }
        } else if (size == 1) {
            return list.get(0);
        }
        return null;
    }


    @Override
    public void setupUi() {
        // The order matters: getCount reads categoryMap, tab title views exist only after
        // resetTabs, and attachArrows positions each arrow relative to a view from tabTitles.
        buildCategories();

        resetTabs();
        updateDropdownSize();
        createTabTitles();
        createArrows();

        attachArrows();
    }

    /**
     * Three tabs (logged in) get 20dp side margins and two tabs get 50dp and 51dp; any other count
     * leaves the margins unchanged.
     */
    private void updateDropdownSize() {
        int size = categoryMap.size();
        if (size == 3) {
            dropdownLayout.setHorizontalMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(20));
        } else if (size == 2) {
            dropdownLayout.setHorizontalMargins(DensityUtils.dip2px(50), DensityUtils.dip2px(51));
        }
    }

    private void createTabTitles() {
        tabTitles = new ArrayList<>();
        int size = categoryMap.size();
        for (int i = 0; i < size; i++) {
            // Index i lines up with page position i, which updateTabTitle relies on.
            TextView titleTv = tabLayout.getTitleView(i);
            tabTitles.add(titleTv);
        }
    }

    private void attachArrows() {
        int size = arrowViews.size();
        // Only as many tabs as there are arrows get one; createArrows makes at most one, so only
        // tab 0 can show an arrow.
        for (int i = 0; i < size; i++) {

            FrameLayout tabCustomView = tabLayout.getTabExtraLayout(i);
            tabCustomView.setVisibility(View.VISIBLE);

            tabCustomView.addView(arrowViews.get(i));

            // The layout params place the tab's extra layout 7dp to the right of that tab's title
            // and centre it vertically.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dip2px(7), 0, 0, 0);
            params.addRule(RelativeLayout.RIGHT_OF, tabTitles.get(i).getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            tabCustomView.setLayoutParams(params);
        }
    }

    private void createArrows() {
        arrowViews = new ArrayList<>();
        // 显示下拉点
        if (categoryMap.size() > 1 && LoginClient.getInstance().isLoggedIn()) {
            // One arrow is made only when several pages exist and the user is logged in, which is
            // when page 0 holds the two liked categories.
            ArrowView arrowView = createArrowView();
            arrowView.setArrowState(1);
            arrowViews.add(arrowView);
        }
    }

    private ArrowView createArrowView() {
        ArrowView arrowView = new ArrowView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(5), DensityUtils.dip2px(5));
        // The 20 here is in pixels, while the view size is given in dp.
        layoutParams.setMargins(0, 0, 20, 0);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        arrowView.setLayoutParams(layoutParams);
        return arrowView;
    }

    private void buildCategories() {
        // 赞过的作品和赞过的评论 需要登陆
        if (LoginClient.getInstance().isLoggedIn()) {
            // Page 0 holds two categories, so it is the page that offers the dropdown; the first
            // one starts selected.
            ArrayList<UserActivityCategory> favorList = new ArrayList<>();
            favorList.add(new UserActivityCategory("赞过的作品", 1, true));
            favorList.add(new UserActivityCategory("赞过的评论", 4, false));
            categoryMap.put(0, favorList);
        }

        // 分享的作品
        ArrayList<UserActivityCategory> sharePostList = new ArrayList<>();
        sharePostList.add(new UserActivityCategory("分享的作品", 2, true));
        // Both branches produce categoryMap.size(), so this page's key is 1 when logged in and 0
        // otherwise, keeping keys contiguous from 0.
        categoryMap.put(categoryMap.size() > 0 ? categoryMap.size() : 0, sharePostList);

        //看过的
        ArrayList<UserActivityCategory> scanVideoList = new ArrayList<>();
        scanVideoList.add(new UserActivityCategory("看过的作品", 3, true));
        // The last page takes the next free key: 2 when logged in, 1 otherwise.
        categoryMap.put(categoryMap.size(), scanVideoList);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open dropdown before it can leave the screen.
        if (dropdownLayout.getVisibility() == View.VISIBLE){
            setDropdownVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

    private void setDropdownVisibility(int visibility){
        dropdownLayout.setVisibility(visibility);
        updateArrowStates(currentPosition, visibility);
    }

    @Override
    public void onTabSelect(int i) {

    }

    @Override
    public void onTabReselect(int i) {
        // A second tap on the current tab toggles the dropdown; it opens only for pages with more
        // than one category.
        if (dropdownLayout.getVisibility() == View.VISIBLE) {
            setDropdownVisibility(View.GONE);
        } else {
            ArrayList<UserActivityCategory> itemList = categoryMap.get(i);
            if (itemList != null && itemList.size() > 1) {
                dropdownLayout.setItemBean(itemList);
                setDropdownVisibility(View.VISIBLE);
            }
        }
    }

    private void resetTabs() {
        adapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
        tabLayout.setCurrentTab(0);
    }

    /**
     * Builds one fragment per page from that page's selected category and caches the result by
     * category type.
     */
    private class UserActivityPagerAdapter extends FragmentPagerAdapter {
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();
        private int itemIdOffset = 0;

        public UserActivityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (categoryMap.size() == position) {
                return "看过的视频";
            }

            // The tab text is the selected category's title, or empty when none is selected.
            return getCategoryTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // A null category, or a type outside 1 to 5, leaves the page without a fragment.
            UserActivityCategory category = getSelectedCategory(position);
            if (category != null) {
                int cId = category.getType();
                fragment = fragmentCache.get(cId);
                if (fragment != null) {
                    // An older fragment of the same type is removed from the fragment manager
                    // before a replacement is created for that type.
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
                // Types 1, 2 and 3 use the activity list fragment; types 4 and 5 use the comment
                // list fragment.
                switch (cId) {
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

                if (fragment != null) {
                    fragmentCache.put(cId, fragment);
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
            // Returning POSITION_NONE makes notifyDataSetChanged re-evaluate every page rather
            // than keep the existing fragments.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // The pager uses this id to find an existing fragment; adding the offset makes it look
            // for a new one after invalidateItems.
            return itemIdOffset + position;
        }

        public void invalidateItems(int items) {
            // For example, with three pages and items 1 the offset moves from 0 to 4, so ids 0 to
            // 2 become 4 to 6 and none repeat.
            itemIdOffset += getCount() + items;
        }
    }

    /**
     * Returns an empty string when the position has no list or nothing in it is selected.
     */
    private String getCategoryTitle(int i) {
        ArrayList<UserActivityCategory> list = categoryMap.get(i);
        if (list != null) {
            for (UserActivityCategory category : list) {
                if (category != null && category.isSelected()) {
                    return category.getTitle();
                }
            }
        }
        return "";
    }

}
