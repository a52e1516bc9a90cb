/*
 * Parameter object for a relation operation that can only be created through its nested builder,
 * because the constructor is private. Each builder setter stores one value and returns the builder
 * for chaining. build copies all five values into a new instance, so later builder changes leave
 * built objects untouched. Unset values keep Java defaults: zero for the numbers and false for
 * showTip.
 */
package com.yy.knowledge.ui.user.follow;

/**
 * 关注参数
 */
public class RelationOpArgs {

    /**
     * 关注方式
     */
    private int opType;

    /**
     * 关注用户id
     */
    private long userId;

    /**
     *关注来源
     */
    private int source;

    /**
     * 场景值
     */
    private int scene;
    /**
     * 是否显示关注成功提示
     */
    private boolean showTip;

    public int getOpType() {
        return opType;
    }

    public long getUserId() {
        return userId;
    }

    public int getSource() {
        return source;
    }

    public int getScene() {
        return scene;
    }

    public boolean getShowTip(){
        return showTip;
    }

    private RelationOpArgs(RelationOpArgsBuilder builder){
       this.opType =  builder.opType;
       this.userId =  builder.userId;
       this.source =  builder.source;
       this.scene =  builder.scene;
       this.showTip =  builder.showTip;
    }

    public static final class RelationOpArgsBuilder{

        private int opType;
        private long userId;
        private int source;
        private int scene;
        /**
         * FollowManager shows the follow success toast only when this is true, so leaving it unset
         * keeps follow silent.
         */
        private boolean showTip = false;

        public RelationOpArgsBuilder setOpType(int opType) {
            this.opType = opType;
            return this;
        }

        public RelationOpArgsBuilder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public RelationOpArgsBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        public RelationOpArgsBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public RelationOpArgsBuilder setShowTip(boolean showTip){
            this.showTip = showTip;
            return this;
        }

        public RelationOpArgs build(){
            // Each call creates a separate instance, so one builder can produce several argument
            // sets.
            return new RelationOpArgs(this);
        }
    }
}
