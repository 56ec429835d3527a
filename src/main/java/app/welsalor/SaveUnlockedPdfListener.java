/*
 * Turns a password-protected PDF into an unprotected copy when the dialog button is clicked: the
 * source is read through its content URI with the typed password and copied into a new file in the
 * app's external files directory using iText. Only on success is a path toast shown and the file
 * added to the activity.
 */
package app.welsalor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.io.RandomAccessSource;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfSmartCopy;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.garsano.merge_combine_pdf.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.UUID;

/**
 * Saves an unlocked copy of a PDF using the password typed into the dialog.
 */

public class SaveUnlockedPdfListener implements DialogInterface.OnClickListener {
    private final WelsaLorActivity activity;
    private final EditText passwordField;
    private final Uri sourceUri;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String password = passwordField.getText().toString();

        UUID uuid = UUID.randomUUID();
        // Eight characters of a random UUID make name collisions unlikely, giving names such as
        // unlocked_1f3a9c0e.pdf.
        String fn = "unlocked_" + uuid.toString().substring(0, 8);
        String path = activity.getExternalFilesDir(null) + File.separator + fn + ".pdf";
        File file = new File(path);

        // getUriForFile needs a FileProvider registered under this authority whose paths cover the
        // external files directory; otherwise it throws IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(activity,
                "com.garsano.merge_combine_pdf",
                file
        );
        Document document = new Document(PageSize.A4, 0.0F, 0.0F, 0.0F, 0.0F);
        boolean success;
        FileChannel channel = null;
        try {
            // openInputStream must return a FileInputStream for this cast; a ClassCastException is
            // not among the caught exceptions and would escape the click handler.
            channel = ((FileInputStream) activity.getContentResolver().openInputStream(sourceUri)).getChannel();
            // Sources up to 64 MB and larger ones use different random access sources
            RandomAccessSource source = new RandomAccessSourceFactory().createBestSource(channel);
            RandomAccessFileOrArray input = new RandomAccessFileOrArray(source);
            // An empty password opens the file without one
            PdfReader reader = new PdfReader(input, password.equals("") ? null : password.getBytes());
            // PdfSmartCopy writes straight to the output URI, reusing identical resources across
            // copied pages.
            PdfCopy writer = new PdfSmartCopy(document, activity.getContentResolver().openOutputStream(output));
            // The document must be opened before addDocument and closed afterwards to finish the
            // written file.
            document.open();
            writer.addDocument(reader);
            document.close();
            success = true;
        } catch (BadPasswordException e) {
            // A wrong password is reported through a toast posted to the UI thread, and no file is
            // added.
            activity.runOnUiThread(new WrongPasswordToastRunnable(activity));
            success = false;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.openerr), Toast.LENGTH_SHORT).show();
            success = false;
        } finally {
            // The input channel is closed on every path, including failures.
            try {
                if (channel != null) channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On success, the saved path is shown, and the new file is added as REQUEST_UNLOCKED_PDF.
        if (success) {
            String sms = "Saved: " + file.getPath();

            LayoutInflater inflater = activity.getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.toast_layout, null);
            TextView txtsms = toastLayout.findViewById(R.id.txtsms);
            txtsms.setText(sms);
            txtsms.setTextColor(Color.WHITE);
            toastLayout.setPadding(5, 5, 5, 1);

            Toast toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();
            WelsaLorActivity.addFileWithType(activity, output, WelsaLorActivity.REQUEST_UNLOCKED_PDF);
        }
    }

    /**
     * sourceUri is the protected PDF; passwordField is read only when the button is clicked, so
     * the text at click time is used.
     */
    public SaveUnlockedPdfListener(WelsaLorActivity activity, EditText passwordField, Uri sourceUri) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.sourceUri = sourceUri;
    }
}
