/*
 * Builds an intent for the app details screen, addressed by a package URI carrying this app's
 * package name, and starts it from the given activity.
 */
package com.sydero.common.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system settings page of this app, where the user grants what it was refused.
 */
public class AppSettingsPage {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
