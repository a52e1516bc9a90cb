/*
 * Pairs each content tag with its image's size, parsed from the w and h query values of the image
 * URL, and turns a list of tags into the item list the graphic-text layout displays.
 */
package com.yy.knowledge.ui.moment;

import com.yy.knowledge.JS.ImageContext;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 维护图片尺寸信息
 */
public class MomentImageItem {
  /**
   * 标签内容
   */
  public ImageContext imageContext;
  /**
   * 图片尺寸
   */
  public int width;
  public int height;
  /**
   * 图片宽高比例,xScale/yScale
   */
  public float aspectRatio;

  public static ArrayList<MomentImageItem> fromImageContexts(ArrayList<ImageContext> tags) {
    ArrayList<MomentImageItem> items = new ArrayList<>();
    // An empty input yields a new empty list.
    if (CollectionUtils.isCollectionEmpty(tags)) {
      return items;
    }
    for(ImageContext tag : tags) {
      // Null tags and tags with neither text nor an image are dropped.
      if (tag == null || (StringUtils.isBlank(tag.sText) && StringUtils.isBlank(tag.sImageUrl))) {
        continue;
      }
      MomentImageItem item = new MomentImageItem();
      item.imageContext = tag;

      String imageUrl = tag.sImageUrl;
      if(!StringUtils.isBlank(imageUrl)) {
        Map<String, String> query = UrlStringUtils.parseQuery(imageUrl);
        final String width = query.get("w");
        final String height = query.get("h");
        int targetWidth = 0;
        int targetHeight = 0;
        try {
          // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a
          // missing or bad w or h becomes 0.
          targetWidth = Integer.parseInt(width);
        } catch (NumberFormatException e) {
          targetWidth = 0;
          e.printStackTrace();
        }
        try {
          targetHeight = Integer.parseInt(height);
        } catch (NumberFormatException e) {
          targetHeight = 0;
          e.printStackTrace();
        }
        // The ratio is set only when both values are positive; w=1200 and h=800 give 1.5.
        // Otherwise all three fields stay 0 and the layout falls back to 4:3.
        if (targetWidth > 0 && targetHeight > 0) {
          item.width = targetWidth;
          item.height = targetHeight;
          item.aspectRatio = (float)targetWidth * 1.0f / ((float)targetHeight * 1.0f);
        }
      }
      items.add(item);
    }
    return items;
  }
}
