package com.yy.knowledge.ui.main.moment.browse;

import com.yy.knowledge.JS.ModuleWrap;
import com.yy.knowledge.ui.video.bean.KvMoment;

/**
 * 精选瞬间UI元素提供者，用以上报统计
 *
 */
public interface MomentItem {
    /**
     * 获取瞬间数据实体
     * @return KvMoment
     */
    KvMoment getKvMoment();

    /**
     * 设置瞬间数据实体
     * @param kvMoment KvMoment
     */
    void setKvMoment(KvMoment kvMoment);

    /**
     * 获取当前所处列表
     * @return int
     */
    int getListTag();

    /**
     * 设置当前所处列表
     * @param listTag int
     */
    void setListTag(int listTag);

    /**
     * 获取当前所在模块信息
     * @return ModuleWrap
     */
    ModuleWrap getModuleWrap();

    /**
     * 设置当前所在模块信息
     * @param moduleWrap ModuleWrap
     */
    void setModuleWrap(ModuleWrap moduleWrap);

    /**
     * 获取当前的瞬间列表页
     * @return page int
     */
    int getPage();

    /**
     * 设置当前的瞬间列表页
     * @param page int
     */
    void setPage(int page);

}
