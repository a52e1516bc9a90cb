/* Stand-in for the yancy image selector (outside code no registry serves): options of one selector launch. */
package com.yancy.imageselector;

public class ImageConfig {
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_VIDEO = 2;

    final ImageLoader loader;
    final int titleBgColor;
    final int titleTextColor;
    final int titleSubmitTextColor;
    final int statusBarColor;
    final boolean previewEnabled;
    final boolean multiSelect;
    final int maxSize;
    final boolean crop;
    final int aspectX, aspectY, outputX, outputY;
    final int mediaType;
    final boolean excludeGif;
    final String openTag;

    private ImageConfig(Builder b) {
        loader = b.loader;
        titleBgColor = b.titleBgColor;
        titleTextColor = b.titleTextColor;
        titleSubmitTextColor = b.titleSubmitTextColor;
        statusBarColor = b.statusBarColor;
        previewEnabled = b.previewEnabled;
        multiSelect = b.multiSelect;
        maxSize = b.maxSize;
        crop = b.crop;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
        mediaType = b.mediaType;
        excludeGif = b.excludeGif;
        openTag = b.openTag;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int titleBgColor = 0xff333333;
        private int titleTextColor = 0xffffffff;
        private int titleSubmitTextColor = 0xffffffff;
        private int statusBarColor;
        private boolean previewEnabled;
        private boolean multiSelect = true;
        private int maxSize = 9;
        private boolean crop;
        private int aspectX = 1, aspectY = 1, outputX = 500, outputY = 500;
        private int mediaType = MEDIA_IMAGE;
        private boolean excludeGif;
        private String openTag;

        /** loader draws the grid's thumbnails; null falls back to the selector's own decoding. */
        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /** Colour of the title bar's done/preview buttons. */
        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        /** Status bar colour (API 21+). */
        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        /** Offers the app's preview screens: "预览" in the title bar, long press on a video. */
        public Builder enablePreview() {
            previewEnabled = true;
            return this;
        }

        /** Several items, confirmed with the done button (the default). */
        public Builder mutiSelect() {
            multiSelect = true;
            return this;
        }

        /** One item, returned as soon as it is tapped. */
        public Builder singleSelect() {
            multiSelect = false;
            return this;
        }

        /** At most this many items in multi-select mode (default 9). */
        public Builder mutiSelectMaxSize(int max) {
            maxSize = max;
            return this;
        }

        /** Crops each chosen image (centre crop to the aspect ratio, scaled into the output size). */
        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            crop = true;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        /** MEDIA_IMAGE (1, default) or MEDIA_VIDEO (2); returned as the "select_type" extra. */
        public Builder mediaType(int type) {
            mediaType = type;
            return this;
        }

        /** Leaves GIF images out of the list. */
        public Builder excludeGif() {
            excludeGif = true;
            return this;
        }

        /** Returned as the "open_tag" extra, to tell launches sharing the request code apart. */
        public Builder openTag(String tag) {
            openTag = tag;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
