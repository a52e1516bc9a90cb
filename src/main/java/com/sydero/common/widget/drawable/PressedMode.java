package com.sydero.common.widget.drawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 点击状态的显示方式
 */
public class PressedMode {

    /**
     * 模式: <br/>
     * 0: 透明，即点击时背景图通过透明度方式显示<br/>
     * 1: 着色，即点击时背景图为着色后的效果<br/>
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

}
