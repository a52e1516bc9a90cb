/*
 * Builds a StateListDrawable from one drawable resource with three looks: normal, a pressed look
 * that is faded or tinted according to a mode, and a half-transparent disabled look. create always
 * uses mode 0, which is alpha. The resource is loaded three times, and the pressed and disabled
 * copies are mutated, so their alpha or filter changes stay off the normal copy. On API 19 or
 * lower, non-color drawables with a positive intrinsic size get the effect baked into a new bitmap
 * instead.
 */
package com.sydero.common.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * 按压状态背景对象。
 */
public class PressedDrawables {

    /**
     * 创建按压状态背景
     *
     * @param context     上下文对象
     * @param resourceId  资源ID
     * @param pressedArg  按压效果的参数
     */
    public static Drawable create(@NonNull Context context, @DrawableRes int resourceId, @FloatRange(from = 0, to = 1) float pressedArg) {
        // 0: 透明模式
        return createStateDrawable(context, resourceId, 0, pressedArg);
    }

    private static Drawable createStateDrawable(@NonNull Context context, @DrawableRes int resourceId, @PressedMode.Mode int mode, @FloatRange(from = 0, to = 1) float pressedArg) {
        Drawable normalDrawable = context.getResources().getDrawable(resourceId);
        Drawable pressedDrawable = context.getResources().getDrawable(resourceId);
        Drawable disabledDrawlbe = context.getResources().getDrawable(resourceId);

        // mutate gives these copies their own state. Without it, changing alpha on one copy could
        // also change the normal copy and other users of the same resource, because they share
        // constant state.
        pressedDrawable.mutate();
        disabledDrawlbe.mutate();

        return buildStateList(normalDrawable, applyMode(context, mode, pressedArg, pressedDrawable), createDisabled(context, disabledDrawlbe));
    }

    @NonNull
    private static StateListDrawable buildStateList(Drawable normalDrawable, Drawable pressedDrawable, Drawable disabledDrawable) {
        // A StateListDrawable uses the first entry that matches. The empty catch-all state must
        // therefore come last, and a view that is both pressed and disabled shows the pressed
        // look.
        StateListDrawable stateList = new StateListDrawable();

        // 按压状态
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // disable状态
        stateList.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        // 普通状态
        stateList.addState(new int[]{}, normalDrawable);
        return stateList;
    }

    private static Drawable applyMode(Context context, @PressedMode.Mode int mode, @FloatRange(from = 0, to = 1) float pressedArg, @NonNull Drawable pressedDrawable) {
        // On API 19 or lower, non-color drawables with an intrinsic size are drawn into a fresh
        // bitmap with the effect applied, instead of keeping alpha or a filter on the drawable itself.
        if (isLegacySdk() && !(pressedDrawable instanceof ColorDrawable) && hasIntrinsicSize(pressedDrawable)) {
            pressedDrawable = renderBitmap(context, pressedDrawable, mode, pressedArg);
        } else {
            switch (mode) {
                case 0: // 透明
                    // For example, pressedArg 0.6 gives alpha 153, so the pressed image is drawn
                    // at 60% opacity.
                    pressedDrawable.setAlpha(toAlpha(pressedArg));
                    break;
                case 1: // 着色
                    // Tints the drawable black, with the tint's alpha taken from pressedArg.
                    // SRC_ATOP paints only where the drawable already has pixels, so transparent
                    // areas stay transparent.
                    pressedDrawable.setColorFilter(withAlpha(0xff000000, toAlpha(pressedArg)), PorterDuff.Mode.SRC_ATOP);
                    break;
                default:
                    // Any mode other than 0 or 1 falls back to the alpha effect.
                    pressedDrawable.setAlpha(toAlpha(pressedArg));
                    break;
            }
        }
        return pressedDrawable;
    }

    private static Drawable renderBitmap(Context context, @NonNull Drawable pressedDrawable, @PressedMode.Mode int mode, @FloatRange(from = 0, to = 1) float pressedArg) {
        // Callers pass only drawables with an intrinsic size (many shapes report -1), because the
        // bitmap needs positive dimensions.
        Bitmap bitmap = Bitmap.createBitmap(pressedDrawable.getIntrinsicWidth(), pressedDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Unlike applyMode, an unknown mode here applies no effect, and the bitmap is a plain copy
        // of the drawable.
        switch (mode) {
            case 0: // 透明
                pressedDrawable.setAlpha(toAlpha(pressedArg));
                break;
            case 1: // 着色
                pressedDrawable.setColorFilter(withAlpha(0xff000000, toAlpha(pressedArg)), PorterDuff.Mode.SRC_ATOP);
                break;
        }
        // Drawable bounds default to empty, so they must be set before draw or nothing lands on
        // the canvas.
        pressedDrawable.setBounds(0, 0, pressedDrawable.getIntrinsicWidth(), pressedDrawable.getIntrinsicHeight());
        pressedDrawable.draw(canvas);
        // The effect is now part of the bitmap pixels, so later alpha or filter calls on this
        // result stack on top of it.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // 绘制dim效果，即disable状态的效果
    private static Drawable renderDimmed(Context context, @NonNull Drawable disableDrawable) {
        // Unlike renderBitmap's callers, nothing here checks the size; createDisabled only calls
        // this after hasIntrinsicSize passes.
        Bitmap bitmap = Bitmap.createBitmap(disableDrawable.getIntrinsicWidth(), disableDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        disableDrawable.setAlpha(toAlpha(0.5f));
        disableDrawable.setBounds(0, 0, disableDrawable.getIntrinsicWidth(), disableDrawable.getIntrinsicHeight());
        disableDrawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static boolean isLegacySdk() {
        // 系统版本是否不高于 19（KitKat）
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT; // 19
    }

    private static boolean hasIntrinsicSize(@NonNull Drawable drawable) {
        return drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }


    @SuppressWarnings("deprecation")
    private static Drawable createDisabled(Context context, @NonNull Drawable disabledDrawlbe) {
        if (isLegacySdk() && !(disabledDrawlbe instanceof ColorDrawable) && hasIntrinsicSize(disabledDrawlbe)) {
            disabledDrawlbe = renderDimmed(context, disabledDrawlbe);
        } else {
            // toAlpha(0.5f) is 127, because 127.5 is truncated, so the disabled look is just under
            // half opacity.
            disabledDrawlbe.setAlpha(toAlpha(0.5f));
        }
        return disabledDrawlbe;
    }

    private static int toAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        // The cast truncates toward zero: 0.5 gives 127 and 1 gives 255. Values outside 0 to 1 are
        // not clamped here.
        return (int) (255 * alpha);
    }

    private static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // Keeps color's RGB channels and replaces its alpha. For example, 0xff000000 with alpha
        // 127 becomes 0x7f000000, a half-transparent black.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
