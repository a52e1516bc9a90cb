/*
 * Plain mutable holder of public fields with no logic; all fields start at Java defaults.
 */
package com.yy.knowledge.ui.comment;

public class CommentInfo {

    public long uid;

    public int type;

    public int count;

    public long sequence;

    public String text;

    public long time;

    public long startTime;

    public long endTime;

    public int flag;
}
