/*
 * Serializable holder for a version-check response; every field, including the newVersion flag and
 * size, is kept as a raw string.
 */
package com.duowan.common.entity;

import java.io.Serializable;

public class ServerVersionInfo implements Serializable {
    /// 最新版本
    public String versionName;
    /// 下载地址
    public String downLoadUrl;
    /// 更新内容
    public String info;
    /// 是否最新版本
    public String newVersion;
    /// 最新安装包大小
    public String size;

    @Override
    public String toString() {
        return "versionName:" + versionName + " downLoadUrl:" + downLoadUrl+" info:"+info+ "newVersion "+newVersion + "size " + size;
    }
}
