/* Stand-in for the sydero share SDK (outside code no registry serves): what to share and where (platform 1 QQ, 2 WeChat, 3 Weibo). */
package com.sydero.share.entity;

import java.io.File;

public class ShareEntity {
    private int platform;
    private int wxScene;
    private int qqScene;
    private int contentType;
    private boolean silent;
    private String title;
    private String content;
    private String linkUrl;
    private String imageUrl;
    private File imageFile;

    public int getPlatform() {
        return platform;
    }

    public int getWxScene() {
        return wxScene;
    }

    public int getQqScene() {
        return qqScene;
    }

    @Override
    public String toString() {
        return "ShareEntity{platform=" + platform + ", wxScene=" + wxScene + ", qqScene=" + qqScene
                + ", contentType=" + contentType + ", title=" + title + ", linkUrl=" + linkUrl + "}";
    }

    public static class Builder {
        private final ShareEntity e = new ShareEntity();

        public Builder setPlatform(int platform) {
            e.platform = platform;
            return this;
        }

        public Builder setWxScene(int scene) {
            e.wxScene = scene;
            return this;
        }

        public Builder setQqScene(int scene) {
            e.qqScene = scene;
            return this;
        }

        public Builder setContentType(int type) {
            e.contentType = type;
            return this;
        }

        public Builder setSilent(boolean silent) {
            e.silent = silent;
            return this;
        }

        public Builder setTitle(String title) {
            e.title = title;
            return this;
        }

        public Builder setContent(String content) {
            e.content = content;
            return this;
        }

        public Builder setLinkUrl(String url) {
            e.linkUrl = url;
            return this;
        }

        public Builder setImageUrl(String url) {
            e.imageUrl = url;
            return this;
        }

        public Builder setImageFile(File file) {
            e.imageFile = file;
            return this;
        }

        public ShareEntity build() {
            return e;
        }
    }
}
