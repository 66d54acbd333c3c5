/*
 * Offers a route to this app's system settings after a permission is refused, using whichever
 * Activity ApplicationController reports as current.
 */
package com.braralor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.braralor.base.ApplicationController;

public class PermissionsUtil {

    /**
     * 权限被拒后的提示框，"设置" 打开本应用的系统设置页。弹在当前 Activity 上，没有时不弹。
     */
    public static void showMissingPermissionDialog() {
        final Activity activity = ApplicationController.getInstance().getCurrentActivity();
        // A dialog needs a live Activity window, so nothing is shown when the current Activity is
        // missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Back and outside taps cannot dismiss the dialog, and the negative button has no
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"，打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" data URI selects this app's own details page in system
                        // settings.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
