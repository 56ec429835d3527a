/*
 * Imports the first count clip items into the owning activity under its pending request code, then
 * on the UI thread refreshes the list and hides the progress dialog.
 */
package app.welsalor;

import android.content.Intent;

import com.garsano.merge_combine_pdf.ActivityResultHandler;
import com.garsano.merge_combine_pdf.WelsaLorActivity;

/**
 * Adds the first pages of the picked clip items to the activity and then
 * refreshes the list and closes the progress dialog.
 */

public class ClipImportRunnable implements Runnable {
    private final Intent data;
    private final int count;

    private final ActivityResultHandler owner;

    public ClipImportRunnable(ActivityResultHandler owner, int count, Intent data) {
        this.owner = owner;
        this.count = count;
        this.data = data;
    }

    @Override
    public void run() {
        // count comes from the caller and must not exceed the clip's item count; for count 3,
        // items 0, 1 and 2 are added.
        for (int i = 0; i < count; i++) {
            WelsaLorActivity.addFileWithType(owner.owner, data.getClipData().getItemAt(i).getUri(), owner.owner.pendingRequest);
        }
        owner.owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.owner.adapter.notifyDataSetChanged();

                // Dismissed only if present and still showing.
                if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
                    owner.owner.progressDialog.dismiss();
                }
            }
        });
    }
}
