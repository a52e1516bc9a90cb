/*
 * Shows an about screen with the app version, a row that checks for updates and a row that opens
 * the user agreement in the in-app web view. initView sets the layout, which through the base
 * class also runs super.onCreate and binds views, and fills the version label. initListeners then
 * wires the taps and long presses. A long press on the logo uploads logs, and long presses on the
 * version label toggle an extra suffix on it.
 */
package com.yy.knowledge.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.common.utils.CommUtils;
import com.duowan.simpleuploader.SimUploadHelper;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.AppPrefs;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.UpdateUtils;
import com.yy.knowledge.view.LoadingOverlay;

public class AboutActivity extends BaseSwipeBackActivity implements View.OnClickListener, View.OnLongClickListener {

  private LoadingOverlay loadingDialog2;
  private TextView versionText;

  @Override
  public boolean initView(Bundle savedInstanceState) {
    setContentView(R.layout.kv_about_activity);
    actionBar.setTitle("关于软件");
    versionText = findView(R.id.version_tv);
    versionText.setText(buildVersionText());
    loadingDialog2 = new LoadingOverlay(this);
    return true;
  }

  private String buildVersionText() {
    // The label is the prefix, then "D" when AppPrefs reports a debug build or a space otherwise,
    // then the version name.
    return "版本号" + (AppPrefs.isDebug() ? "D" : " ") + CommUtils.getVersionName();
  }

  @Override
  public void initListeners() {
    findView(R.id.check_new_version_rl).setOnClickListener(this);
    findView(R.id.user_protocol_rl).setOnClickListener(this);
    findView(R.id.app_logo_tv).setOnLongClickListener(this);
    versionText.setOnLongClickListener(new VersionLongClickListener(versionText));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.check_new_version_rl:
        UpdateUtils.requestVersionInfo(this, false);
        break;
      case R.id.user_protocol_rl:
        NavigationUtils.openWebView(this, "http://wp.example/JsUserProtocol", "用户许可及服务协议");
        break;
    }
  }

  @Override
  public boolean isStatusBarEnabled() {
    return true;
  }

  @Override
  public boolean onLongClick(View v) {
    SimUploadHelper.uploadLogs(this);
    // Returning false leaves the long press unconsumed.
    return false;
  }


  private class VersionLongClickListener implements View.OnLongClickListener {

    private TextView textView;
    private boolean toggled = false;

    VersionLongClickListener(TextView textView) {
      this.textView = textView;
    }

    @Override
    public boolean onLongClick(View v) {
      // Rebuilt from scratch on every press, so the suffix is never stacked: the first press adds
      // "_" plus the kv_git_rsa string, the second removes it, and so on.
      String text = buildVersionText();
      if (!toggled) {
        text = text + "_" + getResources().getString(R.string.kv_git_rsa);
      }

      textView.setText(text);
      toggled = !toggled;
      return false;
    }
  }
}
