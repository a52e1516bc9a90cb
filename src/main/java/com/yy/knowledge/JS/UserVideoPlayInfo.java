/*
 * Groups a UserId, a list of VideoPlayInfo entries and two integer fields, encoded as JCE tags 0
 * to 3. writeTo skips the UserId and the list when they are null but always writes both integers.
 * readFrom reads the same tags in order. It uses static prototypes for UserId and for a
 * one-element VideoPlayInfo list, created on its first call, to tell the stream which types to
 * decode. equals compares the four fields, and display prints them in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserVideoPlayInfo extends JceStruct implements Cloneable {

    static UserId cache_tId;
    /**
     * Shared by every instance and built on the first readFrom call, not in a static initializer.
     */
    static ArrayList<VideoPlayInfo> cache_vPlayInfo;
    public UserId tId = null;
    public ArrayList<VideoPlayInfo> vPlayInfo = null;
    /**
     * Plain ints default to 0 and are written even at 0, so tags 2 and 3 are present in every
     * encoding.
     */
    public int iNetType = 0;
    public int iAutoPlay = 0;

    public UserVideoPlayInfo() {
    }

    public UserVideoPlayInfo(UserId tId, ArrayList<VideoPlayInfo> vPlayInfo, int iNetType, int iAutoPlay) {

        this.tId = tId;
        this.vPlayInfo = vPlayInfo;
        this.iNetType = iNetType;
        this.iAutoPlay = iAutoPlay;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserVideoPlayInfo other = (UserVideoPlayInfo) o;
        return true
                && JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.vPlayInfo, other.vPlayInfo)
                && JceUtil.equals(this.iNetType, other.iNetType)
                && JceUtil.equals(this.iAutoPlay, other.iAutoPlay);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The clone shares tId and the vPlayInfo list with the original, so changing the list through
     * one changes it for the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {

        if (null != tId) {
            _os.write(tId, 0);
        }

        if (null != vPlayInfo) {
            _os.write(vPlayInfo, 1);
        }

        _os.write(iNetType, 2);

        _os.write(iAutoPlay, 3);

    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Prototype list tells the stream which element type to decode
        if (null == cache_vPlayInfo) {
            cache_vPlayInfo = new ArrayList<VideoPlayInfo>();
            VideoPlayInfo tmp = new VideoPlayInfo();
            cache_vPlayInfo.add(tmp);
        }

        this.vPlayInfo = (ArrayList<VideoPlayInfo>) _is.read(cache_vPlayInfo, 1, false);

        // Passes the current iNetType and iAutoPlay values as the read defaults, and tags 2 and 3
        // must stay in step with writeTo.
        this.iNetType = _is.read(iNetType, 2, false);

        this.iAutoPlay = _is.read(iAutoPlay, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(this.vPlayInfo, "vPlayInfo");
        _ds.display(iNetType, "iNetType");
        _ds.display(iAutoPlay, "iAutoPlay");
    }

    public String className() {
        return "JS.UserVideoPlayInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserVideoPlayInfo";
    }

}
