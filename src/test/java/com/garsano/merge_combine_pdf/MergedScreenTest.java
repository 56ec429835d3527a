/*
 * Tests MergedListActivity, which lists, opens, shares, deletes, clears and compresses merged
 * files. add writes a record straight into FileDatabase before open builds the activity, and open
 * then waits for the list to load. dialog opens the first row's more menu and picks compress. ok
 * selects a radio button by index and confirms. compress then answers the save picker and waits
 * for the progress dialog to close. imagePdf and image build and inspect a two-page PDF that holds
 * one image, so the compressed image bytes can be compared exactly with a JPEG encoded at the
 * expected quality.
 */
package com.garsano.merge_combine_pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import app.welsalor.FileDatabase;
import app.welsalor.FileItem;

import com.gemalto.jp2.JP2Decoder;
import com.github.jaiimageio.jpeg2000.impl.J2KImageWriterSpi;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/** The merged-files screen: listing, opening, sharing, deleting, clearing and compressing. */
public class MergedScreenTest extends Fixtures {

    /**
     * The record goes through a separate FileDatabase on the application, so add must be called
     * before open builds the activity.
     */
    private Uri add(String name, byte[] data) throws Exception {
        Uri u = file(name, data);
        new FileDatabase(app).addFileRecord(new FileItem(Calendar.getInstance(), name, u.toString(), "1 Kb"));
        return u;
    }

    private MergedListActivity open(int n) throws Exception {
        MergedListActivity a = Robolectric.buildActivity(MergedListActivity.class).setup().get();
        // The list loads after setup, so the test waits for the expected count.
        await(() -> a.files.size() == n);
        return a;
    }

    private static View row(MergedListActivity a, int i) {
        // Idling first lets the recycler lay out the row before its view holder is looked up.
        idle();
        return a.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Dialog dialog(MergedListActivity a) {
        menu(row(a, 0).findViewById(R.id.btmore), R.id.compress);
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog d, int choice) {
        ((RadioGroup) d.findViewById(R.id.rg)).getChildAt(choice).performClick();
        d.findViewById(R.id.btok).performClick();
    }

    private Uri compress(MergedListActivity a, int choice) throws Exception {
        ok(dialog(a), choice);
        Uri out = file("out.pdf", new byte[0]);
        answer(a, new Intent().setData(out));
        await(() -> !a.progressDialog.isShowing());
        return out;
    }

    /**
     * Page one holds the image scaled to fit 400x600 and page two a short paragraph, so the output
     * must keep both pages.
     */
    private static byte[] imagePdf(byte[] img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        Image i = Image.getInstance(img);
        i.scaleToFit(400, 600);
        doc.add(i);
        doc.newPage();
        doc.add(new Paragraph("two"));
        doc.close();
        return out.toByteArray();
    }

    /**
     * Walks every object number and returns the first stream whose subtype is Image, or null when
     * there is none.
     */
    private static PRStream image(byte[] pdf) throws Exception {
        PdfReader r = new PdfReader(pdf);
        for (int i = 0; i < r.getXrefSize(); i++) {
            PdfObject o = r.getPdfObject(i);
            if (o != null && o.isStream() && PdfName.IMAGE.equals(((PRStream) o).get(PdfName.SUBTYPE))) {
                return (PRStream) o;
            }
        }
        return null;
    }

    /**
     * Encodes a bitmap as JPEG at the given quality; the output is compared byte for byte with the
     * image stream inside the compressed PDF.
     */
    private static byte[] jpegOf(Bitmap b, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    @Test
    public void startsEmptyWithToast() throws Exception {
        MergedListActivity a = open(0);
        // The empty-list toast appears only after loading, hence the wait.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.nomergedfiles), toast());
    }

    @Test
    public void compressesAtTwentyAndListsFirst() throws Exception {
        byte[] big = jpeg(1200, 1600);
        byte[] src = imagePdf(big);
        add("big.pdf", src);
        MergedListActivity a = open(1);
        Uri out = compress(a, 1);
        byte[] res = read(out);
        assertTrue(res.length < src.length);
        assertEquals(2, new PdfReader(res).getNumberOfPages());
        // The output's image stream must equal the source decoded and re-encoded as JPEG at
        // quality 20.
        byte[] expected = jpegOf(BitmapFactory.decodeByteArray(big, 0, big.length), 20);
        assertArrayEquals(expected, PdfReader.getStreamBytesRaw(image(res)));
        // The compressed file is listed first and stored first, next to the original, which makes
        // two entries.
        assertEquals(out.toString(), a.files.get(0).filepath);
        assertEquals(out.toString(), new FileDatabase(app).getFileRecords().get(0).filepath);
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void reencodesJpeg2000() throws Exception {
        BufferedImage bi = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                // A colour gradient so the JPEG 2000 image is not a flat colour.
                bi.setRGB(x, y, x * 0x010203 + y * 0x020100);
            }
        }
        ByteArrayOutputStream jp2 = new ByteArrayOutputStream();
        ImageWriter w = new J2KImageWriterSpi().createWriterInstance();
        try (MemoryCacheImageOutputStream o = new MemoryCacheImageOutputStream(jp2)) {
            w.setOutput(o);
            w.write(bi);
        }
        byte[] src = imagePdf(jp2.toByteArray());
        // Confirms that the source image is stored with JPXDecode before compression.
        assertEquals(PdfName.JPXDECODE, image(src).get(PdfName.FILTER));
        add("jp2.pdf", src);
        MergedListActivity a = open(1);

        Dialog d = dialog(a);
        // Cancel closes the dialog without opening the save picker.
        d.findViewById(R.id.btcancel).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).peekNextStartedActivityForResult());

