/*
 * Returns a Supplier that Fresco asks for its bitmap cache limits; the values are computed again
 * on each get.
 */
package com.yy.knowledge.utils.cache;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Sizes Fresco's decoded-bitmap memory cache from the heap: an eighth of it, at most 256 images.
 */
public class BitmapMemoryCacheUtil {

    public static Supplier<MemoryCacheParams> get() {
        return new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                // maxMemory can be Long.MAX_VALUE when the heap has no limit, hence the clamp
                // before the int cast.
                int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
                // The eviction queue gets a quarter of the cache, with no limit on queue entries
                // or entry size; a 256 MB heap gives 32 MB and 8 MB.
                return new MemoryCacheParams(maxSize, 256, maxSize / 4, Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        };
    }
}
