/*
 * Adds each of the first count clip-data items from the intent to the owning activity's file list,
 * all with the owner's current pending request value. Afterwards, on the UI thread, it refreshes
 * the adapter and closes the progress dialog if it is showing.
 */
package app.welsalor;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.garsano.merge_combine_pdf.ActivityResultHandler;

public class ClipDataImportRunnable implements Runnable
{
    public final ActivityResultHandler handler;
    /**
     * Number of clip items to import; it must not exceed the clip data's item count, or getItemAt
     * fails.
     */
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
            Uri uri = clipData.getItemAt(i).getUri();

            WelsaLorActivity.addFileWithType(handler.owner, uri,
                     handler.owner.pendingRequest);
        }
        handler.owner.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                handler.owner.adapter.notifyDataSetChanged();
                if(handler.owner.progressDialog!=null&&handler.owner.progressDialog.isShowing())
                    handler.owner.progressDialog.dismiss();
            }
        });
    }

}
