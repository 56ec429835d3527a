/*
 * Robolectric tests that drive WelsaLorActivity through its buttons and picker results, then check
 * its fileItems list, its grid and its database. openPicker opens the add menu and presses one
 * picker button, which leaves the picker intent on the activity shadow for the test to inspect or
 * answer. Other tests call addFileWithType directly and then idle the main looper, so that
 * background work finishes before the asserts. The restart test depends on a second main(true)
 * within the same test seeing the files the first activity stored. The pixel sizes 222 and 200 in
 * the expected values come from the app's image and thumbnail sizing.
 */
package com.garsano.merge_combine_pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

/** The main screen: it starts with its controls, and PDFs, images and text files go into its grid. */
public class MainScreenTest extends Fixtures {
    /**
     * Two long English sentences give language detection enough words to answer "en".
     */
    private static final String ENGLISH = "The quick brown fox jumps over the lazy dog while the children watch from the garden.\nIt was a bright cold day in April, and the clocks were striking thirteen.\n";

    @Test
    public void startsWithItsControls() {
        WelsaLorActivity a = main(true).get();
        // Every main control is visible straight after setup; only the add menu's buttons and
        // labels below start hidden.
        for (int id : new int[]{R.id.recyclerView, R.id.clearall, R.id.viewlist, R.id.setting, R.id.submit, R.id.fab, R.id.adView}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        int[] fabs = {R.id.fab1, R.id.fab2, R.id.fab3};
        int[] labels = {R.id.textview_pdf, R.id.textview_image, R.id.textview_txt};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, a.findViewById(fabs[i]).getVisibility());
            assertEquals(View.INVISIBLE, a.findViewById(labels[i]).getVisibility());
        }
        // main(true) ends with the permission flag set, so the picker buttons open pickers rather
        // than asking for the permission.
        assertTrue(a.hasStoragePermission);

