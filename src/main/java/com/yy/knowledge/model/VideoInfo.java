/*
 * Holds one video browsing record and exposes its fields to a generic DAO by integer index.
 * Positions 0 to 8 map to momId, the two timestamps, visible time, uploaded, src, bizType, bizId
 * and momType. getFieldTypes gives the Java type for each index, getFieldValues gives the set
 * values in index order, and setFieldValue writes a value back by index, so all three must keep
 * the same numbering. copy returns a new empty record, not a duplicate.
 */
package com.yy.knowledge.model;

import com.yy.knowledge.dao.Entity;

import java.util.LinkedHashMap;

public class VideoInfo implements Entity {

    private static final String TAG = VideoInfo.class.getSimpleName();
    public Long momId;
    public Integer serverTimestampS;
    public Integer clientTimestampS;
    public Integer visibleTimeS;
    public Boolean uploaded;
    public Integer src;
    public Integer bizType;
    public Integer bizId;
    public Integer momType;

    @Override
    public Entity copy() {
        return newInstance();
    }

    /**
     * All fields start null, and neither constructor sets bizType, bizId or momType.
     */
    public VideoInfo() {
        this(null, null, null, null, null, null);
    }

    public VideoInfo(Long momId, Integer serverTimestampS,
                     Integer clientTimestampS, Integer visibleTimeS,
                     Boolean uploaded, Integer src) {
        this.momId = momId;
        this.serverTimestampS = serverTimestampS;
        this.clientTimestampS = clientTimestampS;
        this.visibleTimeS = visibleTimeS;
        this.uploaded = uploaded;
        this.src = src;
    }

    private LinkedHashMap<Integer, Object> fieldValues;

    @Override
    public LinkedHashMap<Integer, Object> getFieldValues() {
        if (fieldValues == null) {
            fieldValues = new LinkedHashMap<Integer, Object>();
        }
        // Null fields are left out, so the map can hold fewer than nine entries with gaps in its
        // keys. On a fresh record with only momId and src set, it holds keys 0 and 5.
        if (momId != null) {
            fieldValues.put(0, momId);
        }
        if (serverTimestampS != null) {
            fieldValues.put(1, serverTimestampS);
        }
        if (clientTimestampS != null) {
            fieldValues.put(2, clientTimestampS);
        }
        if (visibleTimeS != null) {
            fieldValues.put(3, visibleTimeS);
        }
        if (uploaded != null) {
            fieldValues.put(4, uploaded);
        }
        if (src != null) {
            fieldValues.put(5, src);
        }
        if (bizType != null) {
            fieldValues.put(6, bizType);
        }
        if (bizId != null) {
            fieldValues.put(7, bizId);
        }
        if (momType != null) {
            fieldValues.put(8, momType);
        }
        return fieldValues;
    }

    private LinkedHashMap<Integer, Class<?>> fieldTypes;

    @Override
    public LinkedHashMap<Integer, Class<?>> getFieldTypes() {
        // All nine entries are written on every call, always with the same keys and insertion
        // order.
        if (fieldTypes == null) {
            fieldTypes = new LinkedHashMap<Integer, Class<?>>();
        }
        fieldTypes.put(0, Long.class);
        fieldTypes.put(1, Integer.class);
        fieldTypes.put(2, Integer.class);
        fieldTypes.put(3, Integer.class);
        fieldTypes.put(4, Boolean.class);
        fieldTypes.put(5, Integer.class);
        fieldTypes.put(6, Integer.class);
        fieldTypes.put(7, Integer.class);
        fieldTypes.put(8, Integer.class);
        return fieldTypes;
    }

    @Override
    public void setFieldValue(int index, Object value) {
        // Each cast must match the type listed in getFieldTypes for that index, or a
        // ClassCastException is thrown. An index outside 0 to 8 changes nothing, and a null value
        // clears the field.
        if (index == 0) {
            momId = (Long) value;
        }
        if (index == 1) {
            this.serverTimestampS = (Integer) value;
        }
        if (index == 2) {
            this.clientTimestampS = (Integer) value;
        }
        if (index == 3) {
            this.visibleTimeS = (Integer) value;
        }
        if (index == 4) {
            this.uploaded = (Boolean) value;
        }
        if (index == 5) {
            src = (Integer) value;
        }
        if (index == 6) {
            bizType = (Integer) value;
        }
        if (index == 7) {
            bizId = (Integer) value;
        }
        if (index == 8) {
        	momType = (Integer) value;
        }
    }
 

    /**
     * Returns a record with every field null; the current values are not carried over.
     */
    public VideoInfo newInstance() {
        return new VideoInfo();
    }

	@Override
	public String toString() {
		return "VideoInfo{" +
				"mMomId=" + momId +
				", mServerTimestampS=" + serverTimestampS +
				", mClientTimestampS=" + clientTimestampS +
				", mVisibleTimeS=" + visibleTimeS +
				", mUploaded=" + uploaded +
				", mSrc=" + src +
				", mBizType = " + bizType +
				", mBizId = " + bizId +
				", mMomType = " + momType +
				'}';
	}
}
