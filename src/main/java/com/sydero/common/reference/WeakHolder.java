/*
 * Wraps an object in a weak reference, so holding it does not keep the object alive; get returns
 * null once it is collected.
 */
package com.sydero.common.reference;

import java.lang.ref.WeakReference;

/**
 * 弱引用的包装器
 *
 * @param <T> 引用的类型
 */
public class WeakHolder<T> {

    private WeakReference<T> reference;

    public WeakHolder(T object) {
        reference = new WeakReference<>(object);
    }

    public T get() {
        if (reference == null) {
            throw new RuntimeException("Reference of must be set firstly !");
        }
        return reference.get();
    }

}
