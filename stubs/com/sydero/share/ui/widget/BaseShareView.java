/* Stand-in for the sydero share SDK (outside code no registry serves): base of the per-platform share views; built in code, a tap hands the entity to ShareManager. */
package com.sydero.share.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sydero.share.ShareManager;
import com.sydero.share.entity.ShareEntity;
import com.sydero.share.ui.view.ShareItemView;

public abstract class BaseShareView extends ShareItemView {

    /** Return true to stop the share (e.g. the target app is missing). */
    public interface ShareIconClickInterceptor {
        boolean intercept();
    }

    public interface OnShareClickListener {
        boolean onShareClick(boolean hasEntryAnim, ShareEntity entity);
    }

    /*
     * The SDK's item layouts and their view ids (share_qq_friend_layout -> qq_friend_iv/_tv, ...).
     * The views are built in code and given these ids so subclasses find them with findViewById.
     * Columns: layout id, icon id, label id, glyph, colour, label.
     */
    private static final Object[][] ITEM_LAYOUTS = {
            {2130968815, 2131624696, 2131624697, "QQ", 0xff12b7f5, "QQ好友"},
            {2130968816, 2131624698, 2131624699, "空间", 0xfffbbf31, "QQ空间"},
            {2130968817, 2131624700, 2131624701, "微博", 0xffe6162d, "微博"},
            {2130968818, 2131624702, 2131624703, "微信", 0xff1aad19, "微信好友"},
            {2130968819, 2131624704, 2131624705, "朋友圈", 0xff2bc35a, "朋友圈"},
    };

    protected int iconWidth;
    protected int iconHeight;
    protected int iconMarginBottom;
    /** Applied by subclasses only when > 0; 0 keeps the built-in colour. */
    protected int textColor;
    /** In px; applied by subclasses only when > 0. */
    protected int textSize;
    /**
     * Keeps the icon clickable when the target app is missing, so the tap reaches the interceptor
     * (which tells the user). No XML attributes are read by this stand-in, so it stays true.
     */
    protected boolean alwaysEnabled = true;
    protected ShareEntity shareEntity;
    protected OnShareClickListener shareClickListener;
    private ShareIconClickInterceptor interceptor;

    public BaseShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        iconWidth = (int) (48 * density);
        iconHeight = (int) (48 * density);
        iconMarginBottom = (int) (6 * density);

        int layoutId = getLayoutId();
        for (Object[] item : ITEM_LAYOUTS) {
            if ((Integer) item[0] == layoutId) {
                iconGlyph.setId((Integer) item[1]);
                labelText.setId((Integer) item[2]);
                setItem((String) item[3], (Integer) item[4], (String) item[5]);
                break;
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare();
            }
        });
    }

    public abstract int getLayoutId();

    public abstract View getShareIcon();

    public void setShareEntity(ShareEntity entity) {
        this.shareEntity = entity;
    }

    public void setShareIconClickInterceptor(ShareIconClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setOnShareItemClickCallback(final ShareItemView.OnShareItemClickListener callback) {
        shareClickListener = callback == null ? null : new OnShareClickListener() {
            @Override
            public boolean onShareClick(boolean hasEntryAnim, ShareEntity entity) {
                return callback.onShareItemClick(hasEntryAnim, entity);
            }
        };
    }

    /**
     * An interceptor, when set, decides alone (and notifies shareClickListener itself); otherwise
     * shareClickListener may veto. Then the entity goes to ShareManager.
     */
    protected void performShare() {
        View icon = getShareIcon();
        if (shareEntity == null || (icon != null && !icon.isEnabled())) return;
        if (interceptor != null) {
            if (interceptor.intercept()) return;
        } else if (shareClickListener != null && !shareClickListener.onShareClick(false, shareEntity)) {
            return;
        }
        ShareManager.getInstance().share(getContext(), shareEntity);
    }
}
