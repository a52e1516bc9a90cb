/*
 * Holds only a nested enum naming two kinds of position change: update and add.
 */
package com.yy.knowledge.ui.video;

public interface IInformVideoPlayInfo {

    enum PositionType {
        UPDATE,
        ADD
    }
}
