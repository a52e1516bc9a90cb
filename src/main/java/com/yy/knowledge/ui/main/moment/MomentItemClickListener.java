/*
 * Adapter item click listener that turns a tapped KvMoment into a configured
 * MomentItemClickHandler and opens it. The module type and subject id passed on are worked out
 * from this listener's moduleType and the moment's itemType. The two-argument constructor sets
 * tabId to -1.
 */
package com.yy.knowledge.ui.main.moment;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yy.knowledge.ui.ModuleWrapType;
import com.yy.knowledge.ui.video.bean.KvMoment;

/**
 * 点击moment跳转
 *
 */
public class MomentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final Context context;
    private int moduleType;
    private int subjectId;

    private int appPage;
    private int tabId;

    public MomentItemClickListener(Context context, int appPage) {
        this(context, appPage, -1);
    }

    public MomentItemClickListener(Context context, int appPage, int tabId) {
        this.context = context;
        this.appPage = appPage;
        this.tabId = tabId;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes the adapter holds KvMoment items; a null item or null context ignores the tap.
        KvMoment moment = (KvMoment) adapter.getItem(position);

        if (context != null && moment != null) {
            // Passes the resolved subject id into the subjectId slot of the handler's constructor.
            // The tabId is then set through setTabId.
            MomentItemClickHandler handler = new MomentItemClickHandler(context, appPage, resolveSubjectId(moment));
            handler.setMoment(moment);
            handler.setPosition(position);
            handler.setModuleType(resolveModuleType(moment));
            handler.setTabId(tabId);
            handler.open();
        }
    }

    /**
     * Subject when this listener is in the Subject module or the item type is 100, otherwise 0.
     */
    private int resolveModuleType(KvMoment moment) {
        if (moduleType == ModuleWrapType.Subject.getValue() || moment.itemType == 100) {
            return ModuleWrapType.Subject.getValue();
        }
        return 0;
    }

    /**
     * In the Subject module the configured subjectId is used, which is 0 until setSubjectId is
     * called. Otherwise an item of type 100 has its id parsed from its ops-page URL, and any other
     * item gives 0.
     */
    private int resolveSubjectId(KvMoment moment) {
        if(moduleType == ModuleWrapType.Subject.getValue()) {
            return subjectId;
        } else if(moment.itemType == 100) {
            return MomentSubjectParser.parseSubjectId(moment);
        }
        return 0;
    }
}
