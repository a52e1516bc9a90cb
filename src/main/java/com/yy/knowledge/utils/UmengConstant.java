/*
 * Declares SharePlatform, an annotation with no members that is kept only in source.
 */
package com.yy.knowledge.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UmengConstant {

    @Retention(RetentionPolicy.SOURCE)
    public static @interface SharePlatform {
    }


}
