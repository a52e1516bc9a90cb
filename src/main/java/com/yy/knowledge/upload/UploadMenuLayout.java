/*
 * Overlay holding two upload icons over a fading background. show makes the layout visible and
 * plays three animators that fly the icons out and fade the background in; hide plays them in
 * reverse and sets the layout GONE when the ext-link animator ends. Tapping an icon hands the
 * choice to ChooseUploadHelper, which reports back through onChooseResult, and the host must
 * forward onActivityResult so that helper receives results. The show flag and MenuCallback let the
 * host track whether the menu is open.
 */
package com.yy.knowledge.upload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.common.utils.DensityUtils;
import com.video.yplayer.YVideoManager;
import com.yy.knowledge.R;
import com.yy.knowledge.utils.UploadNavigator;
import com.yy.knowledge.view.ToastUtils;

import java.io.Serializable;

/**
 * 上传菜单布局，包括本地视频和外链两个入口
 * **/
public class UploadMenuLayout extends RelativeLayout implements View.OnClickListener, ChooseUploadHelper.UploadListener{
	
    private static final Object TAG = "UploadMenuLayout";

    private Context context;
    private ChooseUploadHelper chooseUploadHelper;
    private MenuCallback menuCallback;
    /**
     * Set to true by show and false by hide; setShow changes it without running any animation.
     */
    private boolean show = false;

    public void setMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    public boolean isShowing(){
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public UploadMenuLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A DOWN that reaches the layout itself closes the menu, and returning true consumes the
        // gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            System.out.println("--onTouchEvent---ACTION_DOWN");
            hide();
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
            System.out.println("--onTouchEvent---ACTION_UP");
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化
     * @param context
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.main_tab_upload_menu_layout, this);
        localMenuView = (ImageView) contentView.findViewById(R.id.main_tab_local_menu_iv);
        extLinkMenuView = (ImageView) contentView.findViewById(R.id.main_tab_extlink_menu_iv);
        background = contentView.findViewById(R.id.main_tab_upload_menu_bg_rl);

        localMenuView.setOnClickListener(this);
        extLinkMenuView.setOnClickListener(this);

        // The helper needs an Activity, so the layout must be inflated with an Activity context or
        // this cast throws ClassCastException.
        chooseUploadHelper = new ChooseUploadHelper((Activity)this.context);
        chooseUploadHelper.setUploadListener(this);

        // The animators are built last because they target the views found above.
        createAnimators();
    }

    private ImageView localMenuView;
    private ImageView extLinkMenuView;
    private View background;
    private ValueAnimator localMenuAnimator;
    private ValueAnimator extLinkMenuAnimator;
    private ValueAnimator backgroundAnimator;

    public void createAnimators() {
        PropertyValuesHolder fade1 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0, 2.5f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0, 2.5f);
        // The local icon flies up and to the left: translation goes from 0 to -63 dp on x and to
        // -88 dp on y (for example -189 px and -264 px at density 3), while alpha goes from 0 to 1
        // and scale from 0 to 2.5.
        PropertyValuesHolder ran1 = PropertyValuesHolder.ofFloat("translationX", 0, -DensityUtils.dipToPx(getContext(), 63.0f));
        PropertyValuesHolder ran11 = PropertyValuesHolder.ofFloat("translationY", 0, -DensityUtils.dipToPx(getContext(), 88.0f));
        localMenuAnimator = ObjectAnimator.ofPropertyValuesHolder(localMenuView, fade1, scaleX1, scaleY1, ran1, ran11).setDuration(400);
        // Tension 1.5 lets the icon pass its end point slightly and settle back within the 400 ms.
        localMenuAnimator.setInterpolator(new OvershootInterpolator(1.5f));

        // The ext-link icon mirrors the local one, moving right instead of left and reusing the
        // same fade and scale holders.
        PropertyValuesHolder ran2 = PropertyValuesHolder.ofFloat("translationX", 0, DensityUtils.dipToPx(getContext(), 63.0f));
        PropertyValuesHolder ran21 = PropertyValuesHolder.ofFloat("translationY", 0, -DensityUtils.dipToPx(getContext(), 88.0f));
        extLinkMenuAnimator = ObjectAnimator.ofPropertyValuesHolder(extLinkMenuView, fade1, scaleX1, scaleY1, ran2, ran21).setDuration(400);
        extLinkMenuAnimator.setInterpolator(new OvershootInterpolator(1.5f));

        // The background only fades, and takes 200 ms, half the icon duration.
        backgroundAnimator = ObjectAnimator.ofPropertyValuesHolder(background, fade1).setDuration(200);
    }

    public void show() {
        if (menuCallback != null)
            menuCallback.onMenuOpened();
        setVisibility(VISIBLE);

        // Removing the listener keeps the forward run from hiding the layout when it ends; hide
        // adds it back.
        extLinkMenuAnimator.removeListener(animatorListener);
        extLinkMenuAnimator.start();
        localMenuAnimator.start();
        backgroundAnimator.start();

        this.show = true;
    }

    public void hide() {
        if (menuCallback != null)
            menuCallback.onMenuClosed();
        this.show = false;
        // Removing before adding keeps a single registration after repeated hide calls, so
        // onAnimationEnd runs once per reverse.
        extLinkMenuAnimator.removeListener(animatorListener);
        extLinkMenuAnimator.addListener(animatorListener);
        // reverse plays a running animator back from its current point, so a hide during an
        // unfinished show collapses the icons from wherever they are.
        extLinkMenuAnimator.reverse();
        localMenuAnimator.reverse();
        backgroundAnimator.reverse();
    }

    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Only the ext-link animator carries this listener. It lasts 400 ms like the local one
            // and longer than the background, so the layout turns GONE only after the icons have
            // collapsed.
            UploadMenuLayout.this.setVisibility(GONE);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }
    };

    @Override
    public void onClick(View view) {
        if (view == localMenuView) {
            chooseUploadHelper.chooseLocalVideo((Activity) context);
            hide();
        } else if (view == extLinkMenuView) {
            // Video playback is released before the external link flow starts; the local flow
            // calls chooseLocalVideo without doing this.
            YVideoManager.releaseAllVideos();
            chooseUploadHelper.chooseExtLink();
            hide();
        }
    }

    /**
     * Hosts must forward their activity results here so the helper receives them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chooseUploadHelper.onActivityResult(requestCode, resultCode, data);
    }

    public interface MenuCallback {
        void onMenuOpened();
        void onMenuClosed();
    }

    @Override
    public void onChooseResult(Object selected, ChooseUploadHelper.ChooseType type, boolean success) {
        if (success) {
            // On success the selected object must be Serializable, because it is cast before being
            // passed with its type to the upload page.
            UploadNavigator.toUploadPage(context, (Serializable) selected, type, null);
        } else {
            // A failure shows a toast naming the step that failed, either parsing the external
            // link or choosing the local video; any other type shows nothing.
            if (type == ChooseUploadHelper.ChooseType.EXT_LINK)
                ToastUtils.show("解析外链失败");
            else if (type == ChooseUploadHelper.ChooseType.LOCAL)
                ToastUtils.show("选择本地视频失败");
        }
    }
}
