/*
 * Maps three module kinds to fixed integer codes 1, 2 and 3, read through getValue.
 */
package com.yy.knowledge.ui;

public enum ModuleWrapType {

    Topic(1),
    Subject(2),
    Home(3),
    ;

    public int getValue() {
        return value;
    }

    private  int value;


    ModuleWrapType(int value) {
        this.value = value;
    }


}
