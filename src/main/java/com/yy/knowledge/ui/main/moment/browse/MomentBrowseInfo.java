package com.yy.knowledge.ui.main.moment.browse;

/**
 * 瞬间浏览信息，该类对象维护某条瞬间的浏览某些信息，用于上报使用
 *
 */
public class MomentBrowseInfo {
    public final long momId;//视频id
    public final int deliverTime;//投放时间
    public final int deliverSrc;//投放源
    public final int page;//列表页
    /**
     * Seconds since the epoch, set when browsing starts.
     */
    public int browseTime = 0;//浏览开始时间（秒）
    public int browseDuration = 0;//浏览时长（秒）
    public int momType = 0;//视频类型
    public int moduleType;//入口位置
    public int moduleId;//入口ID
    /**
     * Only state 2 is picked up by the periodic report; state 3 stays in the map and keeps
     * blocking a new start for the same key.
     */
    public int reportState;//上报状态（0：未开始浏览  ， 1：正在浏览  ， 2： 结束浏览 3：浏览信息已上报）

    public MomentBrowseInfo(long momentId, int deliverTime, int deliverSrc, int page) {
        this.momId = momentId;
        this.deliverTime = deliverTime;
        this.deliverSrc = deliverSrc;
        this.page = page;
    }


    @Override
    public int hashCode() {
        // The sum leaves out browse fields, so the hash stays stable while an entry is updated.
        // For example, momId 10, deliverSrc 2 and page 1 gives 13. Sums above
        // Integer.MAX_VALUE are clamped to it; negative overflow is not clamped.
        long result = momId + deliverSrc + page;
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

        MomentBrowseInfo another = (MomentBrowseInfo) o;
        //当页面刚初始化时无效值都是0,此时假如两个瞬间的上面几个字段都是0时，此时他们hashcode相同

        boolean isZero = (0L == another.momId && 0L == momId && page == 0 && another.page == 0 && deliverSrc == 0 && another.deliverSrc == 0);
        // deliverTime is left out of both the hash and equality. The all-zero case is already
        // covered by the field comparison.
        return isZero || (another.momId == momId && another.page == page && another.deliverSrc == deliverSrc);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MomItemBrowseInfo [ ")
                .append("momId:").append(momId).append(", ")
                .append("deliverTime:").append(deliverTime).append(", ")
                .append("deliverSrc:").append(deliverSrc).append(", ")
                .append("page:").append(page).append(", ")
                .append("browseTime:").append(browseTime).append(", ")
                .append("browseDuration:").append(browseDuration).append(", ")
                .append("moduleType:").append(moduleType).append(", ")
                .append("moduleId:").append(moduleId).append(", ")
                .append("momType:").append(momType).append(", ")
                .append("reportState:").append(reportState)
                .append(" ]");
        return sb.toString();
    }
}
