/*
 * Holds upload settings in two layers: public static defaults for URLs, header names and query
 * parameters, and per-instance values created only through Builder. SimUploadManager passes a
 * built instance on to the uploaders, which ask it for a UrlProvider and otherwise fall back to
 * the static URL chosen by debug mode.
 */
package com.duowan.simpleuploader;

import android.content.Context;

import com.duowan.common.CommConfig;

import java.util.HashMap;

public class UploadConfig
{
    /**
     * When non-null, getDefaultParams returns this exact map, so every uploader on defaults shares
     * it and sees later changes.
     */
    public static HashMap<String, String> paramsOverride;

    public static String uaHeader = "Dw-Ua";
    public static String hdHeader = "Dw-Hd";
    public static String cdHeader = "Dw-Cd";

    public static String sessionToken = "";
    public static String deviceId = "";
    public static String channel = "";

    public static String testUploadUrl = "http://upload.test.example/upload";

    public static String fileUploadUrl = "http://res.example/orz/fileupload";

    public static String testFileUploadUrl = "http://fileupload.test.example/fileupload";

    public static final String getFileUploadUrl()
    {
        // CommConfig.debugMode selects testFileUploadUrl, otherwise fileUploadUrl; both are public
        // static and can be reassigned before an upload.
        return CommConfig.debugMode ? testFileUploadUrl : fileUploadUrl;
    }

    public static final HashMap<String, String> getDefaultParams()
    {
        HashMap<String, String> params = null;
        if (paramsOverride != null)
            params = paramsOverride;
        else
        {
            // Without an override each call builds a fresh map, so callers may change it freely.
            params = new HashMap<String, String>();
            params.put("ftype", "1");
            params.put("app", "test");
            params.put("uid", "0");
        }
        return params;
    }

    private UrlProvider urlProvider;

    private Context context;

    private UploadConfig()
    {

    }

    private void setContext(Context mContext)
    {
        this.context = mContext;
    }

    private void setUrlProvider(UrlProvider provider)
    {
        this.urlProvider = provider;
    }

    public UrlProvider getUrlProvider()
    {
        return this.urlProvider;
    }

    /**
     * Fields stay null unless set; build() copies them into a new UploadConfig, and a null
     * UrlProvider makes uploads use getFileUploadUrl().
     */
    public static class Builder
    {
        private UrlProvider urlProvider;
        private Context context;

        private Builder()
        {

        }

        public static Builder create()
        {
            return new Builder();
        }

        public Builder withUrlProvider(UrlProvider urlProvider)
        {
            this.urlProvider = urlProvider;
            return this;
        }

        public Builder withContext(Context context)
        {
            this.context = context;
            return this;
        }

        public UploadConfig build()
        {
            UploadConfig config = new UploadConfig();
            config.setContext(context);
            config.setUrlProvider(urlProvider);

            return config;
        }

    }
}
