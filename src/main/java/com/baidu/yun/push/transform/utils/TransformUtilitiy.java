/*
 * Looks up a resource ID for a push request by reflection. It scans the fields declared on the
 * request's own class and then those of its direct superclass, and returns the string form of the
 * first non-null field annotated with HttpPathKeyName. If no field qualifies, it returns the
 * caller's fallback value unchanged.
 */
package com.baidu.yun.push.transform.utils;

import com.baidu.yun.core.annotation.HttpPathKeyName;
import com.baidu.yun.push.model.PushRequest;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 工具类
 */
public class TransformUtilitiy {

    /**
     * 从HTTP请求中提取资源ID
     *
     * @param request         请求对象
     * @param resourceIdValue 未找到时返回的值
     * @return 资源ID
     */
    public static String extractResourceId(PushRequest request, String resourceIdValue) {
        Class<?> c = request.getClass();
        Field[] fields = c.getDeclaredFields();
        // Only one superclass level is searched, so annotated fields higher up the hierarchy are
        // never found.
        Field[] fields2 = c.getSuperclass().getDeclaredFields();
        List<Field> fieldList = new LinkedList<Field>();
        // Subclass fields go first in the list, so on a tie an annotated subclass field wins over
        // a superclass one.
        fieldList.addAll(Arrays.asList(fields));
        fieldList.addAll(Arrays.asList(fields2));
        Field[] fieldArray = fieldList.toArray(new Field[0]);
        for (Field field : fieldArray) {
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(HttpPathKeyName.class)) {
                    Object value = field.get(request);
                    if (value != null) {
                        HttpPathKeyName httpPathKeyName = field.getAnnotation(HttpPathKeyName.class);
                        resourceIdValue = value.toString();
                        break;
                    }
                }
            } catch (IllegalArgumentException e) {
                // A field that cannot be read is printed and skipped, and the scan continues with
                // the next field.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return resourceIdValue;
    }

}
