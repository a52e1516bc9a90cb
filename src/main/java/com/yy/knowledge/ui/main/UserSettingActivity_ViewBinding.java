/*
 * Binds the six annotated fields of UserSettingActivity to views inside the given source view and
 * clears them again on unbind. Each lookup is required and typed, and the quoted strings name the
 * field in error reports. The activity's other views are looked up in initView and are not handled
 * here.
 */
package com.yy.knowledge.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydero.common.widget.button.SwitchButton;
import com.yy.knowledge.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    target.mAutoPlayRl = Utils.findRequiredViewAsType(source, R.id.listvideo_auto_play_rl, "field 'mAutoPlayRl'", RelativeLayout.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.listvideo_auto_play_bt, "field 'mSwitchButton'", SwitchButton.class);
    target.mBindPhoneRl = Utils.findRequiredViewAsType(source, R.id.bind_phone_rl, "field 'mBindPhoneRl'", RelativeLayout.class);
    target.mBindPhoneArrow = Utils.findRequiredViewAsType(source, R.id.bind_phone_img, "field 'mBindPhoneArrow'", ImageView.class);
    target.mBindPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_num_tv, "field 'mBindPhoneNumTv'", TextView.class);
    target.mGoBindPhoneBtn = Utils.findRequiredViewAsType(source, R.id.go_bind_phone_tv, "field 'mGoBindPhoneBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second unbind fails at once, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoPlayRl = null;
    target.mSwitchButton = null;
    target.mBindPhoneRl = null;
    target.mBindPhoneArrow = null;
    target.mBindPhoneNumTv = null;
    target.mGoBindPhoneBtn = null;
  }
}
