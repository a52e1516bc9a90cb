/*
 * Draws a horizontal progress track with rounded ends and a thumb drawable that follows the
 * current value. The grey track and the coloured fill are each drawn as a thick line with a circle
 * at each end, and the fill is drawn on top up to a point placed between minProgress and
 * maxProgress. Sizes come from sp-scaled constants and from the thumb's intrinsic size and
 * padding, which are used both for measuring and for drawing. setProgress only stores the value
 * and invalidates, and onDraw does the rest.
 */
package com.yy.knowledge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yy.knowledge.R;

public class UploadProgressBar extends View {

    private Paint paint;
    private Drawable thumb;
    private Rect padding = new Rect();//边距

    /**
     * Field initializers run after the View constructor, so getResources inside spToPx already
     * works at this point.
     */
    private final float labelSpacing = spToPx(2);//文本间距
    private final float strokeWidth = spToPx(10);
    /**
     * Half the line width, so the end circles match the line's thickness and round off its ends.
     * drawLine uses the stroke width even with FILL style.
     */
    private final float radius = strokeWidth / 2;

    private int minProgress = 0;//最小进度值
    private int maxProgress = 100;//最大进度值
    private int progress = 0;//当前进度值

    //进度条颜色
    private final int highlightColor = Color.parseColor("#ffba00");
    private final int trackColor = Color.parseColor("#ededed");
    private final int progressColor = Color.parseColor("#ffba00");

    public UploadProgressBar(Context context) {
        this(context, null);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);//线宽
        paint.setTextSize(spToPx(10));//默认大小

        thumb = this.getResources().getDrawable(R.drawable.kv_upload_status_progress_thumb);
        // The thumb's padding is read once and used only for the suggested minimum sizes.
        thumb.getPadding(padding);
    }

    /**
     * Values out of range are dropped and the old progress is kept; with a range of 0 to 100, both
     * 150 and -5 are ignored. It also refuses when min equals max, because that range is the
     * divisor in drawProgress.
     */
    public void setProgress(int progress) {

        //非法数据
        if (minProgress < 0
                || progress < minProgress
                || maxProgress < progress
                || minProgress == maxProgress) {
            return;
        }

        this.progress = progress;

        invalidate();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Leaves room for the thumb and its padding, two text lines with spacing, and the stroke
        // width.
        return (int) (padding.top + padding.bottom + thumb.getIntrinsicHeight() + (getFontHeight() + labelSpacing) * 2 + strokeWidth);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // The thumb width plus its padding and 20 sp of track.
        return (int) (padding.left + padding.right + thumb.getIntrinsicWidth() + spToPx(20));
    }


    /**
     * EXACTLY returns the given size. Otherwise the result is the suggested minimum plus the
     * view's own padding, held in a local that shadows the thumb padding field. Under AT_MOST, the
     * width takes the larger of that and the limit, so the bar fills the available width, while
     * the height takes the smaller, so it never goes past the limit.
     */
    private int measureSize(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ?
                getPaddingLeft() + getPaddingRight() :
                getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            int fontTypeSize = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result = fontTypeSize + padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
    }


    protected void drawProgress(Canvas canvas) {

        float fontHeight = getFontHeight();
        float fontTop = Math.abs(paint.getFontMetrics().top);
        float labelSpacing = spToPx(2);

        float thumbW = thumb.getIntrinsicWidth();
        float thumbH = thumb.getIntrinsicHeight();

        // trackPadding already includes paddingLeft, and subXStart adds it again, so the track
        // starts 2 × paddingLeft + thumbW/2 from the left edge.
        float trackPadding = getPaddingLeft() + thumbW / 2;

        float subMarginTop = (getPaddingTop());
        float subMarginLeft = getPaddingLeft();
        float subXStart = subMarginLeft + trackPadding;
        // The thumb's top is at paddingTop, so this y runs the track through the thumb's vertical
        // middle.
        float subYStart = subMarginTop + thumbH / 2;


        //画底层
        paint.setColor(trackColor);
        //画起点圆
        canvas.drawCircle(subXStart, subYStart, radius, paint);
        //画终点圆
        float subXEnd = getWidth() - getPaddingRight() - trackPadding - radius;
        canvas.drawCircle(subXEnd, subYStart, radius, paint);
        //画直线
        canvas.drawLine(subXStart, subYStart, subXEnd, subYStart, paint);


        //画上层(直接覆盖上去即可)
        paint.setColor(progressColor);
        //画起点圆
        canvas.drawCircle(subXStart, subYStart, radius, paint);
        //画当前进度点
        float drawX = subXStart + ((subXEnd - subXStart) * ((progress - minProgress) * 1.0f / (maxProgress - minProgress)));
        canvas.drawCircle(drawX, subYStart, radius, paint);
        //画直线
        canvas.drawLine(subXStart, subYStart, drawX, subYStart, paint);


        //画图标
        int thumbDrawX = (int) (drawX - thumbW / 4) - (int) (thumbW / 2 * (progress / (maxProgress * 1.0f)));
        int thumbDrawY = getPaddingTop();


        thumb.setBounds(thumbDrawX, thumbDrawY, thumbDrawX + (int) thumbW, thumbDrawY + (int) thumbH);
        thumb.draw(canvas);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are measured separately, each with its own AT_MOST rule inside
        // measureSize.
        setMeasuredDimension(measureSize(widthMeasureSpec, true), measureSize(heightMeasureSpec, false));
    }


    private float getFontHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    public float spToPx(float spValue) {
        // Scales by scaledDensity, so sizes follow the user's font-size setting; 10 sp at
        // scaledDensity 3 gives 30 px.
        return spValue * getResources().getDisplayMetrics().scaledDensity;
    }
}
