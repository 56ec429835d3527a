/*
 * Adds PDFs to the main screen with addFileWithType and works each grid cell's btmore menu. Unlock
 * results arrive through the main looper, so the tests idle before checking toasts or fileItems.
 */
package com.garsano.merge_combine_pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The grid cell's menu: delete, and unlock with or without a password. */
public class CellMenuTest extends Fixtures {
    private WelsaLorActivity a;

    private View more(int position) {
        // Without the notify and idle, the grid may have no holder yet for files added since the
        // last layout, and findViewHolderForAdapterPosition would return null.
        a.adapter.notifyDataSetChanged();
        idle();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btmore);
    }

    private void add(String name, byte[] data) throws Exception {
        // Goes through the same path as a picked PDF, tagged with REQUEST_PDF.
        WelsaLorActivity.addFileWithType(a, file(name, data), WelsaLorActivity.REQUEST_PDF);
    }

    @Test
    public void deleteRemovesCellAndRow() throws Exception {
        a = main(true).get();
        add("a.pdf", pdf(null, null, "a"));
        add("b.pdf", pdf(null, null, "b"));
        menu(more(0), R.id.delete);
        assertEquals(1, a.fileItems.size());
        // After cell 0 is deleted, b.pdf is first both in fileItems and in the database.
        assertEquals("b.pdf", a.db.getFiles().get(0).filename);
        assertEquals(1, a.db.getFiles().size());
    }

    private AlertDialog askPassword(String password) throws Exception {
        menu(more(0), R.id.unlock);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first EditText in the dialog's view tree is taken as the password field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        return dialog;
    }

    @Test
    public void unlockWithOwnerPasswordAddsAnOpenCopy() throws Exception {
        a = main(true).get();
        add("locked.pdf", pdf("user", "owner", "secret page"));
        askPassword("owner").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The toast carries the new file's path after the "Saved: " prefix, so the copy is opened
        // from that path.
        assertTrue(toast().startsWith("Saved: "));
        File copy = new File(toast().substring("Saved: ".length()));
        // Eight lowercase hex characters follow unlocked_, for example unlocked_0a1b2c3d.pdf.
        assertTrue(copy.getName().matches("unlocked_[0-9a-f]{8}\\.pdf"));
        PdfReader reader = new PdfReader(copy.getPath());
        assertFalse(reader.isEncrypted());
        assertEquals("secret page", text(reader, 1));
        // The unlocked copy is appended after the locked original, at index 1.
        assertEquals(copy.getName(), a.fileItems.get(1).filename);
    }

    @Test
    public void wrongPasswordOrCancel() throws Exception {
        a = main(true).get();
        add("locked.pdf", pdf("user", "owner", "secret"));
        askPassword("guess").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(a.getString(R.string.processerr), toast());
        // An empty password followed by Cancel closes the dialog and adds nothing, so only the
        // locked PDF stays.
        AlertDialog dialog = askPassword("");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, a.fileItems.size());
    }

    @Test
    public void openPdfOrUnreadableFile() throws Exception {
        a = main(true).get();
        add("open.pdf", pdf(null, null, "open"));
        add("broken.pdf", "no pdf".getBytes());
        menu(more(0), R.id.unlock);
        // An unencrypted PDF gives nopwd, and bytes that are not a PDF give openerr.
        assertEquals(a.getString(R.string.nopwd), toast());
        menu(more(1), R.id.unlock);
        assertEquals(a.getString(R.string.openerr), toast());
    }
}
