/*
 * Click handlers for a rating and feedback dialog. Each handler first dismisses the dialog, then
 * either opens the store listing in a viewer app or starts an email with a fixed recipient and a
 * subject from string resources. When no app can handle the request, the failure ends in a log
 * line or a toast.
 */
package app.welsalor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garsano.merge_combine_pdf.R;

public class FeedbackDialogHelper {
    public final Activity activity;

    public FeedbackDialogHelper(final Activity activity) {
        this.activity = activity;
    }

    public void onRateClick(final Dialog parent, final View view) {
        parent.dismiss();
        openPlayStore();
    }

    public static void dismissDialog(final Dialog parent, final View view) {
        parent.dismiss();
    }

    public void onFeedbackClick(final Dialog parent, final View view) {
        parent.dismiss();
        sendEmail(new String[]{"feedback@mail.example"}, activity.getResources().getString(R.string.sugtext));
    }

    public final void sendEmail(final String[] recipients, final String subject) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mailto
        // links. The recipients and subject travel as extras, and the subject also serves as the
        // chooser's title.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        final Intent chooser = Intent.createChooser(emailIntent, subject);
        try {
            activity.startActivity(chooser);
        } catch (final ActivityNotFoundException ex) {
            Log.e("UploadActivity=", ex.getMessage());
        }
    }

    public final void openPlayStore() {
        try {
            final Intent openAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER"));
            // When no app can open the link, the ActivityNotFoundException ends in a long toast,
            // not a crash.
            activity.startActivity(openAppIntent);
        } catch (final ActivityNotFoundException ex) {
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
