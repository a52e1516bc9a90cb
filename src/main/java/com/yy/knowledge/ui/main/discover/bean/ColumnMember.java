/*
 * Turns server column items into display rows. Each wrapped user profile that has its fields
 * becomes one ColumnMember. It carries the column's type and title plus the user's base info and
 * relation flags.
 */
package com.yy.knowledge.ui.main.discover.bean;

import com.yy.knowledge.JS.ColumnWrapItem;
import com.yy.knowledge.JS.UserBase;
import com.yy.knowledge.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnMember {
	public int source = 0;// 推荐类别
	public String sourceName = "";// 推荐来源
	public UserBase userBase = null;
	public int relationType = 0;// 关系
	public int relation = 0;
	public int pushRelation = 0;// 是否有推送这个人发的视频

	/**
	 * Returns a new list, empty when CollectionUtils reports the input empty. Entries that lack
	 * the item, its profile or its user base are skipped, so three inputs with one null profile
	 * give two members.
	 */
	public static ArrayList<ColumnMember> fromColumnWrapItems(int type, String title, List<ColumnWrapItem> wrapItemList) {
		ArrayList<ColumnMember> members = new ArrayList<>();
		if (CollectionUtils.isCollectionEmpty(wrapItemList)) {
			return members;
		}

		for (ColumnWrapItem item : wrapItemList) {
			if (item == null || item.tUserProfile == null || item.tUserProfile.tUserBase == null) {
				continue;
			}
			ColumnMember member = new ColumnMember();
			member.source = type;
			member.sourceName = title;
			member.userBase = item.tUserProfile.tUserBase;
			member.relationType = item.tUserProfile.iRelationType;
			member.relation = item.tUserProfile.iRelation;
			member.pushRelation = item.tUserProfile.iPushRelation;
			members.add(member);
		}
		return members;
	}
}
