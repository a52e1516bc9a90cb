/*
 * Generic callback that reports a selected value together with a boolean result.
 */
package com.yy.knowledge.upload;

public interface SelectCallback<T> {

    public void onSelected(T t, boolean res);

}
