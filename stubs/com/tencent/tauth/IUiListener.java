/* Stand-in for the QQ connect SDK (outside code no registry serves): result callback of QQ operations. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
