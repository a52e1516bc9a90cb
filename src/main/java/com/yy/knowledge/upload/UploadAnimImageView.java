/*
 * Draws the upload tab button as a ball image raised above the bottom edge and a hand image at the
 * bottom, both centred horizontally. While the view is pressed the ball scales up, and on release
 * it scales back down.
 */
package com.yy.knowledge.upload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.common.utils.DisplayUtils;
import com.yy.knowledge.R;

public class UploadAnimImageView extends RelativeLayout{
	int ballWidth;
	int ballHeight;
	int handWidth;
	int handHeight;
	ImageView ballView;
	ImageView handView;
	int bottomMargin;

	public UploadAnimImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Sizes are given in dp and converted to pixels; for example, 52 dp at density 2.0 gives a
		// 104 px ball.
		ballWidth = DisplayUtils.dipToPx(getContext(), 52.0f);
		ballHeight = DisplayUtils.dipToPx(getContext(), 52.0f);
		handWidth = DisplayUtils.dipToPx(getContext(), 28.0f);
		handHeight = DisplayUtils.dipToPx(getContext(), 25.0f);
		bottomMargin = DisplayUtils.dipToPx(getContext(), 10.0f);
		RelativeLayout.LayoutParams ballViewLP = new RelativeLayout.LayoutParams(ballWidth, ballHeight);
		RelativeLayout.LayoutParams handViewLP = new RelativeLayout.LayoutParams(handWidth, handHeight);
		ballViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ballViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 10 dp bottom margin lifts the ball above the hand, which sits flush with the bottom
		// edge.
		ballViewLP.setMargins(0, 0, 0, bottomMargin);
		handViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		handViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		ballView = new ImageView(getContext());
		handView = new ImageView(getContext());
		
		ballView.setImageResource(R.mipmap.main_tab_upload_ic_ball);
		handView.setImageResource(R.mipmap.main_tab_upload_ic_hand);
		addView(ballView, ballViewLP);
		// The hand is added last, so it draws over the ball wherever the two overlap.
		addView(handView, handViewLP);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// UP and CANCEL arrive only if this view consumed the DOWN, and the return value comes
		// from the superclass, so the release animation depends on the view being clickable.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			startPressAnimation();
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
			startReleaseAnimation();
		}
		return super.onTouchEvent(event);
	}
	
	private void startPressAnimation(){
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(100);
		// Fill-after keeps the ball at 1.2x after the 100 ms run, until the release animation
		// scales it back from 1.2x to 1x around its centre.
		scaleAnim.setFillAfter(true);
		scaleAnim.setInterpolator(new LinearInterpolator());
		ballView.startAnimation(scaleAnim);
	}
	
	private void startReleaseAnimation(){
		ScaleAnimation scaleAnim = new ScaleAnimation(1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(100);
		scaleAnim.setFillAfter(true);
		scaleAnim.setInterpolator(new LinearInterpolator());
		ballView.startAnimation(scaleAnim);
	}
}
