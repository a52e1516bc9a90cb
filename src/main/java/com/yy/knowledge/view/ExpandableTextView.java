/*
 * A vertical LinearLayout that cuts a long text to maxCollapsedLines and animates between the cut
 * and full heights. setText marks the text as changed and requests layout. The next onMeasure
 * measures the text uncapped, and only if it has more lines than the limit does it record the full
 * text height, apply the cap, show the toggle and store the capped height. A posted runnable then
 * records how much of the height is not text. A click on the text or the toggle flips expanded and
 * runs ExpandAnimation, which interpolates the layout height while clamping the text height and
 * fading its alpha. Touches are intercepted until the animation ends.
 */
package com.yy.knowledge.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.knowledge.R;
import com.yy.knowledge.utils.StringUtils;

/**
 * 可展开的文本view
 * 使用方法：layout中直接使用，文本id为expandable_text，展开按钮id为expand_collapse
 * 文本较少时没有展开收起按钮
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String   TAG               = ExpandableTextView.class.getSimpleName();

    protected            TextView contentView;
    protected            View     expandButton;     // 展开按钮，这个按钮id不能轻易改(expand_collapse)

    /**
     * Height of everything in this layout other than contentView, set by offsetUpdater after
     * layout. ExpandAnimation subtracts it so the text's max height follows the container height.
     */
    private int textOffset;
    private int maxCollapsedLines;                   // 折叠时，最大的显示行数
    private int animationDuration;                   // 展开收起动画时间

    /**
     * Starts true. In onMeasure, a true value is the state in which the text is capped to
     * maxCollapsedLines. onClick flips it before animating.
     */
    private boolean expanded    = true;
    private boolean textChanged;                     //text是否改变了

    /**
     * Captured in onMeasure only while expanded is true. onClick animates back to it when expanded
     * flips back to true.
     */
    private int expandedHeight;                      // 展开时的高度
    private int fullTextHeight;                      // 全text完整高度，未折叠内容高度

    private float        animationAlpha;
    private boolean      animating;                  // 动画执行中
    private ExpandStateListener  expandListener;             // 状态回调
    private SparseBooleanArray   expandStates;               // 记录状态
    private int                  position;                   // 当前position
    private ButtonUpdateListener buttonListener;             // 按钮更新回调

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * 展开或者折叠
     */
    @Override
    public void onClick(View v) {

        // 必须是可见的状态
        if (expandButton.getVisibility() != View.VISIBLE) {
            // A hidden toggle means onMeasure found the text fits within maxCollapsedLines, so
            // clicks on the text are ignored too.
            return;
        }

        expanded = !expanded;

        // 更新按钮
        if (buttonListener != null) {
            buttonListener.onUpdateButton(expandButton, expanded);
        }

        // 保存状态
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        // 展开或者收起 动画
        animating = true;

        // 设置动画
        Animation animation;
        // expanded true returns to the stored capped height. Otherwise the target grows by the
        // hidden part of the text. Example: container 300, text view 240, full text 600 gives a
        // target of 300 + 600 - 240 = 660.
        if (expanded) {
            animation = new ExpandAnimation(this, getHeight(), expandedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - contentView.getHeight());
        }
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlpha(contentView, animationAlpha);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // empty
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dropping the fill-after animation leaves the final height, because
                // applyTransformation wrote it into the layout params. Clearing animating
                // re-enables touches, and the listener receives the negation of expanded.
                clearAnimation();
                animating = false;
                if (expandListener != null) {
                    expandListener.onExpandStateChanged(contentView, !expanded);
                }
            }
        });

        // Cancels any animation still running, so a new one always starts from the current height.
        this.clearAnimation();
        this.startAnimation(animation);
    }

    /**
     * 动画过程中拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating keeps the text and toggle from receiving clicks
        // mid-animation.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views come from the inflated layout, so contentView and expandButton exist
        // only after this. setText needs them, so it cannot be called before inflation completes.
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 如果Text没有改变，或者不可见，直接测量
        if (!textChanged || getVisibility() == GONE) {
            // With unchanged text, the current line cap and any height set by the animation are
            // kept.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // ---------------------下面只是text变化时会执行---------------------

        textChanged = false;
        expandButton.setVisibility(GONE);
        // Lifts any earlier cap so getLineCount reports the text's real number of lines.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 文本行数大于折叠显示时才需要显示展开按钮
        if (contentView.getLineCount() <= maxCollapsedLines) {
            // The text fits: the toggle stays GONE and the text is shown uncapped.
            return;
        }

        // 文本内容最终高度
        fullTextHeight = getTextContentHeight(contentView);

        // The cap applies only when expanded is true. Otherwise the new text stays at full length.
        if (expanded) {
            contentView.setMaxLines(maxCollapsedLines);
        }
        expandButton.setVisibility(View.VISIBLE);

        // Measures again with the cap and the visible toggle, so the measured height reflects
        // both.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 记录当前高度，布局完成后再计算文本以外的高度
        if (expanded) {
            // Child heights are known only after layout, so textOffset is computed in a posted
            // runnable. expandedHeight keeps this capped height for onClick.
            contentView.post(offsetUpdater);
            expandedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(@Nullable ExpandStateListener listener) {
        this.expandListener = listener;
    }

    public void setUpdateButtonViewListener(@Nullable ButtonUpdateListener listener) {
        this.buttonListener = listener;
    }

    public void setText(@Nullable CharSequence text) {
        textChanged = true;
        contentView.setText(text);
        // Blank text hides the whole view.
        setVisibility(StringUtils.isBlank(text) ? GONE : VISIBLE);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            // ExpandAnimation writes fixed pixel heights into these params. Resetting them to
            // WRAP_CONTENT lets the new text size the view again.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        requestLayout();
    }

    /**
     * 更新按钮的接口
     */
    public interface ButtonUpdateListener {

        void onUpdateButton(final View buttonContainer, final boolean expand);
    }

    /**
     * 当状态改变时，可以进行回调
     */
    public interface ExpandStateListener {
        /**
         * 当状态改变时，进行回调
         */
        void onExpandStateChanged(TextView textView, boolean expand);
    }

    public View getButton() {
        return expandButton;
    }

    /**
     * 未 inflate 完成时，防止 NPE。
     */
    @Nullable
    public CharSequence getText() {
        return contentView == null ? "" : contentView.getText();
    }

    private Runnable offsetUpdater = new Runnable() {
        @Override
        public void run() {
            // Runs after layout, when both heights are final.
            textOffset = getHeight() - contentView.getHeight();
        }
    };

    private void parseAttributes(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Indexes 0 to 2 are positions in the ExpandableTextView styleable. When attributes are
        // absent, the defaults are 8 lines, 300 ms and alpha 0.7.
        maxCollapsedLines = typedArray.getInt(0, 8);
        animationDuration = typedArray.getInt(1, 300);
        animationAlpha = typedArray.getFloat(2, 0.7f);

        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // Hidden until setText supplies non-blank text.
        setVisibility(GONE);
    }

    private void bindViews() {
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setOnClickListener(this);
        expandButton = findViewById(R.id.expand_collapse);
        if (null != buttonListener) {
            buttonListener.onUpdateButton(expandButton, expanded);
        }
        expandButton.setOnClickListener(this);
    }

    private static boolean hasAlphaSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void applyAlpha(View view, float alpha) {
        // Before Honeycomb, a zero-length, fill-after AlphaAnimation holds the view at the given
        // alpha.
        if (hasAlphaSupport()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * 获取text的总高度，包含上下的compound padding
     */
    private static int getTextContentHeight(@NonNull TextView textView) {
        // getLineTop(lineCount) is the bottom of the last line. Example: 10 lines of 20px plus 4px
        // padding at top and bottom gives 208.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    /**
     * Collapse/Expand的动画效果类
     */
    class ExpandAnimation extends Animation {

        private final int startHeight;
        private final int endHeight;
        private final View view;

        public ExpandAnimation(View v, int start, int end) {
            view = v;
            startHeight = start;
            endHeight = end;
            // 时间长度
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // 高度
            int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);

            // 限制文本高度，并按进度渐变透明度
            contentView.setMaxHeight(newHeight - textOffset);
            // Alpha rises from animationAlpha to 1 over the run. This step is skipped when the
            // configured alpha is already 1.
            if (Float.compare(animationAlpha, 1.0f) != 0) {
                applyAlpha(contentView, animationAlpha + interpolatedTime * (1.0f - animationAlpha));
            }

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The view is this ExpandableTextView, so its params keep this fixed height until
            // setText resets them.
            layoutParams.height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework the animation changes the view's size, not only its drawing.
            return true;
        }
    }

}
