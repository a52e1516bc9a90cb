/*
 * Plain mutable carrier of a result code and the returned intent. No request code is kept.
 */
package com.yy.knowledge.event;

import android.content.Intent;

/**
 * An activity result forwarded on the bus.
 */
public class ActivityResultEvent {
    public int resultCode;
    public Intent data;
}
