/*
 * Carries a user identifier, a timestamp, a keyword, several numeric search and moment fields and
 * two optional hit structs, all encoded as JCE tags 0 to 8. writeTo emits the fields in tag order
 * and skips any reference field that is null, while the numbers are always written. readFrom walks
 * the same tags in the same order. It lazily creates one static prototype per struct type (UserId,
 * SearchMomentHitInfo, SearchNoteHitInfo), which the stream uses to decide what to decode. equals
 * compares all nine fields, and display lists them in tag order.
 */
package com.yy.knowledge.JS;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserSearchInfo extends JceStruct implements Cloneable {

    /**
     * These prototype objects are shared by all instances, and each is built the first time
     * readFrom needs it and reused after that.
     */
    static UserId cache_tId;
    static SearchMomentHitInfo cache_tMomentHit;
    static SearchNoteHitInfo cache_tNoteHit;
    public UserId tId = null;
    public int iTimeStamp = 0;
    /**
     * Starts as an empty string rather than null, so a default-constructed object writes tag 2,
     * and only an explicit null leaves the tag out.
     */
    public String sKeyword = "";
    public int iSearchType = 0;
    public int iMomType = 0;
    /**
     * The only 64-bit field here, and it is written under tag 5.
     */
    public long lMomId = 0;
    public int iMatching = 0;
    public SearchMomentHitInfo tMomentHit = null;
    public SearchNoteHitInfo tNoteHit = null;

    public UserSearchInfo() {
    }

    public UserSearchInfo(UserId tId, int iTimeStamp, String sKeyword, int iSearchType, int iMomType, long lMomId, int iMatching, SearchMomentHitInfo tMomentHit, SearchNoteHitInfo tNoteHit) {

        this.tId = tId;
        this.iTimeStamp = iTimeStamp;
        this.sKeyword = sKeyword;
        this.iSearchType = iSearchType;
        this.iMomType = iMomType;
        this.lMomId = lMomId;
        this.iMatching = iMatching;
        this.tMomentHit = tMomentHit;
        this.tNoteHit = tNoteHit;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserSearchInfo other = (UserSearchInfo) o;
        return true
                && JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.iTimeStamp, other.iTimeStamp)
                && JceUtil.equals(this.sKeyword, other.sKeyword)
                && JceUtil.equals(this.iSearchType, other.iSearchType)
                && JceUtil.equals(this.iMomType, other.iMomType)
                && JceUtil.equals(this.lMomId, other.lMomId)
                && JceUtil.equals(this.iMatching, other.iMatching)
                && JceUtil.equals(this.tMomentHit, other.tMomentHit)
                && JceUtil.equals(this.tNoteHit, other.tNoteHit);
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
     * Object.clone copies field values, so the clone shares its tId, tMomentHit and tNoteHit
     * objects with the original.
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

        _os.write(iTimeStamp, 1);

        if (null != sKeyword) {
            _os.write(sKeyword, 2);
        }

        _os.write(iSearchType, 3);

        _os.write(iMomType, 4);

        _os.write(lMomId, 5);

        _os.write(iMatching, 6);

        if (null != tMomentHit) {
            _os.write(tMomentHit, 7);
        }

        if (null != tNoteHit) {
            _os.write(tNoteHit, 8);
        }

    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);

        this.iTimeStamp = _is.read(iTimeStamp, 1, false);

        // Strings are read with readString, not with the default-value read used for the numeric
        // fields.
        this.sKeyword = _is.readString(2, false);

        this.iSearchType = _is.read(iSearchType, 3, false);

        this.iMomType = _is.read(iMomType, 4, false);

        this.lMomId = _is.read(lMomId, 5, false);

        this.iMatching = _is.read(iMatching, 6, false);
        // Tags 7 and 8 follow the same pattern as tag 0: make sure the prototype exists, then read
        // the optional struct.
        if (null == cache_tMomentHit) {
            cache_tMomentHit = new SearchMomentHitInfo();
        }

        this.tMomentHit = (SearchMomentHitInfo) _is.read(cache_tMomentHit, 7, false);
        if (null == cache_tNoteHit) {
            cache_tNoteHit = new SearchNoteHitInfo();
        }

        this.tNoteHit = (SearchNoteHitInfo) _is.read(cache_tNoteHit, 8, false);
    }

    /**
     * Prints the fields in the same order as the tags in writeTo, each under its field name.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iTimeStamp, "iTimeStamp");
        _ds.display(sKeyword, "sKeyword");
        _ds.display(iSearchType, "iSearchType");
        _ds.display(iMomType, "iMomType");
        _ds.display(lMomId, "lMomId");
        _ds.display(iMatching, "iMatching");
        _ds.display(tMomentHit, "tMomentHit");
        _ds.display(tNoteHit, "tNoteHit");
    }

    public String className() {
        return "JS.UserSearchInfo";
    }

    public String fullClassName() {
        return "com.yy.knowledge.JS.UserSearchInfo";
    }

}
