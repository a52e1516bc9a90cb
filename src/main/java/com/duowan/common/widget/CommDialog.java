package com.duowan.common.widget;

/**
 * 弹窗基类
 */
public interface CommDialog {
}
