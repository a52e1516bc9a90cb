/*
 * Hosts three tab fragments in one container and switches between them by tag. It creates each tab
 * lazily, hides the others and commits right away. Reselecting the shown tab forwards the tap
 * instead of switching. The chosen tag comes from saved state on recreation, otherwise from the
 * intent, which can also pick a home sub-tab and carry a push action. The current tag is saved in
 * onSaveInstanceState. Permission results rerun the update check, and activity results are
 * forwarded to the visible tab.
 */
package com.yy.knowledge.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.duowan.common.utils.CommUtils;
import com.duowan.dwpush.PushNotifications;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.PopupWindowRequest;
import com.yy.knowledge.report.behavior.UserBehaviorReport;
import com.yy.knowledge.ui.main.discover.view.MainTabDiscoverFragment;
import com.yy.knowledge.ui.main.guide.GuideActivity;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.BannerReporter;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.UpdateUtils;
import com.yy.knowledge.utils.push.PushDispatcher;

/**
 * The main screen: the home, discover and me tabs under a bottom bar. A first run goes to the guide
 * first.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** A tab that reacts to a tap on its already selected bottom tab. */
    public interface OnTabReselectListener {
        /**
         * Called when the user taps the bottom tab that is already selected.
         */
        void onTabReselected();
    }

    public interface RefreshableTab {
        void onTabRefresh();
    }

    /**
     * Parallel arrays: TAGS[i] is the fragment tag for the bar view TAB_VIEWS[i]. Index 0, the
     * home tab, is the default. Both arrays must keep the same length and order.
     */
    private static final String[] TAGS = {"tab_home", "tab_discover", "tab_me"};
    private static final int[] TAB_VIEWS = {R.id.tab_home, R.id.tab_discover, R.id.tab_me};

    /**
     * Null until the first switchTab call. After that it always names the fragment shown.
     */
    private String currentTag;

    @Override
    public boolean initView(Bundle savedInstanceState) {
        setupContentView(R.layout.kv_main_activity, false);
        for (int id : TAB_VIEWS) {
            // All three bar views share this activity's onClick.
            findViewById(id).setOnClickListener(this);
        }
        if (AppPrefs.isFirstLaunch()) {
            GuideActivity.start(this);
        }
        AppPrefs.saveLastVersion(CommUtils.getVersionName());
        // On recreation the intent is not handled again, so a push action is not replayed. The
        // saved tag is null if no tab was ever shown, and home is used then.
        if (savedInstanceState != null) {
            String savedTag = savedInstanceState.getString(NavigationUtils.EXT_TAB);
            switchTab(savedTag != null ? savedTag : TAGS[0]);
        } else {
            handleIntent(getIntent());
        }
        return true;
    }

    @Override
    public void initData() {
        UpdateUtils.requestVersionInfo(this, false);
        PopupWindowRequest.showPopup(this, 1);
        PushDispatcher.checkNotificationPermissions(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no tab was shown yet, which initView maps to home on restore.
        outState.putString(NavigationUtils.EXT_TAB, currentTag);
    }

    private void handleIntent(Intent intent) {
        String tag = intent.getStringExtra(NavigationUtils.EXT_TAB);
        // An empty tag keeps the current tab, or home on a first start. For example, a plain
        // relaunch while "tab_me" is shown stays on "tab_me".
        switchTab(TextUtils.isEmpty(tag) ? (currentTag != null ? currentTag : TAGS[0]) : tag);
        // Looked up after switchTab has committed. If the intent opened another tab and home was
        // never created, home is null and the sub-tab id is dropped.
        int homeTabId = intent.getIntExtra(NavigationUtils.EXT_TAB_ID, 0);
        Fragment home = getSupportFragmentManager().findFragmentByTag(TAGS[0]);
        if (homeTabId > 0 && home instanceof MainTabHomeFragment) {
            ((MainTabHomeFragment) home).selectTab(homeTabId);
        }
        String pushAction = intent.getStringExtra(PushNotifications.EXTRA_ACTION);
        // Any non-empty push action is opened after the tab switch.
        if (!TextUtils.isEmpty(pushAction)) {
            NavigationUtils.openAction(this, pushAction);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_VIEWS.length; i++) {
            // Matches the tapped view to its index and switches to the tag at that index.
            if (v.getId() == TAB_VIEWS[i]) {
                switchTab(TAGS[i]);
            }
        }
    }

    private void switchTab(String tag) {
        Fragment current = getSupportFragmentManager().findFragmentByTag(tag);
        // Reselecting the shown tab never changes fragments. The fragment only hears about it if
        // it implements OnTabReselectListener.
        if (tag.equals(currentTag) && current != null) {
            if (current instanceof OnTabReselectListener) {
                ((OnTabReselectListener) current).onTabReselected();
            }
            return;
        }
        // Reports before currentTag is updated, so the old tag is passed. It is null on the first
        // switch.
        UserBehaviorReport.INSTANCE.logTabSwitch(currentTag, tag);
        BannerReporter.reportTabSelect(this, tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (String t : TAGS) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(t);
            // Every other existing tab is hidden, not removed, so its state survives.
            if (f != null && !t.equals(tag)) {
                transaction.hide(f);
            }
        }
        if (current == null) {
            // The new tab is added under its tag so later findFragmentByTag calls find it.
            transaction.add(R.id.main_container, createTab(tag), tag);
        } else {
            transaction.show(current);
        }
        // Commits synchronously, so handleIntent can find the new fragment right after. Allowing
        // state loss lets the switch run even after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();
        currentTag = tag;
        for (int i = 0; i < TAGS.length; i++) {
            // Exactly one bar view is selected, the one whose tag matches.
            findViewById(TAB_VIEWS[i]).setSelected(TAGS[i].equals(tag));
        }
    }

    private Fragment createTab(String tag) {
        switch (tag) {
            case "tab_discover":
                return MainTabDiscoverFragment.newInstance();
            case "tab_me":
                return MainTabMeFragment.newInstance();
            default:
                // Covers "tab_home".
                return MainTabHomeFragment.newInstance();
        }
    }

    /** The update check asks for storage with request code 12345; once granted it runs again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, so its length is checked before
        // index 0 is read.
        if (requestCode == 12345 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            UpdateUtils.requestVersionInfo(this, false);
        }
    }

    /** QQ sign-in is started with this activity, so its result is handed on to the tab showing. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the tab with currentTag.
        Fragment current = getSupportFragmentManager().findFragmentByTag(currentTag);
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
