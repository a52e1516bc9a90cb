/*
 * An image view whose background is an eight-frame, one-shot frame animation built once at
 * construction. playAnimation starts the animation from the beginning. A listener set through
 * setOnAnimListener is handed to the drawable so callers learn when the animation ends.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.yy.knowledge.R;

public class FavorAnimView extends AppCompatImageView {
	
	/**
	 * Per-frame duration in ms, so eight frames make a 560 ms run; field initializers run before
	 * initFrames reads it.
	 */
	private int frameDuration = 70;

	private CallbackAnimationDrawable frameAnimation;
	
	private CallbackAnimationDrawable.OnAnimationEndListener animListener;
	
	public CallbackAnimationDrawable.OnAnimationEndListener getOnAnimListener() {
		return animListener;
	}

	public void setOnAnimListener(CallbackAnimationDrawable.OnAnimationEndListener onAnimListener) {
		this.animListener = onAnimListener;
		// The drawable exists from construction on, so the listener is attached at once.
		if (frameAnimation != null) {
			frameAnimation.setOnAnimationEndListener(animListener);
		}
	}

	public FavorAnimView(Context context) {
		super(context);
		initFrames();
	}
	
	public FavorAnimView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initFrames();
	}
	
	private void initFrames() {
		frameAnimation = new CallbackAnimationDrawable();
		
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_0), frameDuration);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_1), frameDuration);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_2), frameDuration);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_3), frameDuration);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_4), frameDuration);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_5), frameDuration);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_6), frameDuration);
		frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.dc_favor_anim_7), frameDuration);

		// Plays through once instead of looping.
		frameAnimation.setOneShot(true);
		
		setBackgroundDrawable(frameAnimation);
		
		frameAnimation.stop();
	}
	
	public void playAnimation(){
		if (frameAnimation != null) {
			// A running animation is stopped before start, so a repeat call begins a fresh run.
			if (frameAnimation.isRunning()) {
				frameAnimation.stop();
			}
			frameAnimation.start();
		}
	}
}
