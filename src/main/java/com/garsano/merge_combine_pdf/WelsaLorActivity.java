/*
 * Main screen that gathers PDFs, images and text files into a reorderable two-column grid and
 * merges them into one PDF with iText. Each picker result reaches ActivityResultHandler, which
 * calls addFileWithType to turn a URI into a FileItem with a thumbnail and append it to fileItems,
 * the list the PageAdapter displays. createMergedPdf walks fileItems in order, copying PDFs
 * directly and first rendering images and text into small in-memory PDFs that are then appended.
 * The saved list is loaded from FileDatabase on a worker thread at start, and item positions are
 * written back in onStop when orderChanged is set.
 */
package com.garsano.merge_combine_pdf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.welsalor.ProtectedPdfToastRunnable;
import app.welsalor.FeedbackDialogHelper;
import app.welsalor.PageAdapter;
import app.welsalor.FileDatabase;
import app.welsalor.FileSource;
import app.welsalor.FileItem;
import app.welsalor.ItemMoveCallback;
import app.welsalor.ErrorToastRunnable;
import app.welsalor.AdsInitRunnable;
import app.welsalor.NoPreviewRunnable;
import app.welsalor.ExtractFailureListener;
import app.welsalor.ExtractSuccessListener;
import app.welsalor.OpenMergedRunnable;
import com.google.android.gms.tasks.Task;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Jpeg;
import com.itextpdf.text.io.RandomAccessSource;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfSmartCopy;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.BaseFont;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.google.mlkit.nl.languageid.LanguageIdentifier;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelsaLorActivity extends AppCompatActivity implements FileSource, PageAdapter.ActivityRef {

    /**
     * Static, so one reference is shared by every instance of this activity; onCreate assigns it
     * and onDestroy destroys it.
     */
    public static AdView adView;

    public FileDatabase db;
    /**
     * Holds the items in merge order; the adapter, the importers and createMergedPdf all use this
     * same list, and any change to it must be followed by notifyDataSetChanged on the main thread.
     */
    public ArrayList<FileItem> fileItems = new ArrayList<>();
    public PageAdapter adapter;

    /**
     * JPEG quality (0 to 100) passed to Bitmap.compress in compressImage; 100 is the highest
     * quality and largest output.
     */
    public int JPEG_COMPRESSION = 100;

    /**
     * True while the three add buttons are expanded; their click handlers do nothing while it is
     * false.
     */
    public Boolean isFabOpen = false;
    public FloatingActionButton fab, fab1, fab2, fab3;
    public TextView textview_pdf,textview_image,textview_txt;
    public Animation fab_open, fab_close, fab_clock, fab_anticlock;

    public ProgressDialog progressDialog;
    /**
     * Set at startup when read permission is already held, or later by onRequestPermissionsResult;
     * while false the add buttons request permission instead of opening a picker.
     */
    public boolean hasStoragePermission = false;

    public ItemTouchHelper mItemTouchHelper;

    /**
     * When true, onStop writes each item's list position to the database.
     */
    public boolean orderChanged = false;

    /**
     * Maps a language code to a font asset used for text pages and text thumbnails; codes missing
     * from the map fall back to calibri.ttf. Entries are added near the end of onCreate.
     */
    public final HashMap<String, String> language_font_names = new HashMap<String, String>();
    public String default_font_lang = "und";

    /**
     * Records which picker was launched last; each launcher call site sets it right before launch
     * and ActivityResultHandler switches on it.
     */
    public int pendingRequest = 0;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity reaches STARTED as registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

    static final int REQUEST_IMAGE = 10;
    static final int REQUEST_TEXT = 3;
    static final int REQUEST_PDF = 2;
    /**
     * Handled by addFileWithType like REQUEST_PDF, except that the item keeps the current time
     * instead of the file's last-modified date.
     */
    public static final int REQUEST_UNLOCKED_PDF = 4;
    static final int REQUEST_CREATE_DOCUMENT = 40;

    /**
     * Writes every item of fileItems, in list order, to outputUri. The MIME type decides the
     * path: "application..." is imported as a PDF, "image..." becomes one page, and anything else
     * is read as text. Errors are reported through runOnUiThread, so this can run on a worker
     * thread.
     */
    public static void createMergedPdf(WelsaLorActivity mainActivity, Uri outputUri) {
        try {
            // A4 in points with 36 pt left, right and bottom margins and an 18 pt top margin.
            Document doc = new Document(PageSize.A4, 36.0F, 36.0F, 18.0F, 36.0F);
            // Every source, including the generated image and text pages, is appended as a whole
            // document through addDocument; the smart copy reuses identical objects across them to
            // keep the output smaller.
            PdfCopy writer = new PdfSmartCopy(doc, mainActivity.getContentResolver().openOutputStream(outputUri));
            doc.open();
            for (FileItem fileItem : mainActivity.fileItems) {
                Uri selectedFileUri = Uri.parse(fileItem.filepath);
                // The content provider reports the MIME type; a null type throws here and ends in
                // the generic error toast through the outer catch.
                String mime = mainActivity.getContentResolver().getType(selectedFileUri);
                if (mime.startsWith("application")) {
                    // The stream is cast to FileInputStream so its FileChannel can back a
                    // random-access source for PdfReader; a provider returning any other stream
                    // type throws ClassCastException and aborts the merge.
                    FileChannel channel = ((FileInputStream) mainActivity.getContentResolver()
                            .openInputStream(Uri.parse(fileItem.filepath))).getChannel();
                    RandomAccessSource source = new RandomAccessSourceFactory().createBestSource(channel);
                    RandomAccessFileOrArray pdfreader1 = new RandomAccessFileOrArray(source);
                    // A null password is passed, so an encrypted PDF raises BadPasswordException,
                    // which stops the whole merge and shows the protected-PDF toast.
                    writer.addDocument(new PdfReader(pdfreader1, null));
                    channel.close();

                } else if (mime.startsWith("image")) {
                    // Image pages use a zero top margin, unlike the 18 pt top margin of the main
                    // and text documents.
                    Document doc1 = new Document(PageSize.A4, 36.0F, 36.0F, 0.0F, 36.0F);
                    ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                    try {
                        PdfWriter.getInstance(doc1, baos1);
                        doc1.open();
                        // The A4 width is 595 pt, so compressImage caps the longer side at 595 *
                        // 160 / 72 ≈ 1322 pixels before the JPEG is embedded.
                        byte[] imageInByte = mainActivity.compressImage(Uri.parse(fileItem.filepath), doc.getPageSize().getWidth());
                        if (imageInByte != null) {
                            Image image = new Jpeg(imageInByte);
                            // scaleToFit keeps the aspect ratio and fits the image to the full
                            // page size, not to the area inside the margins.
                            image.scaleToFit(doc.getPageSize().getWidth(), doc.getPageSize().getHeight());
                            image.setAlignment(Image.MIDDLE);
                            doc1.add(image);
                            doc1.add(new Paragraph());
                        }
                        doc1.close();
                        // The one-page in-memory PDF is read back and appended like any other
                        // document.
                        writer.addDocument(new PdfReader(mainActivity.readPdfBytes(baos1.toByteArray()), null));
                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }

                }
                else {
                    // Anything whose type starts with neither prefix is read as text, and the
                    // item's language picks the font and writing direction.
                    Document textDoc = new Document(PageSize.A4, 36.0F, 36.0F, 18.0F, 36.0F);
                    InputStream is = mainActivity.getContentResolver().openInputStream(Uri.parse(fileItem.filepath));
                    // Without an explicit charset the reader uses the platform default, which on
                    // Android is UTF-8.
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    mainActivity.writeTextPage(textDoc, fileItem.language, br, writer);
                    br.close();
                }
            }
            // Closing the document flushes and finishes the output; an exception earlier in the
            // loop skips this close.
            doc.close();

        } catch (BadPasswordException e) {
            mainActivity.runOnUiThread(new ProtectedPdfToastRunnable(mainActivity));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorToastRunnable(mainActivity));
        }
    }

    /**
     * Lays out all lines from reader on doc, writes them into an in-memory PDF, then appends that
     * PDF to writer, so the text can span as many pages as it needs. Each line becomes a Chunk
     * followed by a newline inside one Paragraph. IO and document errors are only logged, leaving
     * the text out of the merge, and lang must be non-null because it is dereferenced below.
     */
    public final void writeTextPage(Document doc, String lang, BufferedReader reader, PdfCopy writer) {
        try {
            String line;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PdfWriter.getInstance(doc, baos);
            doc.open();
            String font_name = language_font_names.get(lang);
            // The font is loaded with Identity-H encoding and embedded, so glyphs outside Latin-1
            // render and the page does not depend on fonts on the reader's device.
            BaseFont bf = BaseFont.createFont("assets/" + (font_name == null ? "calibri.ttf" : font_name),
                    "Identity-H", true);
            Font f = new Font(bf, 14.0F, Font.UNDEFINED, null);
            Paragraph paragraph = new Paragraph(new Chunk("", f));
            while ((line = reader.readLine()) != null) {
                paragraph.add(new Chunk(line, f));
                paragraph.add(Chunk.NEWLINE);
            }
            // Arabic, Persian and Hebrew (ar, fa, and both iw and he) need a table because iText
            // only applies right-to-left run direction in cells and columns, not to a Paragraph
            // added directly.
            if (!lang.equals("ar") && !lang.equals("fa") && !lang.equals("iw") && !lang.equals("he")) {
                doc.add(paragraph);
            } else {
                // Arabic, Persian and Hebrew text is placed in a single-cell table
                PdfPTable table = new PdfPTable(1);
                // The single cell spans 90 percent of the usable page width.
                table.setWidthPercentage(90.0F);
                PdfPCell cell = new PdfPCell(paragraph);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setPadding(5.0F);
                cell.setPaddingBottom(10.0F);
                cell.setPaddingTop(5.0F);
                table.addCell(cell);
                doc.add(table);
            }
            doc.close();

            // The finished text PDF is read back from memory and appended as a separate document.
            writer.addDocument(new PdfReader(readPdfBytes(baos.toByteArray()), null));

        } catch (IOException | DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records uri in the database with the current time and formatted size, then opens
     * MergedListActivity. Unlike addFileWithType it does not touch fileItems or create a
     * thumbnail.
     */
    public static void addFileAndOpenList(WelsaLorActivity activity, Uri uri) {
        DocumentFile documentFile = DocumentFile.fromSingleUri(activity, uri);
        Calendar calendar = Calendar.getInstance();
        String filesize = formatFileSize(documentFile.length());
        FileItem fileItem = new FileItem(calendar, documentFile.getName(), documentFile.getUri().toString(), filesize);
        activity.db.addFileRecord(fileItem);
        Intent it = new Intent(activity, MergedListActivity.class);
        it.setAction("com.garsano.merge_combine_pdf");
        activity.startActivity(it);
    }

    /**
     * Decodes the image, shrinks it so its longer side is at most docWidth * 160 / 72 pixels, and
     * returns JPEG bytes at JPEG_COMPRESSION quality; returns null when BitmapFactory cannot
     * decode the stream. For example, docWidth 100 gives maxSize 222, so a 4000 x 3000 photo
     * becomes 222 x 166 (3000 * 222 / 4000 = 166.5, truncated). Images already within the limit
     * are only re-encoded.
     */
    public final byte[] compressImage(Uri imageUri, float docWidth) throws IOException {
        InputStream in = getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        if (bitmap != null) {
            // Resize the bitmap if it exceeds the maximum width or height
            float dpi = 160;
            // Converts points to pixels at 160 pixels per inch, with 72 points per inch.
            final int maxSize = (int) (docWidth * dpi / 72f); // maximum width or height in pixels
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Calculate new width and height maintaining aspect ratio
            if (width > height) {
                // Landscape orientation
                if (width > maxSize) {
                    // The multiplication is done in float before the cast, so the result is
                    // truncated rather than rounded.
                    height = (int) ((float) height * maxSize / width);
                    width = maxSize;
                }
            } else if (width < height) {
                // Portrait orientation
                if (height > maxSize) {
                    width = (int) ((float) width * maxSize / height);
                    height = maxSize;
                }
            } else {
                // Square orientation
                if (width > maxSize) {
                    width = maxSize;
                    height = maxSize;
                }
            }

            // Resize bitmap if necessary
            if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                // Filtering is turned off, so the scaled copy uses nearest-neighbour sampling.
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                // The original is recycled straight away to free its pixel memory, since only the
                // scaled copy is used from here on.
                bitmap.recycle();
                bitmap = scaled;
            }
            // Compress the bitmap and convert to byte array
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESSION, baos);
            return baos.toByteArray();
        }
        return null;
    }

    /**
     * Copies the bytes into a buffer-backed random-access source that PdfReader can read.
     */
    public final RandomAccessFileOrArray readPdfBytes(byte[] bytes) throws IOException {
        try (InputStream is = new ByteArrayInputStream(bytes)) {
            byte[] buffer = StreamUtil.inputStreamToArray(is);
            return new RandomAccessFileOrArray(new RandomAccessSourceFactory().createSource(buffer));
        }
    }

    /**
     * Handles the three items of the overflow popup; it returns false in every case.
     */
    public boolean onMoreMenuItemClick(android.view.MenuItem itm) {
        switch (itm.getItemId()) {
            case R.id.moreapp:
                try {
                    // Tries the store app first; if no activity can handle that scheme, the same
                    // search opens as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")));
                }
                break;
            case R.id.rateapp:
                FeedbackDialogHelper feedbackDialogHelper = new FeedbackDialogHelper(this);
                // The dialog's three buttons delegate to FeedbackDialogHelper, which receives the
                // dialog so it can dismiss it.
                final Dialog dialog = new Dialog(feedbackDialogHelper.activity);
                dialog.setContentView(R.layout.rate_dialog);
                Button btnotthank;
                btnotthank = dialog.findViewById(R.id.btnothank);
                btnotthank.setOnClickListener(v -> FeedbackDialogHelper.dismissDialog(dialog, v));
                Button btok;
                btok = dialog.findViewById(R.id.btok);
                btok.setOnClickListener(v -> feedbackDialogHelper.onRateClick(dialog, v));
                Button dislike;
                dislike = dialog.findViewById(R.id.btdislike);
                dislike.setOnClickListener(v -> feedbackDialogHelper.onFeedbackClick(dialog, v));
                dialog.show();
                break;
            case R.id.shareapp:
                // A plain-text share intent, shown through a chooser so the user always picks the
                // target app.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Combine PDF - PDF Merger");
                i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.garsano.merge_combine_pdf");
                startActivity(Intent.createChooser(i, "Share via"));
                break;
        }
        return false;
    }

    public void showMoreMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.pop_more, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMoreMenuItemClick);
        popup.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_organizer);
        db = new FileDatabase(this);
        progressDialog = new ProgressDialog(WelsaLorActivity.this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two columns in the grid.
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        ImageButton clearall = findViewById(R.id.clearall);
        ImageButton viewlist = findViewById(R.id.viewlist);
        recyclerView.setLayoutManager(manager);

        // The adapter shares fileItems by reference, so changes to the list show up once
        // notifyDataSetChanged is called.
        adapter = new PageAdapter(this, fileItems, this, manager, this);
        // Drag-to-reorder gestures are routed through ItemMoveCallback to the adapter.
        ItemMoveCallback callback = new ItemMoveCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        this.mItemTouchHelper = touchHelper;
        // attach the touch helper to the list, detaching it from any previous one
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        ImageButton setting = findViewById(R.id.setting);
        ImageView btnsubmit = findViewById(R.id.submit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merging needs at least one item; with an empty list a custom toast is shown
                // instead.
                if (fileItems != null && fileItems.size() > 0) {
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_TITLE, "mergedfile.pdf");
                    // Set before launch so ActivityResultHandler treats the returned URI as the
                    // merge output.
                    pendingRequest = REQUEST_CREATE_DOCUMENT;
                    try {
                        pickerLauncher.launch(intent);
                    } catch (ActivityNotFoundException ex) {
                        File file = new File(getExternalFilesDir(null) + File.separator + "mergedfile.pdf");
                        Uri outputUri = FileProvider.getUriForFile(WelsaLorActivity.this,
                                "com.garsano.merge_combine_pdf", file);
                        progressDialog.show();
                        ExecutorService executor = Executors.newFixedThreadPool(1);
                        executor.execute(new OpenMergedRunnable(WelsaLorActivity.this, outputUri));
                        executor.shutdown();
                        // This toast appears at once, before the background merge has finished.
                        Toast.makeText(WelsaLorActivity.this, "Saved:" + file.getPath(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    String msg = getString(R.string.selimg);
                    View toastview = getLayoutInflater().inflate(R.layout.toast_layout, null);
                    TextView textview = toastview.findViewById(R.id.txtsms);
                    textview.setText(msg);
                    textview.setTextColor(Color.WHITE);
                    toastview.setPadding(5, 5, 5, 1);

                    Toast toast = new Toast(WelsaLorActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastview);
                    toast.show();
                }
            }
        });

        viewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(WelsaLorActivity.this, MergedListActivity.class);
                it.setAction("com.garsano.merge_combine_pdf");
                startActivity(it);
            }
        });

        clearall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the in-memory list and every row of the tblfiles table.
                fileItems.clear();
                try {
                    db.getWritableDatabase().delete("tblfiles", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // notify the adapter that the data set changed
                adapter.notifyDataSetChanged();
            }
        });

        setting.setOnClickListener(v -> showMoreMenu(v));

        fab = findViewById(R.id.fab);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);
        fab3 = findViewById(R.id.fab3);

        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_clock);
        fab_anticlock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_anticlock);

        textview_pdf = findViewById(R.id.textview_pdf);
        textview_image = findViewById(R.id.textview_image);
        textview_txt = findViewById(R.id.textview_txt);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the labels, animates the three add buttons out and turns the main
                // button back.
                if (isFabOpen) {
                    textview_pdf.setVisibility(View.INVISIBLE);
                    textview_image.setVisibility(View.INVISIBLE);
                    textview_txt.setVisibility(View.INVISIBLE);

                    fab2.startAnimation(fab_close);
                    fab1.startAnimation(fab_close);
                    fab3.startAnimation(fab_close);
                    fab.startAnimation(fab_anticlock);

                    fab2.setClickable(false);
                    fab1.setClickable(false);
                    isFabOpen = false;
                } else {
                    textview_pdf.setVisibility(View.VISIBLE);
                    textview_image.setVisibility(View.VISIBLE);
                    textview_txt.setVisibility(View.VISIBLE);

                    fab2.startAnimation(fab_open);
                    fab1.startAnimation(fab_open);
                    fab3.startAnimation(fab_open);
                    fab.startAnimation(fab_clock);

                    fab2.setClickable(true);
                    fab1.setClickable(true);
                    isFabOpen = true;
                }
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabOpen) {
                    if (hasStoragePermission) {
                        Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        // Multiple selection makes the result carry ClipData, which
                        // ActivityResultHandler imports on a worker thread.
                        intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent1.setType("image/*");
                        String[] mimetypes = {
                                "image/jpeg",
                                "image/png",
                                "image/webp",
                                "image/bmp",
                                "image/gif",
                                "image/x-nikon-nef",
                                "image/x-canon-cr2",
                                "image/x-adobe-dng"
                        };
                        intent1.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                        intent1.setAction(Intent.ACTION_GET_CONTENT);
                        pendingRequest = REQUEST_IMAGE;
                        try {
                            pickerLauncher.launch(intent1);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WelsaLorActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        checkStoragePermission();
                    }
                }
            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabOpen) {
                    if (hasStoragePermission) {
                        Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent1.setType("text/plain");
                        pendingRequest = REQUEST_TEXT;
                        try {
                            pickerLauncher.launch(intent1);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WelsaLorActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        checkStoragePermission();
                    }
                }
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFabOpen) {
                    if (hasStoragePermission) {
                        Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent1.setType("application/pdf");
                        pendingRequest = REQUEST_PDF;
                        try {
                            pickerLauncher.launch(intent1);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WelsaLorActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        checkStoragePermission();
                    }
                }
            }
        });
        // checkStoragePermission asks for write permission (request 1234) and returns false when
        // it is missing; read permission is checked only after that. The saved list is loaded here
        // only when both are already held at startup; a grant from a dialog only updates
        // hasStoragePermission.
        boolean readPermissionHeld = false;
        if (this.checkStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission if not granted already
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            } else {
                // Permission is already granted, or implicitly granted below Marshmallow
                readPermissionHeld = true;
            }

            if (readPermissionHeld) {
                hasStoragePermission = true;
                // Database reads run off the main thread, and the results are added to fileItems
                // on the UI thread because the adapter reads that list there.
                ExecutorService executor = Executors.newFixedThreadPool(1);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileItem> files = new ArrayList<>();
                        try {
                            files.addAll(db.getFiles());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Log.e("err=", e.getMessage());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fileItems.addAll(files);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                executor.shutdown();
            }
        }
        // Keys are language codes as returned by ML Kit language identification, where "und" means
        // undetermined. Several codes share a font: hi, ne and mr use the same Devanagari font,
        // and ur, so and pa use the same Nastaliq font.
        language_font_names.put("und", "calibri.ttf");
        language_font_names.put("km", "Hanuman-Regular.ttf");
        language_font_names.put("th", "Sarabun-Regular.ttf");
        language_font_names.put("my", "Padauk-Regular.ttf");
        language_font_names.put("lo", "NotoSansLao-Regular.ttf");
        language_font_names.put("te", "Mandali-Regular.ttf");
        language_font_names.put("hi", "NotoSerifDevanagari-Regular.ttf");
        language_font_names.put("ne", "NotoSerifDevanagari-Regular.ttf");
        language_font_names.put("mr", "NotoSerifDevanagari-Regular.ttf");
        language_font_names.put("ur", "NotoNastaliqUrdu-Regular.ttf");
        language_font_names.put("so", "NotoNastaliqUrdu-Regular.ttf");
        language_font_names.put("pa", "NotoNastaliqUrdu-Regular.ttf");
        language_font_names.put("bn", "BalooDa2-Regular.ttf");
        language_font_names.put("ta", "Catamaran-VariableFont_wght.ttf");
        language_font_names.put("ja", "MPLUS1p-Regular.ttf");
        language_font_names.put("ko", "NanumGothicCoding-Regular.ttf");
        try {
            adView = findViewById(R.id.adView);
            try {
                ExecutorService executor = Executors.newFixedThreadPool(1);
                // Ad setup runs on a background thread; failures are only logged, so the screen
                // works without ads.
                executor.execute(new AdsInitRunnable(this));
                executor.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each item's current index becomes its stored order, looked up by filename.
        if (this.orderChanged) {
            try {
                for (int i = 0; i < fileItems.size(); i++) {
                    FileItem fileItem = fileItems.get(i);
                    db.updateOrder(fileItem.filename, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Integer division truncates at each step: 1500 bytes gives "1 Kb", anything under 1024 bytes
     * gives "0 Kb", and 5,000,000 bytes gives 4882 KB, shown as "4 Mb". Values up to 1023 KB stay
     * in Kb.
     */
    public static String formatFileSize(long size) {
        long kb = size / 1024;
        if (kb >= 1024)
            return (kb / 1024) + " Mb";
        else
            return kb + " Kb";
    }


    /**
     * Builds a FileItem for fileUri with a thumbnail chosen by filetype, then appends it to
     * activity.fileItems. An exception while making the thumbnail leaves thumbnail null, but the item
     * is still added. Only the PDF branch writes the item to the database here.
     */
    public static void addFileWithType(WelsaLorActivity activity, Uri fileUri, int filetype) {
        DocumentFile documentFile = DocumentFile.fromSingleUri(activity, fileUri);
        Calendar calendar = Calendar.getInstance();
        // Types other than REQUEST_UNLOCKED_PDF take their date from the "last_modified" column,
        // with 0 passed as the default.
        if (filetype != REQUEST_UNLOCKED_PDF) {
            calendar.setTime(new Date(documentFile.lastModified()));
        }
        String filesize = WelsaLorActivity.formatFileSize(documentFile.length());
        FileItem fileItem = new FileItem(calendar, documentFile.getName(), documentFile.getUri().toString(), filesize);
        try {
            if (filetype == REQUEST_IMAGE) {
                // A doc width of 100 caps the thumbnail's longer side at 222 pixels.
                fileItem.thumbnail = activity.compressImage(fileUri, 100f);
            } else if (filetype == REQUEST_PDF || filetype == REQUEST_UNLOCKED_PDF) {
                try {
                    fileItem.thumbnail = activity.renderPdfThumbnail(fileUri);
                    // Only a successful PDF preview reaches addFile. A SecurityException skips it
                    // and posts NoPreviewRunnable to the UI thread, and any other exception falls
                    // to the outer catch with no database write.
                    activity.db.addFile(fileItem);
                } catch (SecurityException e) {
                    activity.runOnUiThread(new NoPreviewRunnable(activity, fileItem));
                }
            } else if (filetype == REQUEST_TEXT) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getContentResolver().openInputStream(fileUri)));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                int count = 0;
                // Samples at most ten lines for language detection; the line is read before count
                // is checked, so an eleventh line is consumed and dropped.
                while ((line = reader.readLine()) != null && count < 10) {
                    stringBuilder.append(line).append('\n');
                    count++;
                }
                reader.close();
                // identify the language of the first lines of the text
                LanguageIdentifier languageIdentifier = LanguageIdentification.getClient();
                // Identification is asynchronous, so the listeners run after this method has
                // already appended the item; both receive the item and the sampled text.
                Task<String> task = languageIdentifier.identifyLanguage(stringBuilder.toString());
                ExtractSuccessListener successListener = new ExtractSuccessListener(activity, fileItem, stringBuilder);
                task.addOnSuccessListener(successListener);
                ExtractFailureListener failureListener = new ExtractFailureListener(activity, fileItem, stringBuilder);
                task.addOnFailureListener(failureListener);
            }
        } catch (Exception e) {
            fileItem.thumbnail = null;
        }
        // Reached even after a caught exception, so the item is always listed, possibly with no
        // thumbnail.
        activity.fileItems.add(fileItem);
    }

    /**
     * Renders the first page of the PDF into a 200 x 250 JPEG. With no clip rectangle and no
     * matrix, PdfRenderer scales the page to fill the whole bitmap, so the page's aspect ratio is
     * not kept. The renderer takes ownership of the file descriptor and closes it in close().
     */
    public final byte[] renderPdfThumbnail(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = this.getContentResolver().openFileDescriptor(uri, "r");
        PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);
        PdfRenderer.Page page = renderer.openPage(0);
        Bitmap bitmap = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts transparent; filling it white gives pages with transparent
        // areas a white background instead of black once JPEG drops the alpha channel.
        canvas.drawColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        renderer.close();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    /**
     * Returns true below Marshmallow or when write permission is granted. Otherwise it starts
     * request 1234 and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
                return false;
            }
        }
        return true;
    }

    /**
     * Draws textFile line by line into a 200 x 250 white JPEG, used as a preview image for text
     * items. The font comes from language_font_names, defaulting to calibri.ttf, and empty text is
     * replaced by two placeholder lines. Lines that fall below the bitmap are clipped, not
     * wrapped.
     */
    public byte[] createTextImage(String textFile, float fontSize, int textColor, String language) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        String font_name = language_font_names.get(language);
        if (font_name == null) {
            font_name = "calibri.ttf";
        }
        // The asset path here has no "assets/" prefix, unlike the font path in writeTextPage,
        // because AssetManager paths are relative to the assets folder.
        Typeface wt = Typeface.createFromAsset(getAssets(), font_name);
        paint.setTypeface(wt);
        int width = 200;
        int height = 250;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float x = 1;
        // The first baseline sits 10 pixels from the top.
        int ht = 10;
        if (textFile.equals("")) {
            textFile = "Text File\nText File";
        }
        for (String line : textFile.split("\n")) {
            float y = ht;
            canvas.drawText(line, x, y, paint);
            // ascent is negative, so descent minus ascent is the line height; with ascent -13 and
            // descent 4, the next baseline is 10 + 17 = 27. The cast truncates any fraction.
            ht = (int) (paint.descent() - paint.ascent() + y);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    @Override
    public void onDestroy() {
        // The static ad view is destroyed to release its resources before the activity goes away.
        if (adView != null) {
            // release the ad view
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        // Both request codes update hasStoragePermission from the first result only. An empty
        // results array, as when the request is interrupted, counts as denied.
        switch (requestCode) {
            case 1234: {
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.hasStoragePermission = true;
                } else {
                    this.hasStoragePermission = false;
                }
                break;
            }
            case 123: {
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.hasStoragePermission = true;
                } else {
                    this.hasStoragePermission = false;
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
        }
    }
}
