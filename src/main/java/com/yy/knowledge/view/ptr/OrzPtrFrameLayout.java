/*
 * Pull-to-refresh container that installs its own header when it is constructed. It uses the
 * library's classic header while useDefault is true, otherwise a RefreshHeaderView. The chosen
 * header is set as the header view and also registered as a UI handler, so it receives the pull
 * and refresh callbacks.
 */
package com.yy.knowledge.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrzPtrFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader defaultHeader;
    private RefreshHeaderView refreshHeader;

    public OrzPtrFrameLayout(Context context) {
        this(context, null);
    }

    public OrzPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrzPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initHeader();
    }

    /**
     * Field initializers run after super() returns and before the constructor body calls
     * initHeader(), so this value is already set when the header is picked.
     */
    private boolean useDefault = true;

    private void initHeader() {
        if (useDefault) {

            defaultHeader = new PtrClassicDefaultHeader(getContext());
            setHeaderView(defaultHeader);
            addPtrUIHandler(defaultHeader);

        } else {
            refreshHeader = new RefreshHeaderView(getContext());
            setHeaderView(refreshHeader);
            addPtrUIHandler(refreshHeader);
        }
    }

    /**
     * Only one of the two headers is ever built, so in default mode getHeader returns null, and in
     * custom mode this method does.
     */
    public PtrClassicDefaultHeader getDefaultHeader() {
        return defaultHeader;
    }

    public RefreshHeaderView getHeader() {
        return refreshHeader;
    }

    /**
     * Forwarded only to the classic header. When the custom header is in use, the call has no
     * effect.
     */
    public void setLastUpdateTimeKey(String lastUpdateTimeKey) {
        if (defaultHeader != null) {
            defaultHeader.setLastUpdateTimeKey(lastUpdateTimeKey);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (defaultHeader != null) {
            defaultHeader.setLastUpdateTimeRelateObject(object);
        }
    }
}
