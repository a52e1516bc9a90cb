/*
 * Callback interface receiving the measured width and height of an original image.
 */
package com.yy.knowledge.utils.image;

public interface ImageSizeCallback {

	/**
	 * 原图被测量出尺寸
	 * @param width 原图宽
	 * @param height 原图高
	 */
    void onSizeMeasured(int width, int height);
}
