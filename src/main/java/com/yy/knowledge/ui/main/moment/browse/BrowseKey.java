/*
 * Immutable key for the browse-info map, built from four identity fields of a moment as shown in a
 * list. Both hashCode and equals use all four fields, so the same moment on another page or in
 * another list gets its own entry.
 */
package com.yy.knowledge.ui.main.moment.browse;

/**
 * 浏览信息缓存Map的key
 *
 */
public class BrowseKey {
    private final long momId;
    private final int momType;
    private final int page;
    private final long listTag;

    public BrowseKey(long momId, int momType, int page, int listTag) {
        this.momId = momId;
        this.momType = momType;
        this.page = page;
        this.listTag = listTag;
    }

    @Override
    public int hashCode() {
        // Adds the four fields as a long. For example, momId 10, momType 2, page 1 and listTag 0
        // give 13. Sums above Integer.MAX_VALUE all collapse to it, but equals still tells those
        // keys apart.
        long result = momId + momType + page + listTag;
        if (result > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BrowseKey another = (BrowseKey) o;
        //当页面刚初始化时无效值都是0,此时假如两个瞬间的上面几个字段都是0时，此时他们hashcode相同
        boolean isZero = (0L == another.momId && 0L == momId && page == 0 && another.page == 0 && momType == 0 && another.momType == 0
                && 0L == listTag && 0L == another.listTag);
        return isZero || (another.momId == momId && another.page == page && another.momType == momType && another.listTag == listTag);
    }
}
