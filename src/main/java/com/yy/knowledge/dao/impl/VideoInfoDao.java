/*
 * Holds the CREATE statement for the video_browse_info table, with nine INTEGER columns. IF NOT
 * EXISTS makes a second run on an existing database do nothing, so the statement can run on every
 * open.
 */
package com.yy.knowledge.dao.impl;

/**
 * DAO of the video_browse_info table, one row per browsed moment (see model.VideoInfo); column
 * order follows the VideoInfo field indexes.
 */
public class VideoInfoDao {

    /**
     * No primary key or unique constraint is declared, so the schema itself does not stop two rows
     * with the same MomId.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS video_browse_info ("
            + "MomId INTEGER, "
            + "ServerTimestampS INTEGER, "
            + "ClientTimestampS INTEGER, "
            + "VisibleTimeS INTEGER, "
            + "Uploaded INTEGER, "
            + "Src INTEGER, "
            + "BizType INTEGER, "
            + "BizId INTEGER, "
            + "MomType INTEGER)";

    public VideoInfoDao() {
    }
}
