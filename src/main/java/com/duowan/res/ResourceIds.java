/*
 * Holds a single fixed integer id for the circle_loading_bg drawable as a compile-time constant.
 */
package com.duowan.res;

public final class ResourceIds {

    public static final class DrawableIds {

        public static final int circle_loading_bg = 2131558436;

    }

}
