/*
 * Records one playback of a video snapshot: its ID, length, appearance and click times, the list
 * of played segments, screen position and module, snapshot type, graphic-text intro data,
 * detail-page visit count and stay time, page number and a play ID. writeTo emits tags 0 through
 * 12 and readFrom reads them back in the same order, so tag numbers and types must stay aligned in
 * both methods. The four reference fields (the segment list, module, graphic-text data and play
 * ID) are the only ones left out when null. Decoding those nested values uses static template
 * objects that are created on the first read and shared by every instance.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

// 视频播放数据
public final class VideoPlayInfo extends JceStruct
        implements Cloneable {
    // 快照ID
    public long lMomId = 0L;
    // 视频时长
    public int iDuration = 0;
    // 出现时间戳
    public int iDeliverTime = 0;
    // 点击时间戳
    public int iPlayTime = 0;
    // 播放操作集合
    public ArrayList<VideoPlayActivity> vActivities = null;
    // 出现在手机相对位置
    public int iDeliverSrc = 0;
    // 出现位置
    public ModuleWrap tModule = null;
    // 快照类型
    public int iMomType = 0;
    // 图文介绍数据
    public GraphicTextActivity tGraphicActivity = null;
    // 进入视频详情次数
    public int iDetailClicks = 0;
    // 视频详情页面停留时长
    public int iDetailDuration = 0;
    // 页码
    public int iPage = 0;
    // 唯一标识一段播放过程的ID
    public VideoPlayId tPlayId = null;

    /**
     * One-element list whose single VideoPlayActivity shows the stream which element type to
     * decode for the list at tag 4.
     */
    static ArrayList<VideoPlayActivity> cache_vActivities;
    /**
     * Template for decoding tag 6 as a ModuleWrap.
     */
    static ModuleWrap cache_tModule;
    /**
     * Template for decoding tag 8 as a GraphicTextActivity.
     */
    static GraphicTextActivity cache_tGraphicActivity;
    /**
     * Template for decoding tag 12 as a VideoPlayId.
     */
    static VideoPlayId cache_tPlayId;

    public VideoPlayInfo() {
    }

    /**
     * The list and nested structs are stored by reference, so later changes through the caller's
     * references show up in this record.
     */
    public VideoPlayInfo(long lMomId, int iDuration, int iDeliverTime, int iPlayTime, ArrayList<VideoPlayActivity> vActivities, int iDeliverSrc, ModuleWrap tModule, int iMomType, GraphicTextActivity tGraphicActivity, int iDetailClicks, int iDetailDuration, int iPage, VideoPlayId tPlayId) {
        this.lMomId = lMomId;
        this.iDuration = iDuration;
        this.iDeliverTime = iDeliverTime;
        this.iPlayTime = iPlayTime;
        this.vActivities = vActivities;
        this.iDeliverSrc = iDeliverSrc;
        this.tModule = tModule;
        this.iMomType = iMomType;
        this.tGraphicActivity = tGraphicActivity;
        this.iDetailClicks = iDetailClicks;
        this.iDetailDuration = iDetailDuration;
        this.iPage = iPage;
        this.tPlayId = tPlayId;
    }

    public String className() {
        return "JS.VideoPlayInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.VideoPlayInfo";
    }

    /**
     * Compares all thirteen fields; the list comparison goes through JceUtil.equals, and the
     * nested structs rely on their own equals methods.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        VideoPlayInfo tmp = (VideoPlayInfo) other;
        return (JceUtil.equals(lMomId, tmp.lMomId) && JceUtil.equals(iDuration, tmp.iDuration) && JceUtil.equals(iDeliverTime, tmp.iDeliverTime) && JceUtil.equals(iPlayTime, tmp.iPlayTime) && JceUtil.equals(vActivities, tmp.vActivities) && JceUtil.equals(iDeliverSrc, tmp.iDeliverSrc) && JceUtil.equals(tModule, tmp.tModule) && JceUtil.equals(iMomType, tmp.iMomType) && JceUtil.equals(tGraphicActivity, tmp.tGraphicActivity) && JceUtil.equals(iDetailClicks, tmp.iDetailClicks) && JceUtil.equals(iDetailDuration, tmp.iDetailDuration) && JceUtil.equals(iPage, tmp.iPage) && JceUtil.equals(tPlayId, tmp.tPlayId));
    }

    /**
     * Prints a stack trace of an exception it throws itself, then returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the superclass clone; if that throws CloneNotSupportedException the assert trips when
     * enabled, else null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Numeric tags 0, 1, 2, 3, 5, 7, 9, 10 and 11 are always written; tags 4, 6, 8 and 12 appear
     * only when their field is non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lMomId, 0);
        _os.write(this.iDuration, 1);
        _os.write(this.iDeliverTime, 2);
        _os.write(this.iPlayTime, 3);
        // Only null is skipped, so an empty segment list is still written at tag 4.
        if (null != this.vActivities) {
            _os.write(this.vActivities, 4);
        }
        _os.write(this.iDeliverSrc, 5);
        if (null != this.tModule) {
            _os.write(this.tModule, 6);
        }
        _os.write(this.iMomType, 7);
        if (null != this.tGraphicActivity) {
            _os.write(this.tGraphicActivity, 8);
        }
        _os.write(this.iDetailClicks, 9);
        _os.write(this.iDetailDuration, 10);
        _os.write(this.iPage, 11);
        if (null != this.tPlayId) {
            _os.write(this.tPlayId, 12);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.lMomId = _is.read(this.lMomId, 0, false);
        this.iDuration = _is.read(this.iDuration, 1, false);
        this.iDeliverTime = _is.read(this.iDeliverTime, 2, false);
        this.iPlayTime = _is.read(this.iPlayTime, 3, false);
        // The template element is never read back into this record; it only tells the stream what
        // type each list element has.
        if (null == cache_vActivities) {
            cache_vActivities = new ArrayList<VideoPlayActivity>();
            VideoPlayActivity _tmp_cache_vActivities_0 = new VideoPlayActivity();
            cache_vActivities.add(_tmp_cache_vActivities_0);
        }
        // Unchecked cast of the stream's result; the list it yields replaces vActivities outright,
        // with no merge into an existing list.
        this.vActivities = (ArrayList<VideoPlayActivity>) _is.read(cache_vActivities, 4, false);
        this.iDeliverSrc = _is.read(this.iDeliverSrc, 5, false);
        if (null == cache_tModule) {
            cache_tModule = new ModuleWrap();
        }
        this.tModule = (ModuleWrap) _is.read(cache_tModule, 6, false);
        this.iMomType = _is.read(this.iMomType, 7, false);
        // Same lazy pattern as the other templates: made once, then shared by every later read.
        if (null == cache_tGraphicActivity) {
            cache_tGraphicActivity = new GraphicTextActivity();
        }
        this.tGraphicActivity = (GraphicTextActivity) _is.read(cache_tGraphicActivity, 8, false);
        this.iDetailClicks = _is.read(this.iDetailClicks, 9, false);
        this.iDetailDuration = _is.read(this.iDetailDuration, 10, false);
        this.iPage = _is.read(this.iPage, 11, false);
        // Created on demand so tag 12 can be decoded as a VideoPlayId struct.
        if (null == cache_tPlayId) {
            cache_tPlayId = new VideoPlayId();
        }
        this.tPlayId = (VideoPlayId) _is.read(cache_tPlayId, 12, false);
    }

    /**
     * Writes every field with its name in tag order; nested structs and the list are rendered by
     * the displayer at deeper levels.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.iDuration, "iDuration");
        _ds.display(this.iDeliverTime, "iDeliverTime");
        _ds.display(this.iPlayTime, "iPlayTime");
        _ds.display(this.vActivities, "vActivities");
        _ds.display(this.iDeliverSrc, "iDeliverSrc");
        _ds.display(this.tModule, "tModule");
        _ds.display(this.iMomType, "iMomType");
        _ds.display(this.tGraphicActivity, "tGraphicActivity");
        _ds.display(this.iDetailClicks, "iDetailClicks");
        _ds.display(this.iDetailDuration, "iDetailDuration");
        _ds.display(this.iPage, "iPage");
        _ds.display(this.tPlayId, "tPlayId");
    }
}
