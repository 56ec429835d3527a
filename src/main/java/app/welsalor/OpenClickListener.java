/*
 * Opens the row's file in an external viewer when the row is tapped, through the adapter's shared
 * openFile helper.
 */
package app.welsalor;

import android.net.Uri;
import android.view.View;

public class OpenClickListener implements View.OnClickListener
{
    public final FileListAdapter adapter;
    public final  FileItem file;
    public OpenClickListener(FileListAdapter adapter,FileItem file)
    {
        this.adapter = adapter;
        this.file=file;
    }

    @Override
    public void onClick(View view)
    {
        FileListAdapter.openFile(adapter, Uri.parse(file.filepath));
    }
}
