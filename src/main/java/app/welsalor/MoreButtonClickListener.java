/*
 * Shows a popup menu for one file row and carries out the chosen action. Delete removes the file's
 * database row and list entry, then refreshes the adapter. Share and open pass the file's URI to
 * other apps with permission grants. Unlock tries to open the file as a PDF with iText and reports
 * the result in a custom toast; if a password is needed, it shows a dialog whose OK button goes to
 * SaveUnlockedPdfListener. The adapter, position and FileItem are fixed when the listener is
 * built.
 */
package app.welsalor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.PdfReader;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.garsano.merge_combine_pdf.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MoreButtonClickListener implements View.OnClickListener {
    public final PageAdapter adapter;
    public final int position;
    public final FileItem item;

    public MoreButtonClickListener(final PageAdapter adapter, final int position, final FileItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        @SuppressLint("RestrictedApi") final PopupMenu popupMenu = new PopupMenu(adapter.context, view);
        popupMenu.getMenuInflater().inflate(R.menu.poporganizer, popupMenu.getMenu());
        // Inside the lambda, item is the tapped MenuItem, which hides the FileItem field, so the
        // file is reached as this.item.
        popupMenu.setOnMenuItemClickListener(item -> {
            final int itemId = item.getItemId();
            if (itemId == R.id.delete) {
                // Remove the file's row from the database and the item from the list, then refresh.
                final WelsaLorActivity activity = (WelsaLorActivity) adapter.context;
                try {
                    final SQLiteOpenHelper dbHelper = activity.db;
                    // The filename comes from the activity's list at this position, not from
                    // this.item. A position past the end throws IndexOutOfBoundsException, which
                    // is caught below, and then nothing is deleted or removed.
                    final String filename = activity.fileItems.get(position).filename;
                    try {
                        // Every row whose filename column equals the name is deleted. A database
                        // failure is only printed, and the item is still removed from the list
                        // below.
                        dbHelper.getWritableDatabase().delete("tblfiles", "filename=?", new String[]{filename});
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    activity.fileItems.remove(position);
                    activity.adapter.notifyDataSetChanged();
                } catch (final IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else if (itemId == R.id.share) {
                final Uri uri = Uri.parse(this.item.filepath);
                try {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    // getType may return null for the URI, and any exception in this branch is
                    // caught without a message to the user.
                    intent.setType(adapter.context.getContentResolver().getType(uri));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                } catch (final Exception e) {
                    e.getMessage();
                }
            } else if (itemId == R.id.open) {
                final Uri uri = Uri.parse(this.item.filepath);
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
                    // activity, and the read grant lets the viewer open the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final String type = adapter.context.getContentResolver().getType(uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, type);
                    adapter.context.startActivity(intent);
                } catch (final Exception e) {
                    e.getMessage();
                }
            } else if (itemId == R.id.unlock) {
                // Unlock casts adapter.owner rather than adapter.context; an owner that is not a
                // WelsaLorActivity throws ClassCastException.
                final WelsaLorActivity activity = (WelsaLorActivity) adapter.owner;
                final Uri uri = Uri.parse(this.item.filepath);
                final String message;
                if (uri != null) {
                    // -1: opened without a password, 300: a password is needed, otherwise: could not be opened
                    int status = 400;
                    try {
                        // The cast needs the resolver to return a FileInputStream, since
                        // getChannel feeds the iText source. Any other stream type throws
                        // ClassCastException into the outer catch, leaving status at 400.
                        final FileInputStream stream = (FileInputStream) activity.getContentResolver().openInputStream(uri);
                        try {
                            final FileChannel channel = stream.getChannel();
                            // Files up to 67108864 bytes (64 × 1024 × 1024) are read through a
                            // FileChannelRandomAccessSource; larger ones are paged.
                            final PdfReader reader = new PdfReader(new RandomAccessFileOrArray(
                                    new RandomAccessSourceFactory().createBestSource(channel)), null);
                            reader.selectPages("1");
                            reader.close();
                            // This is reached only when construction, selectPages and close all
                            // finish without throwing.
                            status = -1;
                        } catch (final BadPasswordException e) {
                            // A BadPasswordException thrown while opening sets 300, which leads to
                            // the password dialog instead of a toast.
                            status = 300;
                        } catch (final IOException e) {
                            e.printStackTrace();
                        } finally {
                            // close runs on every path. If it throws after status was set, the
                            // outer catch prints the error and status keeps its value.
                            stream.close();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    if (status == -1) {
                        message = activity.getString(R.string.nopwd);
                    } else if (status == 300) {
                        // Ask for the password in a dialog with a text field.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.passinfo));
                        final EditText input = new EditText(activity);
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);
                        builder.setPositiveButton(activity.getString(R.string.ok), new SaveUnlockedPdfListener(activity, input, uri));
                        builder.setNegativeButton(activity.getString(R.string.cancel), new CancelDialogListener(activity));
                        builder.create().show();
                        // Returning here skips the toast, because the dialog takes over reporting.
                        return false;
                    } else {
                        message = activity.getString(R.string.openerr);
                    }
                } else {
                    message = activity.getString(R.string.openerr);
                }
                // The message is shown in the custom toast_layout view with white text, not
                // through Toast.makeText.
                @SuppressLint("InflateParams") final View toastView = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
                final TextView text = toastView.findViewById(R.id.txtsms);
                text.setText(message);
                text.setTextColor(Color.WHITE);
                toastView.setPadding(5, 5, 5, 1);
                final Toast toast = new Toast(activity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.show();
            }
            // false tells the PopupMenu that the click was not consumed.
            return false;
        });
        popupMenu.show();
    }

}
