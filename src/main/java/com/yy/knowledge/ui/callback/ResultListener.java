/*
 * Callback that receives a request or operation code and any number of results.
 */
package com.yy.knowledge.ui.callback;

public interface ResultListener {
    void onResult(int requestCodeOrOpCode, Object... results);
}
