/* Stand-in for the device id library (com.duowan.client, outside code not served): a random id made once per install and kept in the app's preferences. */
package com.duowan.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtebex.lang.AppContext;

import java.util.UUID;

public class DwClientInfo {

    private static final DwClientInfo INSTANCE = new DwClientInfo();

    public static DwClientInfo getInstance() {
        return INSTANCE;
    }

    public synchronized String getClientId() {
        SharedPreferences prefs = AppContext.getAppContext().getSharedPreferences("dw_client_info", Context.MODE_PRIVATE);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }
}
