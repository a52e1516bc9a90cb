/*
 * Loads the guide's column list, sends batch relation changes for user ids and cancels pending
 * requests.
 */
package com.yy.knowledge.ui.main.guide.data;

import java.util.ArrayList;

public interface GuideDataSource {
    void loadColumns(ColumnListCallback callback);

    void followUsers(ArrayList<Long> items, int opType, ModRelationCallback callback);

    void cancel();
}
