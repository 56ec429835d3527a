package app.welsalor;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.garsano.merge_combine_pdf.WelsaLorActivity.ActivityResultHandler;

/**
 * Imports count URIs from the intent's ClipData, one at a time on this thread, into the activity's
 * importTarget.
 */
public class ClipDataImportRunnable implements Runnable
{
    public final ActivityResultHandler handler;
    public final int count;
    public final Intent intent;

    public ClipDataImportRunnable(ActivityResultHandler handler, int count, Intent intent)
    {
        this.handler = handler;
        this.count = count;
        this.intent = intent;
    }

    @Override
    public void run()
    {
        for (int i = 0; i < count; i++)
        {
            ClipData clipData = intent.getClipData();
            // count must not exceed the clip's item count, or getItemAt throws. A null ClipData
            // throws NullPointerException.
            Uri uri = clipData.getItemAt(i).getUri();

            WelsaLorActivity.importFile(handler.activity, uri,
                     handler.activity.importTarget);
        }
        // The UI refresh and dialog dismissal happen once, after every import has finished.
        handler.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                handler.activity.adapter.a.b();
                if(handler.activity.progressDialog!=null&&handler.activity.progressDialog.isShowing())
                    handler.activity.progressDialog.dismiss();
            }
        });
    }

}
