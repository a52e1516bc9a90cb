/*
 * Contract for paged note loading. reset chooses where loading starts, each loadNotes call reports
 * back through NoteListCallback with an error, a result code, or a response and a cache flag, and
 * cancel drops pending requests.
 */
package com.yy.knowledge.ui.note.list;

import android.support.annotation.Nullable;

import com.ixtebex.lang.wup.ResponseCode;
import com.yy.knowledge.JS.NoteListRsp;
import com.yy.knowledge.utils.LoadType;

public interface NoteLoader {

    public interface NoteListCallback {
        void onError(ResponseCode i);

        void onLoadSuccess(@Nullable NoteListRsp noteListRsp, int result);

        void onLoadSuccess(@Nullable NoteListRsp noteListRsp, boolean isFromCache);

        boolean isAttached();
    }

    void cancel();

    void loadNotes(NoteListCallback noteListCallback);

    void reset(LoadType loadType);
}
