/*
 * Generic contract in which V is the type of view a presenter drives. Implementations hold the
 * view between the two calls.
 */
package com.yy.knowledge.ui.main;

/**
 * Two-phase presenter contract: attachView before work begins, then detachView when the view goes away.
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
