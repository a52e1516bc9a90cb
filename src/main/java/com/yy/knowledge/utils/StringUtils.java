/*
 * String helpers for blank checks, a width count in which single-byte UTF-8 characters count one
 * and all others two, short display forms of counts, and number parsing that falls back to 0. The
 * two count formatters share one DecimalFormat and set its pattern before each use.
 */
package com.yy.knowledge.utils;

import com.tencent.mars.xlog.DLog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class StringUtils {

    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static boolean isBlank(CharSequence cs) {
        // Besides null and empty, a String holding exactly "${SKIP_FIELD}" also counts as blank.
        return cs == null || cs.length() == 0 || cs.equals("${SKIP_FIELD}");
    }

    /**
     * 截取指定字节数的字符串
     *
     * @param strSrc 要截取的原字符串
     * @param len    要截取的最大长度
     */
    public static String truncateByBytes(String strSrc, int len) {
        int num = 0;
        StringBuffer result = new StringBuffer();
        int totalLen = strSrc.length();
        for (int i = 0; i < totalLen; i++) {
            try {
                String eachTxt = strSrc.substring(i, i + 1);
                int byteNum = eachTxt.getBytes("utf-8").length;
                if (byteNum == 1) {
                    num += 1;
                } else if (byteNum > 1) {
                    num += 2;
                }
                // Stops at the first character that would pass len: "ab中文" with len 4 counts 1, 2,
                // 4, 6 and returns "ab中".
                if (num <= len) {
                    result.append(eachTxt);
                } else {
                    break;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
        }

        return result.toString();
    }

    /**
     * Counts like truncateByBytes but with no limit: "ab中" gives 4.
     */
    public static int getByteLength(String strSrc) {
        int num = 0;
        int totalLen = strSrc.length();
        for (int i = 0; i < totalLen; i++) {
            try {
                String eachTxt = strSrc.substring(i, i + 1);
                int byteNum = eachTxt.getBytes("utf-8").length; // 所占字节数
                if (byteNum == 1) {
                    num += 1;
                } else if (byteNum > 1) {
                    num += 2;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
        }

        return num;
    }

    public static String formatCount(int count) {
        String str = "";
        if (count < 0) {
            count = 0;
        }

        // Examples: 999 → "999", 1500 → "1.5K", 12345 → "1.2W", 250000 → "25W" (integer division
        // drops the rest), and anything from 10,000,000 up → "999W". Negative counts show as "0".
        if (count < 1000) {
            str = count + "";
        } else if (count >= 10000000) {
            str = "999W";
        } else if (count >= 100000) {
            str = count / 10000 + "W";
        } else if (count >= 10000) {
            decimalFormat.applyPattern("#.#");
            str = (decimalFormat.format((double) count / 10000));
            str += "W";
        } else if (count >= 1000) {
            decimalFormat.applyPattern("#.#");
            str = (decimalFormat.format((double) count / 1000));
            str += "K";
        }

        return str;
    }

    public static String formatCountChinese(int count) {
        String str = "";
        if (count < 0) {
            count = 0;
        }

        // Below 10,000 the plain number is shown. 12,345 → "1.2 万", 1,234,567 → "123.5 万",
        // 12,345,678 → "1235 万", 123,456,789 → "1.23 亿".
        if (count < 10000) {
            str = count + "";
        } else if (count >= 100000000) {
            decimalFormat.applyPattern("#.##");
            str = (decimalFormat.format((double) count / 100000000));
            str += " 亿";
        } else if (count >= 10000000) {
            decimalFormat.applyPattern("#");
            str = (decimalFormat.format((double) count / 10000));
            str += " 万";
        } else if (count >= 1000000) {
            decimalFormat.applyPattern("#.#");
            str = (decimalFormat.format((double) count / 10000));
            str += " 万";
        } else if (count >= 10000) {
            decimalFormat.applyPattern("#.#");
            str = (decimalFormat.format((double) count / 10000));
            str += " 万";
        }

        return str;
    }

    public static int safeParseInt(String str) {
        if (str != null && str.length() != 0) {
            try {
                // Any parse failure, including overflow or surrounding spaces, is logged and gives
                // 0, so 0 can also mean "not a number".
                return Integer.valueOf(str);
            } catch (Throwable ignored) {
                DLog.e("StringUtils", "safeParseInt " + str);
            }
        }
        return 0;
    }

    public static long safeParseLong(String str) {
        if (str != null && str.length() != 0) {
            try {
                return Long.valueOf(str);
            } catch (Throwable ignored) {
                DLog.e("StringUtils", "safeParseLong " + str);
            }
        }
        return 0;
    }
}
