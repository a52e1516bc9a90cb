/*
 * Lazily creates one manager whose init hands a single UploadConfig to SimUploadHelper,
 * OrigSimUploader or both, according to INIT_TYPE. A custom UrlProvider takes effect only after
 * init; the one-argument form uses BOTH.
 */
package com.duowan.simpleuploader;

public class SimUploadManager
{
    private static SimUploadManager instance;
    
    private static UploadConfig config;
    
    private static INIT_TYPE initType = INIT_TYPE.BOTH;
    
    public static enum INIT_TYPE
    {
        OK_UPLOAD,
        ORIG_UPLOAD,
        BOTH;
    }
    
    private SimUploadManager()
    {
        
    }
    
    public void init(UploadConfig cfg)
    {
        init(cfg, INIT_TYPE.BOTH);
    }
    
    public void init(UploadConfig cfg, INIT_TYPE initType)
    {
        config = cfg;
        // initType is static, so the last init call sets it for the whole process.
        this.initType = initType;
        if (initType == INIT_TYPE.OK_UPLOAD)
        {
            SimUploadHelper.setConfig(config);
        } else if (initType == INIT_TYPE.ORIG_UPLOAD)
        {
            OrigSimUploader.setConfig(config);
        } else
        {
            SimUploadHelper.setConfig(config);
            OrigSimUploader.setConfig(config);
        }
    }
    
    public static SimUploadManager getInstance()
    {
        if (instance == null)
        {
            instance = new SimUploadManager();
        }
        
        return instance;
    }
    
}
