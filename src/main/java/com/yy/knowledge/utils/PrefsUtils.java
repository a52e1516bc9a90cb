/*
 * Keeps short "recent" lists of strings, one Java-serialized ArrayList per file in the app's
 * private files directory, with the key as the file name. addToRecentList reads the list, moves or
 * appends the value to the end, trims it to ten entries and writes it back. loadRecentList and
 * deleteFile build the same path.
 */
package com.yy.knowledge.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class PrefsUtils {

    /**
     * Example: stored [a, b, c] plus b gives [a, c, b], and an eleventh distinct value drops index
     * 0, the oldest. If the file is missing or unreadable, a new list holding only val is written.
     */
    public static void addToRecentList(Context ctx, String key, String val) {
        String wholePath = ctx.getFilesDir().getAbsolutePath() + File.separator + key;

        ArrayList<String> list = null;
        try {
            //先从存储文件读取
            list = (ArrayList<String>) readObject(wholePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果不存在则新建ArrayList
        if (list == null) {
            list = new ArrayList<>();
        } else {
            //先删除重复项
            if (list.contains(val)) {
                list.remove(val);
            }
        }
        //再添加该项
        list.add(val);
        //超过最大长度时，删除最先添加的元素
        if (list.size() > 10) {
            list.remove(0);
        }
        writeObject(list, wholePath);
    }

    //从存储文件读取数据
    public static ArrayList<String> loadRecentList(Context ctx, String key) {
        String wholePath = ctx.getFilesDir().getAbsolutePath() + File.separator + key;
        ArrayList<String> list = null;
        try {
            // readObject swallows its own errors and returns null, so a missing or unreadable file
            // makes this method return null. Only content that is not an ArrayList reaches the
            // catch and gives an empty list.
            list = (ArrayList<String>) readObject(wholePath);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    //删除存储文件
    public static void deleteFile(Context ctx, String key) {
        String wholePath = ctx.getFilesDir().getAbsolutePath() + File.separator + key;
        File file = new File(wholePath);
        if (file.exists()) {
            file.delete();
        }
    }

    //写入数据
    private static boolean writeObject(Object o, String path) {
        // Returns false without touching the file when o is not Serializable or the path is empty;
        // addToRecentList ignores the result.
        if (!(o instanceof Serializable) || path == null || path.length() <= 0) {
            return false;
        }
        ObjectOutputStream oos = null;
        boolean isSuc = true;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(path));
            oos.writeObject(o);
            oos.flush();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuc = false;
        } finally {
            if (oos != null) {
                try {
                    // On success the stream is already closed; a second close has no effect.
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
        return isSuc;
    }

    //读取数据
    private static Object readObject(String path) {
        ObjectInputStream ois = null;
        Object o = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(path));
            o = ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        return o;
    }
}
