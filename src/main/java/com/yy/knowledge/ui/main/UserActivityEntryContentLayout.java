/*
 * Shows a vertical list of activity entry rows fetched from the server and stays hidden whenever
 * there are no entries. getActivityEntry sends a network-only request tagged with this view's
 * hashCode, and cancelRequests cancels requests by the same tag. A successful reply passes its
 * entry list to setOpsEntryWrapList, which stores it and rebuilds every row. Each row shows a
 * title and an icon. When tapped, a row records an analytics event and opens the entry's jump URL.
 */
package com.yy.knowledge.ui.main;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.umeng.analytics.MobclickAgent;
import com.yy.knowledge.JS.ActivityEntryRsp;
import com.yy.knowledge.JS.OpsEntryWrap;
import com.yy.knowledge.R;
import com.yy.knowledge.proto.ActivityEntryRequest;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.image.FrescoLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class UserActivityEntryContentLayout extends LinearLayout {

    private Context context;
    private ArrayList<OpsEntryWrap> opsEntryWrapList;

    public UserActivityEntryContentLayout(Context context) {
        super(context);
        initView(context);
    }

    public UserActivityEntryContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserActivityEntryContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Starts hidden until refreshEntries finds at least one entry.
        setVisibility(View.GONE);
        setOrientation(VERTICAL);
    }

    public ArrayList<OpsEntryWrap> getOpsEntryWrapList() {
        return opsEntryWrapList;
    }


    public void getActivityEntry() {
        // The hashCode tag ties the request to this view so cancelRequests can cancel it.
        // CachePolicy.ONLY_NET sends each call to the network.
        WupClient.create(hashCode(), new ActivityEntryRequest()).execute(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse wupResponse) {
                if (wupResponse.getCode() == ResponseCode.SUCCESS) {
                    ActivityEntryRsp response = wupResponse.getDataFor(ActivityEntryRequest.class);
                    // The overall code must be SUCCESS, the code for this request must be
                    // non-negative and data must be present. Otherwise the current list and rows
                    // are left as they are.
                    if (wupResponse.getCodeFor(ActivityEntryRequest.class) >= 0 && response != null) {
                        ArrayList<OpsEntryWrap> opsEntryWrapList1 = response.vOpsEntryWraps;
                        setOpsEntryWrapList(opsEntryWrapList1);
                    }
                }
            }
        });
    }

    /**
     * Stores the list without copying it and rebuilds the rows at once. A null list or an empty
     * one hides the view.
     */
    public void setOpsEntryWrapList(ArrayList<OpsEntryWrap> opsEntryWrapList) {
        this.opsEntryWrapList = opsEntryWrapList;
        refreshEntries();
    }

    public void refreshEntries() {
        // Rows are rebuilt from scratch each time, so repeated calls never duplicate entries.
        removeAllViews();
        int count = getCount();
        setVisibility(count>0?VISIBLE:GONE);
        for (int index=0;index<count;index++) {
            final OpsEntryWrap entry = getOpsEntry(index);
            if (entry!=null) {
               // Inflated against this parent but not attached, so the row gets LinearLayout
               // layout params and is added explicitly below.
               View addView = LayoutInflater.from(context).inflate(R.layout.kv_user_operater_activity_item_layout, this, false);
                TextView titleTextView = (TextView) addView.findViewById(R.id.user_operater_act_title);
                titleTextView.setText(StringUtils.isBlank(entry.sTitle)?"":entry.sTitle);
                SimpleDraweeView iconView = (SimpleDraweeView) addView.findViewById(R.id.user_operater_act_icon);
                // Without a non-blank URL, or if the icon view is missing, the icon keeps whatever
                // the layout defines.
                if (!StringUtils.isBlank(entry.sIconUrl) && iconView != null) {
                    FrescoLoader.getInstance().loadImage(iconView, Uri.parse(entry.sIconUrl));
                }

                addView.findViewById(R.id.user_operater_act_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does nothing unless the entry has a non-blank jump URL and the
                        // view's context is an Activity, which the cast for openAction needs.
                        if (!StringUtils.isBlank(entry.sJumpUrl) && context instanceof Activity) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            // The entry title is sent as the event's name parameter.
                            params.put("name", entry.sTitle);
                            MobclickAgent.onEvent(context, "UmengEventActivityEntryBtnClick", params);
                            NavigationUtils.openAction((Activity) context, entry.sJumpUrl);
                        }
                    }
                });
                addView(addView);
            }
        }
    }

    public void cancelRequests() {
        WupClient.cancelRequests(hashCode());
    }

    public int getCount() {
        return opsEntryWrapList != null ? opsEntryWrapList.size() : 0;
    }

    public OpsEntryWrap getOpsEntry(int index) {
        // An out-of-range index gives null, which refreshEntries skips. The list must be non-null,
        // which holds inside refreshEntries because getCount is 0 for a null list and the loop
        // then never runs.
        return index >= 0 && index < opsEntryWrapList.size() ? opsEntryWrapList.get(index) : null;
    }



}