        // the closed add menu hides its buttons; the round button shows them through fab_open
        a.findViewById(R.id.fab).performClick();
        for (int i = 0; i < 3; i++) {
            // assertSame requires the exact Animation instance held in fab_open, not merely some
            // animation.
            assertSame(a.fab_open, a.findViewById(fabs[i]).getAnimation());
            assertEquals(View.VISIBLE, a.findViewById(labels[i]).getVisibility());
        }
    }

    /**
     * Opens the add menu and checks that it opened, using the pdf label that becomes visible, then
     * presses the chosen button; the resulting picker intent stays on the shadow for the caller.
     */
    private WelsaLorActivity openPicker(ActivityController<WelsaLorActivity> c, int fabId) {
        WelsaLorActivity a = c.get();
        a.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.textview_pdf).getVisibility());
        a.findViewById(fabId).performClick();
        return a;
    }

    @Test
    public void pdfAndTextComeBackAfterARestart() throws Exception {
        WelsaLorActivity a = openPicker(main(true), R.id.fab1);
        assertEquals("application/pdf", shadowOf(a).peekNextStartedActivityForResult().intent.getType());
        // pdf(null, null, ...) makes an unprotected document with one page per given text; the
        // text file then arrives through the third button.
        answer(a, new Intent().setData(file("two.pdf", pdf(null, null, "one", "two"))));
        a.findViewById(R.id.fab3).performClick();
        answer(a, new Intent().setData(file("notes.txt", ENGLISH.getBytes(StandardCharsets.UTF_8))));
        // The wait covers the thumbnail as well as the count, because a text item's thumbnail and
        // language are filled in after the item is added.
        await(() -> a.fileItems.size() == 2 && a.fileItems.get(1).thumbnail != null);
        assertEquals("two.pdf", a.fileItems.get(0).filename);
        assertEquals(200, BitmapFactory.decodeByteArray(a.fileItems.get(0).thumbnail, 0, a.fileItems.get(0).thumbnail.length).getWidth());
        assertEquals("en", a.fileItems.get(1).language);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount());

        // A second activity in the same test reloads both files from the database, thumbnail
        // included.
        WelsaLorActivity again = main(true).get();
        await(() -> again.fileItems.size() == 2);
        assertEquals("notes.txt", again.fileItems.get(1).filename);
        assertNotNull(again.fileItems.get(1).thumbnail);
    }

    @Test
    public void oneTextFileShowsBeforeItsLanguageIsKnown() throws Exception {
        WelsaLorActivity a = openPicker(main(true), R.id.fab3);
        boolean[] told = {false};
        // The observer is registered before the result arrives, so it catches the notice that the
        // result itself triggers.
        a.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // The result is delivered directly and no idle or await follows, so onChanged must fire
        // within this call, before any language detection has finished.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(file("notes.txt", ENGLISH.getBytes(StandardCharsets.UTF_8))));
        assertTrue(told[0]);
    }

    @Test
    public void severalImagesAtOnce() throws Exception {
        WelsaLorActivity a = openPicker(main(true), R.id.fab2);
        // The image picker uses ACTION_GET_CONTENT and returns several files in ClipData instead
        // of one Uri in setData.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).peekNextStartedActivityForResult().intent.getAction());
        ClipData clip = ClipData.newRawUri("", file("wide.jpg", jpeg(600, 300)));
        clip.addItem(new ClipData.Item(file("tall.jpg", jpeg(100, 400))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        answer(a, picked);

        // The wait also covers the progress dialog, which stays up while the images are processed.
        await(() -> a.fileItems.size() == 2 && !a.progressDialog.isShowing());
        Bitmap wide = BitmapFactory.decodeByteArray(a.fileItems.get(0).thumbnail, 0, a.fileItems.get(0).thumbnail.length);
        // 600x300 is scaled so that its longer side is 222, which gives 300*222/600 = 111 for the
        // height.
        assertEquals(222, wide.getWidth());
        assertEquals(111, wide.getHeight());
    }

    @Test
    public void textLanguageOrUndetermined() throws Exception {
        WelsaLorActivity a = main(true).get();
        // Skips the picker: REQUEST_TEXT alone selects the text path.
        WelsaLorActivity.addFileWithType(a, file("fr.txt", "Le petit chat dort sur le canapé pendant que les enfants jouent dans le jardin avec leurs amis.".getBytes(StandardCharsets.UTF_8)), WelsaLorActivity.REQUEST_TEXT);
        WelsaLorActivity.addFileWithType(a, file("x.txt", "qqq zzz 123".getBytes(StandardCharsets.UTF_8)), WelsaLorActivity.REQUEST_TEXT);
        idle();
        assertEquals("fr", a.fileItems.get(0).language);
        // Random letters and digits give no language, so the code is "und".
        assertEquals("und", a.fileItems.get(1).language);
    }

    @Test
    public void withoutPermissionAsksForItInsteadOfPicking() {
        // main(false) starts without the permission, so the pdf button launches only the
        // permission request.
        WelsaLorActivity a = openPicker(main(false), R.id.fab1);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // No second activity follows, so the pdf picker is never launched.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        ShadowActivity.PermissionsRequest asked
 = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(1234, asked.requestCode);
    }

    @Test
    public void protectedPdfShowsPropdfinfo() throws Exception {
        WelsaLorActivity a = main(true).get();
        // A document with a user password cannot be opened for a thumbnail, so the propdfinfo
        // toast shows and the thumbnail stays null.
        WelsaLorActivity.addFileWithType(a, file("locked.pdf", pdf("user", "owner", "secret")), WelsaLorActivity.REQUEST_PDF);
        idle();
        assertEquals(a.getString(R.string.propdfinfo), toast());
        assertNull(a.fileItems.get(0).thumbnail);
    }

    @Test
    public void cellsShowNameTypeThumbnailDateAndSize() throws Exception {
        WelsaLorActivity a = main(true).get();
        WelsaLorActivity.addFileWithType(a, file("small.pdf", pdf(null, null, "a")), WelsaLorActivity.REQUEST_PDF);
        // Bytes that are not a PDF still become an item, but one without a thumbnail.
        WelsaLorActivity.addFileWithType(a, file("broken.pdf", "no pdf".getBytes()), WelsaLorActivity.REQUEST_PDF);
        // The adapter is notified here so that idle lays out and binds both cells.
        a.adapter.notifyDataSetChanged();
        idle();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("small.pdf", ((TextView) first.findViewById(R.id.txt_filename)).getText().toString());
        assertEquals("pdf", ((TextView) first.findViewById(R.id.icon)).getText().toString());
        // A three-letter month, a two-digit day, a comma and the year, then three spaces and the
        // size; a one-page PDF rounds down to 1 Kb.
        assertTrue(((TextView) first.findViewById(R.id.txt_moddate)).getText().toString().matches("[A-Z][a-z]{2} \\d{2}, \\d{4}   1 Kb"));
        assertTrue(((ImageView) first.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        ImageView none = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView);
        // The item without a thumbnail falls back to the nothumb drawable, which the shadow
        // identifies by its resource id.
        assertEquals(R.drawable.nothumb, shadowOf(none.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void clearAllEmptiesGridAndTable() throws Exception {
        WelsaLorActivity a = main(true).get();
        WelsaLorActivity.addFileWithType(a, file("a.pdf", pdf(null, null, "a")), WelsaLorActivity.REQUEST_PDF);
        // Clear all must empty the in-memory list and the database table alike.
        a.findViewById(R.id.clearall).performClick();
        assertEquals(0, a.fileItems.size());
        assertEquals(0, a.db.getFiles().size());
    }

    @Test
    public void upgradeRebuildsTheTables() throws Exception {
        WelsaLorActivity a = main(true).get();
        WelsaLorActivity.addFileWithType(a, file("a.pdf", pdf(null, null, "a")), WelsaLorActivity.REQUEST_PDF);
        // onUpgrade from version 1 to 2 rebuilds the tables, so the stored file is gone.
        a.db.onUpgrade(a.db.getWritableDatabase(), 1, 2);
        assertEquals(0, a.db.getFiles().size());
    }

    @Test
    public void compressImageCapsTheLongerSide() throws Exception {
        WelsaLorActivity a = main(true).get();
        // Each row is {source width, source height, expected width, expected height}. A longer
        // side above 222 is scaled to 222 with the ratio kept, so 3000x2000 gives 222 by
        // 2000*222/3000 = 148; 200x100 stays as it is.
        int[][] cases = {{3000, 2000, 222, 148}, {500, 1000, 111, 222}, {300, 300, 222, 222}, {200, 100, 200, 100}};
        for (int[] c : cases) {
            byte[] out = a.compressImage(file("p.jpg", jpeg(c[0], c[1])), 100f);
            Bitmap b = BitmapFactory.decodeByteArray(out, 0, out.length);
            assertEquals(c[2], b.getWidth());
            assertEquals(c[3], b.getHeight());
        }
        // Bytes that do not decode as an image give null instead of an exception.
        assertNull(a.compressImage(file("n.jpg", "not an image".getBytes()), 100f));
        // 1048575 bytes is 1023.999 Kb and shows as 1023, so sizes are truncated rather than
        // rounded; 1572864 is 1.5 Mb and shows as 1 Mb.
        assertEquals("1023 Kb", WelsaLorActivity.formatFileSize(1048575));
        assertEquals("1 Mb", WelsaLorActivity.formatFileSize(1572864));
    }
}
