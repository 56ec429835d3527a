/*
 * Builds the merged PDF into the given URI on a background thread. Then, on the UI thread, it
 * closes the progress dialog if it is showing and passes the URI to addFileAndOpenList. If no
 * activity can handle the launch, the error is caught and logged, and the dialog is already closed
 * by then.
 */
package app.welsalor;

import android.content.ActivityNotFoundException;
import android.net.Uri;

import com.garsano.merge_combine_pdf.WelsaLorActivity;

public class OpenMergedRunnable  implements Runnable
    {
        public final Uri uri;
        public final WelsaLorActivity activity;
        public OpenMergedRunnable(WelsaLorActivity activity,Uri uri)
        {
            this.activity = activity;
            this.uri=uri;
        }

        @Override
        public void run()
        {
            WelsaLorActivity.createMergedPdf(activity,uri);
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    if(activity.progressDialog!=null&&activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                    try
                    {
                        WelsaLorActivity.addFileAndOpenList(activity,uri);
                    }
                    catch(ActivityNotFoundException anfe)
                    {
                        anfe.printStackTrace();
                    }
                }
            });
        }
    }