        PRStream img = image(read(compress(a, 0)));
        assertEquals(PdfName.DCTDECODE, img.get(PdfName.FILTER));
        assertEquals(160, img.getAsNumber(PdfName.WIDTH).intValue());
        // JPEG 2000 is decoded with JP2Decoder and re-encoded as JPEG at quality 70, and its width
        // of 160 is kept.
        assertArrayEquals(jpegOf(new JP2Decoder(jp2.toByteArray()).decode(), 70), PdfReader.getStreamBytesRaw(img));
        assertEquals(2, a.files.size());
    }

    @Test
    public void notAPdfGivesErrcom() throws Exception {
        add("bad.pdf", "not a pdf".getBytes());
        MergedListActivity a = open(1);
        // With no picker available, compression writes to a compressed_ file in the external files
        // folder and toasts its path first.
        shadowOf(app).checkActivities(true);
        ok(dialog(a), 1);
        assertTrue(toast().startsWith("Saved:" + app.getExternalFilesDir(null) + "/compressed_"));
        // The error toast comes later, once the background work fails on the bad bytes, and no
        // entry is added.
        await(() -> a.getString(R.string.errcom).equals(toast()));
        assertEquals(1, a.files.size());
    }

    @Test
    public void deleteAndClear() throws Exception {
        Uri first = add("a.pdf", pdf(null, null, "a"));
        add("b.pdf", pdf(null, null, "b"));
        Uri last = add("c.pdf", pdf(null, null, "c"));
        MergedListActivity a = open(3);
        // The newest record is listed first, so c.pdf, added last, is at position 0.
        assertEquals("c.pdf", a.files.get(0).filename);

        row(a, 0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(last, view.getData());
        // Row 2 is a.pdf, the oldest, so the share intent carries the first Uri.
        menu(row(a, 2).findViewById(R.id.btmore), R.id.share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(first, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting row 1 removes b.pdf from the database and from the list, which leaves c.pdf and
        // then a.pdf.
        menu(row(a, 1).findViewById(R.id.btmore), R.id.delete);
        List<FileItem> left = new FileDatabase(app).getFileRecords();
        assertEquals(2, left.size());
        assertEquals("a.pdf", left.get(1).filename);
        assertEquals("a.pdf", a.files.get(1).filename);
        idle();
        assertEquals(2, a.recyclerView.getChildCount());

        a.findViewById(R.id.clearall).performClick();
        idle();
        assertEquals(0, a.recyclerView.getChildCount());
        assertEquals(0, new FileDatabase(app).getFileRecords().size());
    }
}
