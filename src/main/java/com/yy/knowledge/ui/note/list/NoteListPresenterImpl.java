package com.yy.knowledge.ui.note.list;

import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.NoteListRsp;
import com.yy.knowledge.proto.NoteListRequest;
import com.yy.knowledge.proto.callback.EasyProtoCallback;
import com.yy.knowledge.utils.LoadType;

/**
 * Loads pages of notes over WupClient. The class keeps two pieces of state: a cursor, nextId, and
 * a cache policy. reset sets both. loadNotes requests the page at the cursor, moves the cursor
 * forward from each response, and switches the policy to network-only once any data or failure
 * comes back. Requests are tagged with this object's hash code, which is how cancel finds and
 * drops them.
 */
public class NoteListPresenterImpl implements NoteLoader {
    /**
     * The page cursor sent with each request. It is 0 after reset and then takes the lNextId of
     * the last response that was not null.
     */
    private long nextId;
    /**
     * Stays null until reset or a response handler sets it.
     */
    private CachePolicy cachePolicy;

    @Override
    public void loadNotes(final NoteListCallback callback) {
        send(new EasyProtoCallback<NoteListRequest, NoteListRsp>() {
            @Override
            public boolean isDestroyed() {
                // A callback that is no longer attached makes the request report itself destroyed.
                // With no callback it reports false.
                if (callback != null) {
                    return !callback.isAttached();
                }
                return false;
            }

            @Override
            public void onError(ResponseCode responseCode) {
                if (callback != null) {
                    callback.onError(responseCode);
                }
            }

            @Override
            public void onFailure(@Nullable NoteListRsp response, int code) {
                // Later loads skip the cache even after a failure. The result code is forwarded
                // through the int overload of onLoadSuccess.
                NoteListPresenterImpl.this.cachePolicy = CachePolicy.ONLY_NET;
                if (callback != null) {
                    callback.onLoadSuccess(response, code);
                }
            }

            @Override
            public void onData(@Nullable NoteListRsp response, boolean isCached) {
                NoteListPresenterImpl.this.cachePolicy = CachePolicy.ONLY_NET;
                // A null response leaves the cursor where it was, so the next load asks for the
                // same page.
                if (response != null) {
                    NoteListPresenterImpl.this.nextId = response.lNextId;
                }
                if (callback != null) {
                    callback.onLoadSuccess(response, isCached);
                }
            }
        }, new NoteListRequest(this.nextId));
    }

    @Override
    public void reset(LoadType type) {
        // Only a first entry reads from the cache and then the network; every other load type goes
        // to the network only.
        if (type == LoadType.FIRST_IN) {
            this.cachePolicy = CachePolicy.CACHE_NET;
        } else {
            this.cachePolicy = CachePolicy.ONLY_NET;
        }
        this.nextId = 0;
    }

    @Override
    public void cancel() {
        WupClient.cancelRequests(Integer.valueOf(hashCode()));
    }

    // Requests are tagged with this loader's hash so cancel() can drop them.
    public void send(final ResultCallback callback, WupDataItem... items) {
        // The outer callback is invoked only when it is not null.
        WupClient.create(Integer.valueOf(hashCode()), items).execute(this.cachePolicy, new ResultCallback() {
            @Override
            public void onResult(WupResponse result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
