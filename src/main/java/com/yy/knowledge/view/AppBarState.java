/*
 * Lists the three collapse states an AppBarLayout can report.
 */
package com.yy.knowledge.view;

public enum AppBarState {

	/**
	 * AppBarLayout全折叠
	 */
	COLLAPSED,

	/**
	 * AppBarLayout全展开
	 */
	EXPANDED,
	
	/**
	 * AppBarLayout正在滚动，不处于以上两种状态
	 */
	IDLE;
	
}
