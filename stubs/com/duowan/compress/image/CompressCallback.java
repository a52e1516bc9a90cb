/* Stand-in for the duowan image compression library (outside code no registry serves): the compression result. */
package com.duowan.compress.image;

public interface CompressCallback<S, D> {
    void onStart();

    void onSuccess(S src, D dst);

    void onError(Throwable e);
}
