/*
 * Holds one discover column: its type, title, member list and an expanded flag. The flag starts
 * true and changes only through setExpanded.
 */
package com.yy.knowledge.ui.main.discover.bean;

import java.util.ArrayList;

public class DiscoverColumnData {
	public int type = 0;
	public String title = "";
	public boolean expanded = true;
	public ArrayList<ColumnMember> members;

	public DiscoverColumnData(int type, String title, ArrayList<ColumnMember> members) {
		this.type = type;
		this.title = title;
		this.members = members;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public ArrayList<ColumnMember> getMembers() {
		return members;
	}
}
