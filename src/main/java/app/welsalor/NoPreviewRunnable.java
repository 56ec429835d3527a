/*
 * Pairs a WelsaLorActivity, which supplies the inflater, strings and toast context, with the
 * FileItem that gets no preview. run does both steps in one pass, so the thumbnail is already gone
 * by the time the toast appears.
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
 * Clears the item's thumbnail and shows the propdfinfo toast. It builds views, so it belongs on
 * the UI thread.
 */
public class NoPreviewRunnable implements Runnable
    {
        public final WelsaLorActivity activity;
        /**
         * Changed in place, so every list holding this same FileItem sees the null thumbnail.
         */
        public final FileItem file;
        public NoPreviewRunnable(WelsaLorActivity activity,FileItem file)
        {
            this.activity = activity;
            this.file=file;
        }

        @Override
        public void run()
        {
            // Drops the reference so the item no longer holds the image bytes.
            file.thumbnail=null;

                LayoutInflater inflater = activity.getLayoutInflater();
                // No parent is passed because the toast owns the view, so layout params on the
                // layout's root are not applied.
                View layout = inflater.inflate(R.layout.toast_layout, null);
                TextView txt = layout.findViewById(R.id.txtsms);
                // The text always comes from propdfinfo, whichever file this is.
                txt.setText(activity.getString(R.string.propdfinfo));
                txt.setTextColor(Color.WHITE);
                layout.setPadding(5, 5, 5, 1);
                Toast toast = new Toast(activity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
        }
    }
