/*
 * Base screen for third-party login. initView creates a ThirdLoginHelper and gives it the loading
 * dialog and a NavigationSource whose name and intent come from the overridable getSourceTag and
 * getLoginIntent. Activity results go to the helper, and the helper is released in onDestroy. A
 * subclass must call super.initView before startLogin, stopLogin or onActivityResult use
 * loginHelper.
 */
package com.yy.knowledge.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.yy.knowledge.ui.main.BaseSwipeBackActivity;

/**
 * Activity with "ThirdLoginHelper"
 */
public abstract class ThirdLoginActivity extends BaseSwipeBackActivity {

    protected ThirdLoginHelper loginHelper;
    protected ThirdLoginHelper.NavigationSource loginProvider = new ThirdLoginHelper.NavigationSource() {

        @Override
        public String getTargetName() {
            return getSourceTag();
        }

        @Override
        public Intent getTargetIntent() {
            return getLoginIntent();
        }
    };

    @Override
    public boolean initView(Bundle savedInstanceState) {

        loginHelper = new ThirdLoginHelper(this);
        loginHelper.setLoadingDialog(loadingDialog);
        loginHelper.setResultProvider(loginProvider);

        return true;
    }


    public void startLogin() {
        loginHelper.loginWeixin();
    }

    public void stopLogin() {
        loginHelper.loginQq();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        loginHelper.release();
        super.onDestroy();
    }

    /**
     * Defaults are a null intent and the "main" tag; subclasses override these to change what the
     * navigation source returns.
     */
    protected Intent getLoginIntent() {
        return null;
    }

    protected String getSourceTag() {
        return "main";
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
