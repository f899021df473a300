/*
 * Shows a PermissionDialog with a given explanation and can send the user to this app's system
 * settings page. The listener dismisses the dialog on either button, and only the right button
 * then opens settings.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;

public class PermissionHelper {


    /**
     * exitStr becomes the title, which this dialog never shows, and the left button label.
     * settingStr is not applied. The right button keeps its layout text.
     */
    public static void showPermissionDialog(final Activity context, String userContentStr,
                                            String exitStr, String settingStr) {
        final PermissionDialog dailog = (PermissionDialog) new PermissionDialog
                .PermissionDialogBuilder()
                .setContext(context)
                .setContent(userContentStr)
                .setGravity(Gravity.CENTER)
                .setTitle(exitStr)
                .setLeftText(exitStr)
                .build();
        dailog.show();
        // The listener is set just after show; it is read only when a button is tapped, so taps
        // after this line reach it.
        dailog.setListener(new BaseDialog.DialogClickListener() {
            @Override
            public void leftClick() {
                dailog.dismiss();
            }

            @Override
            public void rightClick(String parms) {
                dailog.dismiss();
                // The dialog is dismissed before the settings screen is started.
                openAppSettings(context);
            }
        });

    }


    private static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A uri of the form package:<name> picks this app's details page under
        // ACTION_APPLICATION_DETAILS_SETTINGS.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // The context is the Activity given to showPermissionDialog, and the intent carries no
        // extra flags.
        context.startActivity(intent);
    }


}
