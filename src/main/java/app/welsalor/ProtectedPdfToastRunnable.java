/*
 * Shows the mrr string as a short toast built from toast_layout, with white text in txtsms and
 * padding of 5,5,5,1. It uses only the activity it was given. It creates a Toast and views, so
 * callers must post it to the UI thread.
 */
package app.welsalor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.garsano.merge_combine_pdf.R;

public class ProtectedPdfToastRunnable implements Runnable {
    /**
     * Supplies the string, the inflater and the context for the Toast.
     */
    public final WelsaLorActivity activity;

    public ProtectedPdfToastRunnable(final WelsaLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A bare Toast with setView is used instead of makeText so the message appears in the
        // inflated toast_layout.
        @SuppressLint("ShowToast") final Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        @SuppressLint("ShowToast") final String message = activity.getString(R.string.mrr);
        // The layout is inflated with no parent because the toast owns the view. Layout params on
        // the layout's root are therefore not applied.
        @SuppressLint("InflateParams") final View view = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
        final TextView text = view.findViewById(R.id.txtsms);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // Padding of 5 on the left, top and right and 1 at the bottom, the same as the other
        // toasts built from toast_layout.
        view.setPadding(5, 5, 5, 1);
        toast.setView(view);
        toast.show();
    }
}
