/*
 * Tests the submit button, which merges the grid's PDFs, images and text files into a single PDF.
 * merge presses submit, answers the ACTION_CREATE_DOCUMENT picker with an output Uri and waits for
 * the progress dialog to close. The output is then read back with iText's PdfReader and checked by
 * page count and page text. A successful merge records the output in the database and starts
 * MergedListActivity; the failure paths show toasts instead.
 */
package com.garsano.merge_combine_pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The submit button merges the grid, in its order, into one PDF and opens the merged list. */
public class MergeTest extends Fixtures {
    private WelsaLorActivity merge(WelsaLorActivity a, Uri out) throws Exception {
        a.findViewById(R.id.submit).performClick();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(a).peekNextStartedActivityForResult().intent.getAction());
        answer(a, new Intent().setData(out));
        await(() -> !a.progressDialog.isShowing());
        return a;
    }

    /**
     * Drains the started activities and returns the class of the first explicit one, skipping
     * implicit intents such as the picker; returns null when there is none.
     */
    private static String opened(WelsaLorActivity a) {
        Intent next;
        while ((next = shadowOf(a).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void pdfImageAndTextInGridOrder() throws Exception {
        WelsaLorActivity a = main(true).get();
        WelsaLorActivity.addFileWithType(a, file("two.pdf", pdf(null, null, "first page", "second page")), WelsaLorActivity.REQUEST_PDF);
        WelsaLorActivity.addFileWithType(a, file("pic.jpg", jpeg(800, 600)), WelsaLorActivity.REQUEST_IMAGE);
        WelsaLorActivity.addFileWithType(a, file("notes.txt", "hello merged text\nline two".getBytes(StandardCharsets.UTF_8)), WelsaLorActivity.REQUEST_TEXT);
        idle();
        Uri out = file("merged.pdf", new byte[0]);
        merge(a, out);
        PdfReader merged = new PdfReader(read(out));
        // Two PDF pages, one page for the image and one for the text give 4 pages, in the order
        // the files were added.
        assertEquals(4, merged.getNumberOfPages());
        assertTrue(text(merged, 1).contains("first page"));
        assertTrue(text(merged, 2).contains("second page"));
        // (?s) lets \s+ match the newline that separates the two lines of text.
        assertTrue(text(merged, 4).matches("(?s)hello merged text\\s+line two\\s*"));
        // The merged output is recorded under the name of the Uri the picker returned.
        assertEquals("merged.pdf", a.db.getFileRecords().get(0).filename);
        assertEquals(MergedListActivity.class.getName(), opened(a));
    }

    @Test
    public void hebrewTextGetsItsPage() throws Exception {
        WelsaLorActivity a = main(true).get();
        String hebrew = "שלום לכם, זהו קובץ טקסט קצר בעברית עם כמה מילים נוספות כדי שאפשר יהיה לזהות את השפה שלו";
        WelsaLorActivity.addFileWithType(a, file("he.txt", hebrew.getBytes(StandardCharsets.UTF_8)), WelsaLorActivity.REQUEST_TEXT);
        idle();

        // Depending on the Java version, Locale reports Hebrew as "he" or "iw", so either is
        // accepted.
        assertTrue(a.fileItems.get(0).language.matches("he|iw"));
        Uri out = file("merged.pdf", new byte[0]);
        merge(a, out);
        PdfReader merged = new PdfReader(read(out));
        // The short Hebrew text fits on one page.
        assertEquals(1, merged.getNumberOfPages());
        // extracted in visual order, right to left
        assertTrue(text(merged, 1).startsWith("רשפאש"));
    }

    @Test
    public void withoutPickerSavesToMergedfile() throws Exception {
        WelsaLorActivity a = main(true).get();
        WelsaLorActivity.addFileWithType(a, file("one.pdf", pdf(null, null, "only")), WelsaLorActivity.REQUEST_PDF);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // create-document picker cannot open and the merge is saved to mergedfile.pdf in the app's
        // external files folder instead.
        shadowOf(app).checkActivities(true);
        a.findViewById(R.id.submit).performClick();
        File saved = new File(app.getExternalFilesDir(null), "mergedfile.pdf");
        // The Saved toast is already there before the background merge has finished.
        assertEquals("Saved:" + saved.getPath(), toast());
        await(() -> !a.progressDialog.isShowing());
        assertEquals(1, new PdfReader(saved.getPath()).getNumberOfPages());
    }

    @Test
    public void failuresShowTheirToasts() throws Exception {
        WelsaLorActivity a = main(true).get();
        // With an empty grid, submit only shows the selimg toast and starts no picker.
        a.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.selimg), toast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // A document with only an owner password makes the merge fail with mrr.
        WelsaLorActivity.addFileWithType(a, file("owner.pdf", pdf(null, "owner", "locked")), WelsaLorActivity.REQUEST_PDF);
        merge(a, file("m1.pdf", new byte[0]));
        assertEquals(a.getString(R.string.mrr), toast());

        // The list is cleared so that the broken file is the only input and produces merr.
        a.fileItems.clear();
        WelsaLorActivity.addFileWithType(a, file("bad.pdf", "not a pdf".getBytes()), WelsaLorActivity.REQUEST_PDF);
        merge(a, file("m2.pdf", new byte[0]));
        assertEquals(a.getString(R.string.merr), toast());
    }
}
