/*
 * A serializable value, so it can travel in an intent or bundle. name and type are fixed at
 * construction and only the checked flag changes, so a tab can mark or clear its selection.
 */
package com.yy.knowledge.ui.user.bean;

import java.io.Serializable;

/**
 * One footprint category: its display name, the list type sent to the server (1 liked works,
 * 2 shared, 3 viewed, 4 liked comments) and whether it is the one its tab shows.
 */
public class UserActivityCategory implements Serializable {

    private String name;
    private int type;
    private boolean checked;

    public UserActivityCategory(String name, int type, boolean checked) {
        this.name = name;
        this.type = type;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
