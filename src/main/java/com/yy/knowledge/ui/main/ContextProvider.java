/*
 * Lets callers obtain a Context without depending on the concrete screen type.
 */
package com.yy.knowledge.ui.main;

import android.content.Context;

/**
 * ContextProvider
 */
public interface ContextProvider {
    Context getContext();
}
