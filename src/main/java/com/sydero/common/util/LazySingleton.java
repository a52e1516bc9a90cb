/*
 * Base class that builds a single value lazily through the subclass's create, using double-checked
 * locking on a volatile field; args only matter on the call that creates it.
 */
package com.sydero.common.util;

/**
 * LazySingleton 单例生成器基类，内部采用双重检查实现单例的懒加载
 */
public abstract class LazySingleton<T, P> {

    private volatile T value;

    /**
     * 获取单例对象，会双重检测决定是否返回上次的对象，还是先生成单例，再放到成员中
     *
     * @return 单例对象
     */
    public final T get(P args) {
        if (value == null) {

            // The lock is the shared LazySingleton class object, so first creations in every
            // subclass wait on one another.
            synchronized (LazySingleton.class) {
                if (value == null) {
                    value = create(args);
                }
            }

            return value;
        }

        return value;
    }

    /**
     * 单例对象生成抽象接口
     */
    protected abstract T create(P args);

}
