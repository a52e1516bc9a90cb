/*
 * Stand-in for the com.ixtebex.lang client library (outside code no registry serves): sends each item as a
 * UniPacket over HTTP to the server that setServerUrl names, answers from the stored replies for the cache
 * policies, and calls back on the main thread unless canceled.
 */
package com.ixtebex.lang.wup;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.utils.ThreadHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WupClient extends WupRequest {

    private static final MediaType PACKET = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();
    private static final List<WupClient> RUNNING = new CopyOnWriteArrayList<>();
    private static final AtomicInteger REQUEST_ID = new AtomicInteger();
    private static volatile String serverUrl = "http://127.0.0.1:18780/";

    private final Object tag;
    private final WupDataItem[] items;
    private RequestInfo[] infos;

    private WupClient(Object tag, WupDataItem... items) {
        this.tag = tag;
        this.items = items;
    }

    public static WupClient create(Object tag, WupDataItem... items) {
        return new WupClient(tag, items);
    }

    public static WupClient createDefault(WupDataItem... items) {
        return new WupClient(null, items);
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /** Cancels every client created with an equal tag. */
    public static void cancelRequests(Object tag) {
        for (WupClient c : RUNNING) {
            if (tag == null ? c.tag == null : tag.equals(c.tag)) {
                c.cancel();
            }
        }
    }

    public void execute(ResultCallback cb) {
        enqueuePolicy(CachePolicy.ONLY_NET, cb);
    }

    public void execute(CachePolicy policy, ResultCallback cb) {
        enqueuePolicy(policy, cb);
    }

    public void executeWithPolicy(CachePolicy policy, ResultCallback cb) {
        enqueuePolicy(policy, cb);
    }

    public void request(ResultCallback cb) {
        enqueuePolicy(CachePolicy.ONLY_NET, cb);
    }

    public void request(CachePolicy policy, ResultCallback cb) {
        enqueuePolicy(policy, cb);
    }

    public void send(CachePolicy policy, ResultCallback cb) {
        enqueuePolicy(policy, cb);
    }

    @Override
    public void enqueuePolicy(final CachePolicy policy, final ResultCallback cb) {
        RUNNING.add(this);
        infos(); // built on the caller's thread, as the app's request builders read its state unguarded
        ThreadHelper.submit(() -> {
            try {
                if (policy != CachePolicy.ONLY_NET) {
                    deliver(fromCache(), cb);
                }
                if (policy != CachePolicy.ONLY_CACHE) {
                    deliver(execute2(), cb);
                }
            } finally {
                ThreadHelper.postToMain(() -> RUNNING.remove(this));
            }
        });
    }

    private void deliver(final WupResponse response, final ResultCallback cb) {
        ThreadHelper.postToMain(() -> {
            if (cb != null && !isCanceled()) {
                cb.onResult(response);
            }
        });
    }

    private synchronized RequestInfo[] infos() {
        if (infos == null) {
            infos = new RequestInfo[items.length];
            for (int i = 0; i < items.length; i++) {
                infos[i] = new RequestInfo();
                items[i].buildRequest(infos[i]);
            }
        }
        return infos;
    }

    /** Each item decodes its stored reply; an item with none decodes code 0 and an empty packet. */
    private WupResponse fromCache() {
        WupResponse response = new WupResponse(ResponseCode.SUCCESS, DataFrom.Cache);
        RequestInfo[] infos = infos();
        for (int i = 0; i < items.length; i++) {
            byte[] stored = infos[i].cacheKey == null ? null : CACHE.get(infos[i].cacheKey);
            UniPacket packet = new UniPacket();
            if (stored != null) {
                packet.decode(stored);
            }
            int code = stored == null ? 0 : packet.getByClass(UniPacket.RESULT, 0);
            response.put(items[i].getClass(), code, items[i].decode(DataFrom.Cache, code, packet));
        }
        return response;
    }

    @Override
    public WupResponse execute2() {
        RequestInfo[] infos = infos();
        List<byte[]> replies = new ArrayList<>();
        for (RequestInfo info : infos) {
            UniPacket packet = info.packet;
            packet.setServantName(info.servantName);
            packet.setFuncName(info.funcName);
            packet.setRequestId(REQUEST_ID.incrementAndGet());
            Request request = new Request.Builder().url(serverUrl)
                    .post(RequestBody.create(PACKET, packet.encode())).build();
            try (Response rsp = CLIENT.newCall(request).execute()) {
                if (!rsp.isSuccessful()) {
                    return new WupResponse(ResponseCode.ERR_SERVER, DataFrom.Net);
                }
                replies.add(rsp.body().bytes());
            } catch (IOException e) {
                return new WupResponse(ResponseCode.ERR_NET_NULL, DataFrom.Net);
            }
        }
        WupResponse response = new WupResponse(ResponseCode.SUCCESS, DataFrom.Net);
        for (int i = 0; i < items.length; i++) {
            UniPacket packet = new UniPacket();
            try {
                packet.decode(replies.get(i));
            } catch (RuntimeException e) {
                return new WupResponse(ResponseCode.ERR_SERVER, DataFrom.Net);
            }
            int code = packet.getByClass(UniPacket.RESULT, 0);
            if (code >= 0 && infos[i].cacheKey != null) {
                CACHE.put(infos[i].cacheKey, replies.get(i));
            }
            response.put(items[i].getClass(), code, items[i].decode(DataFrom.Net, code, packet));
        }
        return response;
    }
}
