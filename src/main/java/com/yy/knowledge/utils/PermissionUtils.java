/*
 * Checks and requests the storage write permission at runtime, and shows a dialog that can send
 * the user to the app's settings page. checkOrRequestStoragePermission returns at once; the
 * outcome of a request arrives later in the activity's permission result callback under the given
 * request code.
 */
package com.yy.knowledge.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.sydero.common.settings.AppSettingsPage;
import com.yy.knowledge.view.dialog.ConfirmDialog;

public class PermissionUtils {

    public static boolean checkOrRequestStoragePermission(Activity activity, int requestCode) {
        return checkOrRequestPermission(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean checkOrRequestPermission(Activity activity, int requestCode, String permission) {
        boolean ret = true;
        // Before Android 6.0 permissions are granted at install time, so true is returned without
        // a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkfordrawoverlay = ContextCompat.checkSelfPermission(activity, permission);
            if (checkfordrawoverlay != PackageManager.PERMISSION_GRANTED) {
                ret = false;
                // Returns false right after starting the request, and the answer comes only
                // through the callback.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
        return ret;
    }

    public static void showStoragePermissionDialog(Activity activity) {
        showPermissionDialog(activity, "开启访问空间权限才可正常使用该功能（如你已设置开启，请忽略）");
    }

    public static void showPermissionDialog(final Activity activity, final String tip) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(tip)
                .setPositiveText("去设置")
                .setNegativeText("取消");

        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only a click reported as 0 opens the settings page; any other value does nothing
                // here.
                if (which == 0) {
                    AppSettingsPage.open(activity);
                }
            }
        });
        // Showing a dialog on a finishing activity can throw a window error, so it is skipped
        // then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static boolean hasStoragePermission(Context context) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
