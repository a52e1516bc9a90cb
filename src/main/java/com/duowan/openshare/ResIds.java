/*
 * Fixed integer resource ids, grouped by kind, that the share code uses instead of looking
 * resources up by name: view ids sit in Id and layout ids in Layout. Each value must equal the id
 * that the packaged resources assign. Otherwise findViewById returns null, and later calls on
 * those views throw NullPointerException.
 */
package com.duowan.openshare;

/***
 ** Description: 获取资源Id
 */
public final class ResIds {

    /**
     * View ids: AbsShareActivity reads the root, spacer and five share container ids. Each
     * platform also has an icon and label pair, which its share view looks up.
     */
    public static final class Id {
        public static final int root_layout = 2131624112;
        public static final int share_wx = 2131624126;
        public static final int share_moment = 2131624127;
        public static final int share_weibo = 2131624128;
        public static final int share_qq = 2131624129;
        public static final int share_qzone = 2131624130;
        public static final int space_v = 2131624107;

        public static final int weibo_iv = 2131624700;
        public static final int weibo_tv = 2131624701;

        public static final int weixin_friend_iv = 2131624702;
        public static final int weixin_friend_tv = 2131624703;
        public static final int weixin_moment_iv = 2131624704;
        public static final int weixin_moment_tv = 2131624705;

        public static final int qq_friend_iv = 2131624696;
        public static final int qq_friend_tv = 2131624697;
        public static final int qq_zone_iv = 2131624698;
        public static final int qq_zone_tv = 2131624699;

        public static final int retry_btn = 2131624750;
        public static final int retry_layout = 2131624748;
        public static final int retry_title = 2131624749;
        public static final int title_left_btn = 2131624745;
        public static final int title_layout = 2131624744;
        public static final int title_text = 2131624152;
        public static final int load_bar = 2131624747;

        public static final int web_view = 2131624746;

    }

    /**
     * Each share view returns one of these from getLayoutId, and AbsShareActivity sets
     * share_activity as its content.
     */
    public static final class Layout {
        public static final int share_qq_friend_layout = 2130968815;
        public static final int share_qq_zone_layout = 2130968816;
        public static final int share_weibo_layout = 2130968817;
        public static final int share_wx_friend_layout = 2130968818;
        public static final int share_wx_moment_layout = 2130968819;
        public static final int share_activity = 2130968812;
        public static final int webo_web_layout = 2130968834;
    }
}
