/*
 * Empty serializable type with no fields or behaviour.
 */
package com.yy.knowledge.ui.video.report;

import java.io.Serializable;

public class VideoItem implements Serializable {
}
