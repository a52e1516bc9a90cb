package com.yy.knowledge.ui.main;

/**
 * Two-phase callback: onStart before work begins, then onResult with the outcome.
 */
public interface ResultCallback<V> {
    void onStart();

    void onResult(V code);
}
