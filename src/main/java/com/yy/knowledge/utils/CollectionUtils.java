/*
 * Null-tolerant emptiness checks for collections, arrays, sparse arrays, text and maps, each
 * treating null the same as empty. filter copies into a new list the items that a ListFilter
 * accepts.
 */
package com.yy.knowledge.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static boolean isCollectionEmpty(Collection<?> sequence) {
        return sequence == null || sequence.isEmpty();
    }

    public static <T> boolean isArrayEmpty(T[] sequence) {
        return sequence == null || sequence.length == 0;
    }

    public static boolean isSparseArrayEmpty(SparseArray<?> sequence) {
        return sequence == null || sequence.size() == 0;
    }

    public static boolean isTextEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }


    public static boolean isMapEmpty(Map<?,?> sequence){
        return sequence == null || sequence.isEmpty();
    }

    /**
     * Keeps the input order and leaves the source list unchanged. Unlike the checks above, it does
     * not accept a null list.
     */
    public static <E> List<E> filter(ListFilter<E> filter, List<E> list){
        List<E> newList = new ArrayList<E>();

        for(E item : list){
            if(filter.test(item))newList.add(item);
        }

        return newList;
    }

    /**
     * Predicate used by filter; a subclass returns true for each item to keep.
     */
    public static abstract class ListFilter<A>{
        public abstract boolean test(A it);
    }
}
