package com.yy.knowledge.dao;

import java.util.LinkedHashMap;

public interface Entity {

    /**
     * Maps each column index to its Java type; indexes must match getFieldValues and
     * setFieldValue.
     */
    public LinkedHashMap<Integer, Class<?>> getFieldTypes();

    public LinkedHashMap<Integer, Object> getFieldValues();

    public void setFieldValue(int index, Object value);

    /**
     * Returns a new, empty instance of the same entity type.
     */
    public Entity copy();

}
