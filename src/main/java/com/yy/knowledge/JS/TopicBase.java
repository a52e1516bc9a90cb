/*
 * Holds the summary of one topic: id, title, description, rules, two long counts and a login flag,
 * encoded under Jce tags 0 to 6 in declaration order. Primitive fields are always written, while
 * null strings are skipped. readFrom treats every tag as optional. TopicBaseListRsp and
 * TopicDetailRsp both embed this struct, so changing a tag here changes their encoding too. equals
 * compares all seven fields, and hashCode is constant.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * struct TopicBase
 */
public final class TopicBase extends JceStruct implements Cloneable {

    public String className() {
        return "JS.TopicBase";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.TopicBase";
    }

    // 话题id
    public int iTopicId = 0;

    // 标题
    public String sTopicTitle = "";

    // 话题描述
    public String sTopicDesc = "";

    // 话题规则
    public String sTopicRule = "";

    // 参与人数
    public long lPartakeNum = 0L;

    // 动态数
    public long lMomentNum = 0L;

    // 是否要求登陆
    public int iNeedLogin = 0;

    public TopicBase() {
    }

    /**
     * Assigns all seven fields directly; strings are stored as passed, null included.
     */
    public TopicBase(int iTopicId, String sTopicTitle, String sTopicDesc, String
            sTopicRule, long lPartakeNum, long lMomentNum, int iNeedLogin) {
        this.iTopicId = iTopicId;
        this.sTopicTitle = sTopicTitle;
        this.sTopicDesc = sTopicDesc;
        this.sTopicRule = sTopicRule;
        this.lPartakeNum = lPartakeNum;
        this.lMomentNum = lMomentNum;
        this.iNeedLogin = iNeedLogin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TopicBase base = (TopicBase) o;
        // Every field must match, so two topics with the same id but different counts are not
        // equal.
        return (JceUtil.equals(iTopicId, base.iTopicId)
                && JceUtil.equals(sTopicTitle, base.sTopicTitle)
                && JceUtil.equals(sTopicDesc, base.sTopicDesc)
                && JceUtil.equals(sTopicRule, base.sTopicRule)
                && JceUtil.equals(lPartakeNum, base.lPartakeNum)
                && JceUtil.equals(lMomentNum, base.lMomentNum)
                && JceUtil.equals(iNeedLogin, base.iNeedLogin));
    }

    @Override
    public int hashCode() {
        try {
            // Thrown only to print a stack trace; the method always falls through to return 0.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A clone failure gives null when assertions are disabled, or an AssertionError when
            // they are enabled.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iTopicId is written unconditionally, so a default topic still emits tag 0 with value 0.
        _os.write(iTopicId, 0);
        // The three string tags are each dropped when null, so a reader sees gaps among tags 1 to
        // 3.
        if (null != this.sTopicTitle) {
            _os.write(sTopicTitle, 1);
        }
        if (null != this.sTopicDesc) {
            _os.write(sTopicDesc, 2);
        }
        if (null != this.sTopicRule) {
            _os.write(sTopicRule, 3);
        }
        // Both counts are longs and go out as tags 4 and 5 even when zero.
        _os.write(lPartakeNum, 4);
        _os.write(lMomentNum, 5);
        _os.write(iNeedLogin, 6);
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // Tag numbers here must match writeTo one for one; for example, swapping tags 4 and 5 on
        // one side would exchange the two counts.
        this.iTopicId = _is.read(iTopicId, 0, false);

        this.sTopicTitle = _is.readString(1, false);

        this.sTopicDesc = _is.readString(2, false);

        this.sTopicRule = _is.readString(3, false);

        // Passing the current value gives the stream the long type for tag 4.
        this.lPartakeNum = _is.read(lPartakeNum, 4, false);

        this.lMomentNum = _is.read(lMomentNum, 5, false);

        this.iNeedLogin = _is.read(iNeedLogin, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTopicId, "iTopicId");
        _ds.display(sTopicTitle, "sTopicTitle");
        _ds.display(sTopicDesc, "sTopicDesc");
        _ds.display(sTopicRule, "sTopicRule");
        _ds.display(lPartakeNum, "lPartakeNum");
        _ds.display(lMomentNum, "lMomentNum");
        _ds.display(iNeedLogin, "iNeedLogin");
    }

}
