/*
 * Pairs each business kind with its fixed integer code: Subject 1, Topic 2.
 */
package com.yy.knowledge.ui;

public enum BizEnum {
    Subject(1), Topic(2);

    private int code;

    BizEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
