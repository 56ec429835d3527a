/*
 * Opens a popup menu for one row of the file list and handles four actions: delete, share, open
 * and compress. Delete and compress cast the adapter's context to the merged-list activity, so
 * they need an adapter built with that activity as context. Delete works from the position
 * captured at bind time, while share, open and compress use the file held by this listener.
 */
package app.welsalor;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.garsano.merge_combine_pdf.MergedListActivity;
import com.garsano.merge_combine_pdf.R;

public class MoreMenuClickListener  implements View.OnClickListener
{
    public final FileListAdapter adapter;
    /**
     * Adapter position at bind time; if rows were removed since, it may point past the end, and
     * the delete branch catches that.
     */
    public final int position;
    public final FileItem file;
    public MoreMenuClickListener(FileListAdapter adapter, int position,FileItem file)
    {
        this.adapter = adapter;
        this.position = position;
        this.file=file;
    }

    @Override
    public void onClick(View view)
    {
            PopupMenu popup = new PopupMenu(adapter.context, view);
            popup.getMenuInflater().inflate(R.menu.popmerged, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    int id = item.getItemId();
                    if (id == R.id.delete)
                    {
                        MergedListActivity activity = (MergedListActivity) adapter.context;
                        try
                        {
                            SQLiteOpenHelper database = activity.database;
                            // The name is read from the activity's list at position, not from the
                            // file field, and the delete matches every history row with that name.
                            String filename = activity.files.get(position).filename;
                            try
                            {
                                // A database failure is only logged, and the row is still removed
                                // from the on-screen list.
                                database.getWritableDatabase().delete("tblfilesce", "filename=?", new String[]{filename});
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            activity.files.remove(position);
                            activity.adapter.notifyDataSetChanged();
                        }
                        catch (IndexOutOfBoundsException ex)
                        {
                            ex.printStackTrace();
                        }
                        // Runs even when the position was out of range, refreshing this adapter as
                        // well as the activity's.
                        adapter.notifyDataSetChanged();
                    }
                    else if (id == R.id.share)
                    {
                        Uri uri = Uri.parse(file.filepath);
                        try
                        {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            ContentResolver cr = adapter.context.getContentResolver();
                            String type = cr.getType(uri);
                            share.setType(type );
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            // setFlags replaces any earlier flags; the two grants let the
                            // receiving app read and write the shared URI.
                            share.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            adapter.context.startActivity(share);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                    else if (id == R.id.open)
                    {
                        FileListAdapter.openFile(adapter, Uri.parse(file.filepath));
                    }
                    else if (id == R.id.compress)
                    {
                        MergedListActivity activity = (MergedListActivity) adapter.context;
                        // Records the file's URI on the activity before the dialog opens; the
                        // dialog buttons pass only the dialog and the clicked view.
                        activity.sourceUri = Uri.parse(file.filepath);
                        Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.dialog_compress);
                        dialog.findViewById(R.id.btcancel)
                                .setOnClickListener(v -> MergedListActivity.dismissDialog(dialog, v));
                        dialog.findViewById(R.id.btok)
                                .setOnClickListener(v -> activity.onQualitySelected(dialog, v));
                        dialog.show();
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });
            popup.show();
    }
}
