/*
 * Base class for the Robolectric tests. It resets FileProvider before each test, builds the main
 * activity, drains the paused main looper, and makes input files, PDFs and JPEGs. The helpers
 * menu, find and toast read what the app shows through Robolectric shadows, and answer returns a
 * picker result to the last launch. Most helpers call idle after acting, because the app posts
 * work to the main looper and nothing queued there runs until the test drains it.
 */
package com.garsano.merge_combine_pdf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: files behind the app's FileProvider, PDFs, pictures, the looper, toasts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixtures {
    /**
     * Set in setUpProvider before each test and used by the helpers that need a Context.
     */
    protected Application app;

    @Before
    public void setUpProvider() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's paths in a static map, and every test has a new folder
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected ActivityController<WelsaLorActivity> main(boolean permitted) {
        if (permitted) {
            // Granted before the activity is built, so its permission checks during creation
            // already see both.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup takes the activity through create, start, resume and visible. idle then runs
        // whatever was posted along the way.
        ActivityController<WelsaLorActivity> c = Robolectric.buildActivity(WelsaLorActivity.class).setup();
        idle();
        return c;
    }

    protected static void idle() {
        // Runs every task on the main looper that is due, then returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's workers post their ends to it. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 30 s of wall time. The condition is tested before each 20 ms sleep, so one
        // that already holds returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // Idling after each sleep lets results posted by workers run, which is usually what
            // makes the condition true.
            idle();
        }
    }

    /** A file under the app's external files folder, as a content:// URI of its FileProvider. */
    protected Uri file(String name, byte[] data) throws Exception {
        // An existing file of the same name is overwritten.
        File f = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        // The authority must match the app's FileProvider, here the package name, or getUriForFile
        // throws.
        return FileProvider.getUriForFile(app, "com.garsano.merge_combine_pdf", f);
    }

    protected byte[] read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** A PDF with one page for each text; with passwords, encrypted with the user's and owner's. */
    protected static byte[] pdf(String user, String owner, String... pages) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, out);
        // Encryption is set only when owner is given; a user password without an owner is ignored.
        // A null user is passed on as null.
        if (owner != null) {
            // No permission bits, with 128-bit standard encryption.
            writer.setEncryption(user == null ? null : user.getBytes(), owner.getBytes(), 0, PdfWriter.STANDARD_ENCRYPTION_128);
        }
        doc.open();
        for (String page : pages) {
            // Each text gets its own page, so page i + 1 of a reader holds pages[i].
            doc.newPage();
            doc.add(new Paragraph(page));
        }
        doc.close();
        return out.toByteArray();
    }

    protected static String text(PdfReader reader, int page) throws Exception {
        return PdfTextExtractor.getTextFromPage(reader, page);
    }

    /** A w x h JPEG of coloured stripes. */
    protected static byte[] jpeg(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        // Stripes are 8 pixels wide. For example, x = 40 gives rgb(40, 24, 8), since 280 % 256 =
        // 24 and 520 % 256 = 8.
        for (int x = 0; x < w; x += 8) {
            p.setColor(Color.rgb(x % 256, (x * 7) % 256, (x * 13) % 256));
            c.drawRect(x, 0, x + 8, h, p);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** The picker's answer to the activity's last launch. */
    protected static void answer(Activity a, Intent data) {
        // If nothing was started for a result, asked is null and this throws NullPointerException.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** The text of the latest toast, custom (txtsms) or plain. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        // With a custom view, the text is read from txtsms. With no toast, or a plain one, the
        // shadow's latest text is used.
        return v != null ? ((TextView) v.findViewById(R.id.txtsms)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Taps button, then the item with itemId in the popup menu it opens. */
    protected static void menu(View button, int itemId) {
        button.performClick();
        idle();
        // The menu opens in a PopupWindow, so it is looked up through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by id, not by position or title, and the first match is clicked.
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    protected static <T> T find(View v, Class<T> type) {
        // Searches depth first, parent before children, and returns the first match in tree order,
        // or null if there is none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
