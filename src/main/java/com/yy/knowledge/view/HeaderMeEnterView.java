/*
 * A RelativeLayout holding a 44dp icon and a 10dp red dot placed at the top right, with the dot
 * hidden at first. init converts all dp sizes to pixels before building the children, because
 * createIconView and addCircleDot read those fields. showCircleDot and hideCircleDot switch the
 * dot between VISIBLE and GONE, and the getters expose both children.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.common.utils.DisplayUtils;
import com.yy.knowledge.R;

public class HeaderMeEnterView extends RelativeLayout {

    /**
     * The size and margin fields hold -1 until init sets their pixel values.
     */
    private int dotTopMargin   = -1;
    private int dotRightMargin = -1;

    private int iconWidth  = -1;
    private int iconHeight = -1;

    private int dotWidth  = -1;
    private int dotHeight = -1;

    private CircleDotView circleDotView;

    private ImageView iconIv;

    public HeaderMeEnterView(Context context) {
        super(context);
        init();
    }

    public HeaderMeEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderMeEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircleDotView getCircleDotView() {
        return circleDotView;
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public void setCircleDotView(CircleDotView circleDotView) {
        this.circleDotView = circleDotView;
    }

    public void setIconIv(ImageView iconIv) {
        this.iconIv = iconIv;
    }

    private void init() {
        dotTopMargin = DisplayUtils.dipToPx(getContext(), 8);
        dotRightMargin = DisplayUtils.dipToPx(getContext(), 10);

        dotWidth = DisplayUtils.dipToPx(getContext(), 10);
        dotHeight = DisplayUtils.dipToPx(getContext(), 10);

        iconWidth = DisplayUtils.dipToPx(getContext(), 44);
        iconHeight = DisplayUtils.dipToPx(getContext(), 44);

        setGravity(Gravity.CENTER);
        iconIv = createIconView();
        // addCircleDot always returns a CircleDotView, so this cast holds.
        circleDotView = (CircleDotView) addCircleDot(Color.RED, dotTopMargin);
        hideCircleDot();
    }

    /**
     * Adds an icon child at iconWidth by iconHeight and returns it. While iconIv is null, as it is
     * during init, it builds a new ImageView with the selector drawable. Otherwise it adds the
     * current iconIv.
     */
    public ImageView createIconView() {
        ImageView iconIv;
        if (null == this.iconIv) {
            iconIv = new ImageView(getContext());
            iconIv.setImageResource(R.drawable.kv_me_enter_btn_selector);
            addView(iconIv, iconWidth, iconHeight);
        } else {
            addView(this.iconIv, iconWidth, iconHeight);
            iconIv = this.iconIv;
        }
        return iconIv;
    }

    public void hideCircleDot() {

        // Acts only on a VISIBLE dot, so an INVISIBLE dot is left as it is.
        if (circleDotView != null && circleDotView.getVisibility() == View.VISIBLE) {
            circleDotView.setVisibility(View.GONE);
        }
    }

    public void showCircleDot() {

        // Acts only on a GONE dot, mirroring hideCircleDot.
        if (circleDotView != null && circleDotView.getVisibility() == View.GONE) {
            circleDotView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加一个小红点
     */
    private View addCircleDot(@ColorInt int color, int topMargin) {

        CircleDotView dot = new CircleDotView(getContext());

        dot.setDotColor(color);

        // addView creates RelativeLayout params of the given size. The code then pins the dot to
        // the right edge, using the right margin and the passed top margin.
        addView(dot, dotWidth, dotHeight);
        LayoutParams dotlp = (LayoutParams) dot.getLayoutParams();
        dotlp.addRule(ALIGN_PARENT_RIGHT);
        dotlp.rightMargin = dotRightMargin;
        dotlp.topMargin = topMargin;
        dot.setLayoutParams(dotlp);
        return dot;
    }

    private static class CircleDotView extends View {

        Paint paint;

        public CircleDotView(Context context) {
            super(context);
            paint = new Paint();
        }

        public void setDotColor(@ColorInt int color) {
            paint.setAntiAlias(true);
            paint.setColor(color);
            // Requests a redraw so the new color shows. postInvalidate also works off the UI
            // thread.
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the width, so the circle spans the dot's full width. At 10dp
            // square it touches all four edges.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        }
    }

}
