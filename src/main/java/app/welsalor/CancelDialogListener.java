/*
 * Dialog button handler that cancels the dialog whichever button was pressed; cancelling also
 * fires any cancel listener set on that dialog.
 */
package app.welsalor;

import android.content.DialogInterface;

import com.garsano.merge_combine_pdf.WelsaLorActivity;

/**
 * Cancels the dialog it is attached to.
 */

public class CancelDialogListener implements DialogInterface.OnClickListener {
    private final WelsaLorActivity activity;

    public CancelDialogListener(WelsaLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
