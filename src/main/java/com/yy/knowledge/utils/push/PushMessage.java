/*
 * Holds one push message. parse reads its fields from JSON with defaults. The constructor derives
 * an unmodifiable extras map from the action string, and the "action" entry of that map is what
 * the dispatcher routes on.
 */
package com.yy.knowledge.utils.push;

import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.UrlStringUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class PushMessage {
    public final long id;
    public final String title;
    public final String desc;
    public final String action;

    public final int vibrate;
    public final int sound;
    public final int led;
    public long pushTime;

    public final int pushService;

    private Map<String, String> extras;

    public static PushMessage parse(JSONObject custom, int pushService) {
        long id = custom.optLong("id");
        String title = custom.optString("title");
        String desc = custom.optString("desc");
        String action = custom.optString("action");
        // A missing vb, sd or led defaults to 1. A missing id becomes 0 and a missing string
        // becomes "".
        int vibrate = custom.optInt("vb", 1);
        int sound = custom.optInt("sd", 1);
        int led = custom.optInt("led", 1);
        // If "pt" is absent or not numeric, pushTime is 0.
        long pushTime = custom.has("pt") ? custom.optLong("pt", 0l) : 0;
        return new PushMessage(id, title, desc, action, vibrate, sound, led, pushService, pushTime);
    }

    public PushMessage(long id, String title, String desc, String action, int vibrate, int sound, int led, int pushService, long pushTime) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.action = action;
        this.vibrate = vibrate;
        this.sound = sound;
        this.led = led;
        this.pushService = pushService;
        this.pushTime = pushTime;

        // extras stays null when parsing yields an empty map, so getExtras can return null.
        Map<String, String> extrasMap = UrlStringUtils.parseQuery(action);
        if (!CollectionUtils.isMapEmpty(extrasMap)) {
            extras = Collections.unmodifiableMap(extrasMap);
        }
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Returns the "action" parameter inside the extras, not the raw action field.
     */
    public String getAction() {
        // extras 为空时没有 action 参数
        return extras == null ? null : (String) extras.get("action");
    }
}
