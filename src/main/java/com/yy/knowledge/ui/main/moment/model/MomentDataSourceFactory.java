/*
 * Public entry point for building the home, user and activity moment sources, whose constructors
 * are package-private. Each call returns a new instance.
 */
package com.yy.knowledge.ui.main.moment.model;

public class MomentDataSourceFactory {


    public static MomentListDataSource createHomeDataSource(int dataSourceType) {
        return new HomeMomentListDataSource(dataSourceType);
    }

    public static MomentListDataSource createUserDataSource(long userId) {
        return new UserMomentDataSource(userId);
    }

    public static MomentListDataSource createActivityDataSource(long activityId) {
        return new ActivityMomentDataSource(activityId);
    }


}
