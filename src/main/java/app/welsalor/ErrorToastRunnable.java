/*
 * Shows a short toast built from a custom inflated layout that carries the error string in white
 * text. It creates views, so it has to run on the UI thread.
 */
package app.welsalor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.garsano.merge_combine_pdf.R;

public class ErrorToastRunnable implements Runnable
    {
        public final WelsaLorActivity activity;

        public ErrorToastRunnable(WelsaLorActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            // Inflated without a parent because the toast, not a view group, holds the layout.
            View layout = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
            TextView txt = layout.findViewById(R.id.txtsms);
            txt.setText(activity.getString(R.string.merr));
            txt.setTextColor(Color.WHITE);
            layout.setPadding(5, 5, 5, 1);
            Toast toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }
