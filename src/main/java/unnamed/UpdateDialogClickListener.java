/*
 * Handles the two buttons of the update dialog built by StoreOpenClickListener. Kind 0 finishes
 * the splash activity and opens the configured direct download URL with a VIEW intent, while kind
 * 1 only finishes it. The activity must be a SplashActivity, since both branches cast it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.recognition.PrefsKt;

import xyz.selnevio.arknightstools.activity.SplashActivity;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object activity;

    public UpdateDialogClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Update: close the app and open the download page.
                ((SplashActivity) activity).finish();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(PrefsKt.loadAppConfig().getDirectDownloadUrl()));
                ((SplashActivity) activity).startActivity(intent);
                return;
            case 1:
                ((SplashActivity) activity).finish();
                return;
        }
        // Any other kind throws a NullPointerException, as throwing null does.
        throw null;
    }
}
