/*
 * Dialog click handler for the splash activity whose kind picks the action. Kind 0 opens the app's
 * Play Store page when the Play Store package is installed. Otherwise it shows a second dialog
 * whose buttons are handled by UpdateDialogClickListener. Kind 1 only finishes the activity. The
 * activity is held as Object and cast to SplashActivity on click.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.recognition.PrefsKt;

import xyz.selnevio.arknightstools.MainApplication;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.activity.SplashActivity;

public final class StoreOpenClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object activity;

    public StoreOpenClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                boolean storeInstalled = false;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent; that
                    // exception is the not-installed signal, so the catch leaves the flag false.
                    MainApplication.getInstance().getPackageManager().getPackageInfo("com.android.vending", 0);
                    storeInstalled = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (storeInstalled) {
                    ((SplashActivity) activity).finish();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(PrefsKt.loadAppConfig().getGooglePlayUrl()));
                    ((SplashActivity) activity).startActivity(intent);
                } else {
                    // Without the Play Store, offer the download from GitHub instead.
                    Activity splashActivity = (SplashActivity) activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity);
                    String message = splashActivity.getString(R.string.dialog_update_message_github);
                    builder.setMessage(message);
                    // Not cancelable: with the flag off, the dialog can only be
                    // left through one of its buttons, and both of them finish the splash
                    // activity.
                    builder.setCancelable(false);
                    // Kind 0 opens the direct download and kind 1 only closes the splash.
                    builder.setPositiveButton(R.string.dialog_button_update, new UpdateDialogClickListener(0, splashActivity));
                    builder.setNegativeButton(R.string.dialog_button_close, new UpdateDialogClickListener(1, splashActivity));
                    builder.create().show();
                }
                return;
            case 1:
                ((SplashActivity) activity).finish();
                return;
        }
        // Any kind other than 0 or 1 throws a NullPointerException, as throwing null does.
        throw null;
    }
}
