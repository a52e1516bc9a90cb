package com.sydero.common.util;

/**
 * Callbacks 类，提供公用的函数接口定义
 */

public class Callbacks {

    /**
     * 函数接口定义，无入参，但有返回值的函数接口
     *
     * @param <Tresult> 函数返回结果类型
     */
    public interface Supplier<Tresult> {

        /**
         * Produces a result without taking any argument.
         */
        Tresult call();
    }

    /**
     * 函数接口定义，有入参和返回值的函数接口
     *
     * @param <T1>      入参类型
     * @param <Tresult> 返回参数类型
     */
    public interface Function<T1, Tresult> {

        /**
         * Maps one argument to one result.
         */
        Tresult apply(T1 t1);

    }

}
