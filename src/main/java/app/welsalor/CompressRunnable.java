/*
 * Compresses the document behind one URI and then reports the result, using the MergedListActivity
 * as shared state. compressPages receives the activity and the URI. The posted step then reads
 * activity.failed and activity.progressDialog. The flag is read when the posted step runs, not
 * when compression returns, so the outcome shown is whatever failed holds at that later moment.
 */
package app.welsalor;

import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garsano.merge_combine_pdf.MergedListActivity;
import com.garsano.merge_combine_pdf.R;

/**
 * Compresses on the calling thread, then returns to the UI thread to close the dialog and report
 * the result.
 */
public class CompressRunnable  implements Runnable
    {
        /**
         * Supplies the progress dialog, the failed flag, the strings and the layout inflater used
         * by the posted step.
         */
        public final MergedListActivity activity;
        public final Uri uri;
        public CompressRunnable(MergedListActivity activity,Uri uri)
        {
            this.activity = activity;
            this.uri=uri;
        }

        @Override
        public void run()
        {
            // activity.failed is read only after this returns.
            MergedListActivity.compressPages(activity,uri);
            // Dismissing the dialog, adding the file and showing a toast all touch views, which
            // Android allows only on the UI thread. That is why this part is posted rather than
            // run here.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Dismissed before either outcome, so the dialog also closes on failure.
                    activity.progressDialog.dismiss();
                    // Only ActivityNotFoundException is caught. Any other exception from addFile
                    // or from building the toast reaches the UI thread's looper.
                    try
                    {
                        // On success the file is added. Otherwise the custom toast shows the
                        // errcom message.
                        if (!activity.failed)
                        {MergedListActivity.addFile(activity,uri);}
                        else
                        {
                            // Inflated with no parent, because the Toast takes ownership of the
                            // view.
                            View layout = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
                            TextView txt = layout.findViewById(R.id.txtsms);
                            txt.setText(activity.getString(R.string.errcom));
                            txt.setTextColor(Color.WHITE);
                            layout.setPadding(5, 5, 5, 1);
                            Toast toast = new Toast(activity);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                    catch(ActivityNotFoundException anfe)
                    {anfe.printStackTrace();}
                }
            });
        }
    }
