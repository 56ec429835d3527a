/*
 * Holds only the activity. Each run inflates a fresh toast_layout, so repeated runs show separate
 * toasts instead of reusing one view. CellMenuTest expects this processerr text after an unlock
 * attempt with a wrong password.
 */
package app.welsalor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.garsano.merge_combine_pdf.R;

/**
 * Shows the processing error message as a custom toast.
 */

public class WrongPasswordToastRunnable implements Runnable {
    /**
     * Source of the processerr string, the inflater and the Toast's context.
     */
    private final WelsaLorActivity activity;

    @Override
    public void run() {
        // This creates a Toast and inflates views, so it must run on the UI thread. Callers post
        // it with runOnUiThread.
        String sms = activity.getString(R.string.processerr);
        LayoutInflater li = activity.getLayoutInflater();
        // Inflating with a null root drops the layout's root layout parameters, so the toast
        // decides the view's size.
        View toastLayout = li.inflate(R.layout.toast_layout, null);
        TextView txtsms = toastLayout.findViewById(R.id.txtsms);
        txtsms.setText(sms);
        // White text and 5,5,5,1 padding, as in every toast built from toast_layout.
        txtsms.setTextColor(Color.WHITE);
        toastLayout.setPadding(5, 5, 5, 1);
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }

    public WrongPasswordToastRunnable(WelsaLorActivity activity) {
        this.activity = activity;
    }
}
