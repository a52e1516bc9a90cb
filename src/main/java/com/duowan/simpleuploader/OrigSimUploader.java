/*
 * Stores the shared UploadConfig through a static setter, which SimUploadManager calls for the
 * ORIG_UPLOAD and BOTH init types. Only the private constructor can create instances, and each
 * would carry header and extra maps, a flag mask and its own ten-thread pool. EFileType pairs each
 * file kind with an int code.
 */
package com.duowan.simpleuploader;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class OrigSimUploader
{
    private static final String logTag = OrigSimUploader.class.getSimpleName();

    private static UploadConfig sharedConfig;
    private HashMap<String, Object> headers = new HashMap();
    private HashMap<Integer, Object> extrasById = new HashMap();
    private HashMap<String, String> stringHeaders = new HashMap();
    private int flagMask = 65535;
    private Executor executor = Executors.newFixedThreadPool(10);

    private OrigSimUploader()
    {

    }

    public static void setConfig(UploadConfig uploadConfig)
    {
        sharedConfig = uploadConfig;
    }

    public enum EFileType
    {
        ETypeMicroVideo(1),
        ETypeAudio(2),
        ETypePicture(7);

        private int value = 1;

        private EFileType(int paramInt)
        {
            this.value = paramInt;
        }
    }
}
