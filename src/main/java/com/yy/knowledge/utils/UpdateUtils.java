/*
 * Starts the inherited upgrade check. Storage permission gates the check only when
 * RuntimePermissionUtils says runtime checks are required.
 */
package com.yy.knowledge.utils;

import android.app.Activity;

import com.duowan.common.utils.UpgradeChecker;

public class UpdateUtils extends UpgradeChecker {

    public static void requestVersionInfo(Activity activity, boolean showDialog) {
        if(RuntimePermissionUtils.isPermissionCheckRequired()){
            // If permission is not granted yet, no check runs now. The dialog explains why
            // permission is needed, unless permission turns out to be present.
            if (PermissionUtils.checkOrRequestStoragePermission(activity, 12345)) {
                checkUpgrade(activity, showDialog);
            } else {
                if (!PermissionUtils.hasStoragePermission(activity)) {
                    PermissionUtils.showStoragePermissionDialog(activity);
                }
            }
        }else{
            checkUpgrade(activity, showDialog);
        }
    }
}
