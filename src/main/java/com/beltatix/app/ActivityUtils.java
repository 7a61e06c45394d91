/*
 * Opens a URL with an ACTION_VIEW intent and lets the system choose which app handles it.
 */
package com.beltatix.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

    public static void goToUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
