/*
 * One OkHttpClient, created eagerly when the class loads and shared through getInstance.
 */
package com.yy.knowledge.utils.network;

import java.util.Arrays;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

/**
 * The client LoginClient turns to after a TLS handshake or certificate failure: its own connections,
 * and the older TLS versions and cipher suites that the default client refuses.
 */
public class BackupHttpClient {

    private static final BackupHttpClient INSTANCE = new BackupHttpClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            .build();

    public static BackupHttpClient getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
