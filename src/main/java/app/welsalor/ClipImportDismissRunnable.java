/*
 * Imports every picked clip item into the owning activity under its pending request code, then, on
 * the UI thread, hides the progress dialog and refreshes the list.
 */
package app.welsalor;

import android.content.Intent;

import com.garsano.merge_combine_pdf.ActivityResultHandler;
import com.garsano.merge_combine_pdf.WelsaLorActivity;

/**
 * Adds all picked clip items to the activity and then closes the progress
 * dialog and refreshes the list.
 */

public class ClipImportDismissRunnable implements Runnable {
    private final Intent data;

    private final ActivityResultHandler owner;

    public ClipImportDismissRunnable(ActivityResultHandler owner, Intent data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // The count is read from the clip, so all items are imported; without clip data this
        // throws NullPointerException.
        int count = data.getClipData().getItemCount();
        for (int i = 0; i < count; i++) {
            WelsaLorActivity.addFileWithType(owner.owner, data.getClipData().getItemAt(i).getUri(), owner.owner.pendingRequest);
        }
        owner.owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog may be absent or already hidden, so it is dismissed only when
                // showing.
                if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
                    owner.owner.progressDialog.dismiss();
                }
                owner.owner.adapter.notifyDataSetChanged();
            }
        });
    }
}
