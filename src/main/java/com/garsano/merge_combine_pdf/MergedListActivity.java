/*
 * Shows a list of saved file records and re-encodes the images inside a PDF as JPEG to write a
 * smaller copy. onCreate loads the records from FileDatabase on a one-thread executor and hands
 * them to the RecyclerView adapter on the UI thread, and addFile stores a new record and puts it
 * first. A save starts when onQualitySelected sets quality. pickOutputFile then asks for a
 * destination document, or falls back to a file in the app's external files folder, and a
 * CompressRunnable runs on a one-thread executor with the output URI. compressPages reads
 * sourceUri, rewrites each image stream it can decode, writes the result through PdfStamper and
 * records any failure in failed.
 */
package com.garsano.merge_combine_pdf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.welsalor.FileDatabase;
import app.welsalor.FileItem;
import app.welsalor.FileListAdapter;
import app.welsalor.CompressRunnable;

import com.itextpdf.text.exceptions.UnsupportedPdfException;
import com.itextpdf.text.io.RandomAccessSourceFactory;
import com.itextpdf.text.io.RandomAccessSource;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfImageObject;

import com.gemalto.jp2.JP2Decoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MergedListActivity extends AppCompatActivity {
    /**
     * Backs the adapter; addFile inserts at index 0, so the newest record is shown first, and the
     * startup load appends the stored records after anything already there.
     */
    public ArrayList<FileItem> files = new ArrayList<>();
    public FileListAdapter adapter;
    public FileDatabase database;
    public RecyclerView recyclerView;
    /**
     * compressPages opens this URI as its input, so it must be set before a save starts.
     */
    public Uri sourceUri;
    /**
     * JPEG quality from 0 to 100, passed to Bitmap.compress; onQualitySelected sets 70 or 20, and
     * compressPages also derives the JPEG 2000 layer count from it.
     */
    public int quality = 70;
    /**
     * compressPages sets this to true when any exception ends its run.
     */
    public boolean failed = false;
    /**
     * The picker callback only starts a save when this equals REQUEST_CREATE_DOCUMENT, which
     * pickOutputFile sets just before launching.
     */
    public int requestCode = 0;
    /**
     * Registered in a field initializer, which runs while the activity is constructed and before
     * it is started, as registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Only an OK result with a URI, after pickOutputFile set requestCode to
            // REQUEST_CREATE_DOCUMENT, starts a save. The persistable read and write grant keeps the
            // URI usable from the background task. shutdown lets the one queued task finish.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if ((requestCode == WelsaLorActivity.REQUEST_CREATE_DOCUMENT) && intent != null) {
                    Uri uri = intent.getData();
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    progressDialog.show();
                    ExecutorService ex = Executors.newFixedThreadPool(1);
                    ex.execute(new CompressRunnable(MergedListActivity.this, uri));
                    ex.shutdown();
                }
            }
        }
    });
    /**
     * Created in onCreate and shown before each background save, so pickOutputFile and the picker
     * callback need onCreate to have run first.
     */
    public ProgressDialog progressDialog;

    /**
     * Maps the position of the checked radio button to a quality, then closes the dialog and asks
     * for an output file.
     */
    public void onQualitySelected(final Dialog dialog, final View view) {
        RadioGroup rg = dialog.findViewById(R.id.rg);
        final View rb = rg.findViewById(rg.getCheckedRadioButtonId());
        final int pos = rg.indexOfChild(rb);

        // Reset first so that a quality of 20 from an earlier choice does not carry over when the
        // checked position is neither 0 nor 1, for instance -1 when no button is checked.
        quality = 70;
        if (pos == 0) {
            quality = 70;
        } else if (pos == 1) {
            quality = 20;
        }

        dialog.dismiss();
        pickOutputFile();

    }

    /**
     * Closes the dialog and nothing else; quality and any save are left alone.
     */
    public static void dismissDialog(final Dialog dlg, final View v) {
        dlg.dismiss();
    }

    // recompresses every embedded image of the source PDF as JPEG and writes the result to out
    public static void compressPages(MergedListActivity activity, final Uri out) {
        // Declared outside the try so the finally block can close the channel on every path.
        FileChannel fc = null;
        try {
            // The cast works only when the resolver hands back a FileInputStream; any other stream
            // type throws ClassCastException, which the outer catch turns into failed = true.
            fc = ((FileInputStream) activity.getContentResolver().openInputStream(activity.sourceUri)).getChannel();
            // Sources up to 64 MiB (67108864 bytes) are read through a FileChannelRandomAccessSource,
            // and larger ones through a PagedChannelRandomAccessSource.
            RandomAccessSource source = new RandomAccessSourceFactory().createBestSource(fc);
            RandomAccessFileOrArray input = new RandomAccessFileOrArray(source);
            // No owner password is supplied.
            PdfReader reader = new PdfReader(input, null);
            // The xref size is the count of object numbers, so the loop visits each numbered
            // object once, starting at 0.
            int pc = reader.getXrefSize();
            for (int i = 0; i < pc; i++) {
                PdfObject pob = reader.getPdfObject(i);
                // Null entries and objects that are not streams are skipped.
                if (pob == null || !pob.isStream()) {
                    continue;
                }
                PRStream pd = (PRStream) pob;
                // Only streams whose /Subtype is /Image are re-encoded; other streams keep their
                // bytes.
                if (PdfName.IMAGE.equals(pd.get(PdfName.SUBTYPE))) {

                    PdfImageObject pi = null;
                    try {
                        // An unsupported filter prints a stack trace and leaves pi null, so the
                        // stream is skipped; running out of memory while reading the image skips
                        // it too.
                        pi = new PdfImageObject(pd);
                    } catch (UnsupportedPdfException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError m) {
                        continue;
                    }
                    if (pi != null) {

                        byte[] imageBytes = pi.getImageAsBytes();
                        if (imageBytes == null)
                            continue;
                        Bitmap bmp = null;
                        // Images whose file type ends in jp2 are decoded with JP2Decoder; all
                        // other types go through BitmapFactory, and a stream it cannot decode is
                        // left unchanged.
                        if (!pi.getFileType().endsWith("jp2")) {
                            bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            if (bmp == null) {
                                continue;
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.JPEG, activity.quality, baos);
                            // The JPEG bytes are stored as they are, with no extra stream
                            // compression, so the DCTDecode filter set below describes them
                            // directly.
                            pd.setData(baos.toByteArray(), false, PRStream.NO_COMPRESSION);
                        } else {
                            JP2Decoder decoder = new JP2Decoder(imageBytes);
                            // Fewer JPEG 2000 quality layers are decoded at low quality: 70 gives
                            // 2 layers, and 20 gives 1.
                            int layers = (activity.quality > 30 ? 2 : 1);
                            decoder.setLayersToDecode(layers);
                            bmp = decoder.decode();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.JPEG, activity.quality, baos);
                            pd.setData(baos.toByteArray(), false, PRStream.NO_COMPRESSION);
                        }

                        // The dictionary is rewritten to match the new data, an 8-bit DeviceRGB
                        // JPEG with the decoded bitmap's width and height, because the old entries
                        // may describe another size, colour space or filter.
                        pd.put(PdfName.TYPE, PdfName.XOBJECT);
                        pd.put(PdfName.SUBTYPE, PdfName.IMAGE);
                        pd.put(PdfName.FILTER, PdfName.DCTDECODE);
                        pd.put(PdfName.WIDTH, new PdfNumber(bmp.getWidth()));
                        pd.put(PdfName.HEIGHT, new PdfNumber(bmp.getHeight()));
                        pd.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                        pd.put(PdfName.COLORSPACE, PdfName.DEVICERGB);

                    }
                }
            }

            // Objects that are no longer reachable from the document are dropped before writing.
            reader.removeUnusedObjects();
            // As with the input, this cast needs the resolver to return a FileOutputStream;
            // otherwise the exception marks the run as failed.
            FileOutputStream fo = (FileOutputStream) activity.getContentResolver().openOutputStream(out);
            // Version 1.5 is needed because full compression packs objects into object streams,
            // which PDF 1.5 introduced.
            PdfStamper ps = new PdfStamper(reader, fo, PdfWriter.VERSION_1_5);
            ps.getWriter().setCompressionLevel(PdfStream.BEST_COMPRESSION);
            ps.setFullCompression();
            // Form fields, free-text annotations and other annotations are flattened into the page
            // content of the output.
            ps.setFormFlattening(true);
            ps.setFreeTextFlattening(true);
            ps.setAnnotationFlattening(true);
            // Closing the stamper writes the output; the reader is closed only after that.
            ps.close();
            reader.close();

        } catch (Exception e) {
            // Any exception during reading, re-encoding or writing is only logged and sets failed,
            // so the output document may be left incomplete.
            e.printStackTrace();
            activity.failed = true;
        } finally {
            try {
                // The input channel is closed on every path, failures included.
                if (fc != null) fc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a record from the document's name and formatted size, stamped with the current time,
     * stores it in the database and puts it at the top of the list.
     */
    public static void addFile(MergedListActivity activity, Uri uri) {
        DocumentFile file = DocumentFile.fromSingleUri(activity, uri);
        Calendar c = Calendar.getInstance();
        String size = formatSize(file.length());
        String name = file.getName();
        FileItem record = new FileItem(c, name, file.getUri().toString(), size);
        activity.database.addFileRecord(record);
        activity.files.add(0, record);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Integer division truncates at each step: 1,572,864 bytes is 1536 Kb and so shows as "1 Mb",
     * while 500 bytes shows as "0 Kb".
     */
    public static String formatSize(long length) {
        String value = "";
        length = length / 1024;
        if (length >= 1024) {
            value = (length / 1024) + " Mb";
        } else {
            value = length + " Kb";
        }
        return value;
    }

    /**
     * The suggested name carries the current time in milliseconds, so repeated saves get different
     * names; requestCode is set before launching so the callback accepts the result.
     */
    public void pickOutputFile() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, "compressed_" + System.currentTimeMillis() + ".pdf");
        requestCode = WelsaLorActivity.REQUEST_CREATE_DOCUMENT;
        try {
            pickerLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // no document picker: save into the app's external files folder instead
            File f = new File(MergedListActivity.this.getExternalFilesDir(null) + File.separator + "compressed_" + System.currentTimeMillis() + ".pdf");
            // The authority has to match a FileProvider declared for the app, and the file must
            // lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            Uri outputUri = FileProvider.getUriForFile(MergedListActivity.this, "com.garsano.merge_combine_pdf", f);
            progressDialog.show();
            ExecutorService ex = Executors.newFixedThreadPool(1);
            ex.execute(new CompressRunnable(MergedListActivity.this, outputUri));
            ex.shutdown();
            // The toast appears as soon as the task is queued, before the file has been written.
            Toast.makeText(this, "Saved:" + f.getPath(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merged_list);
        // The database and the progress dialog are built first because the list load, clear-all
        // and saves all use them.
        database = new FileDatabase(this);
        progressDialog = new ProgressDialog(this);

        recyclerView = findViewById(R.id.recyclerView);
        // A grid with a single column lays the records out as one vertical list.
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        final ImageButton clearAll = findViewById(R.id.clearall);
        recyclerView.setLayoutManager(lm);
        adapter = new FileListAdapter(this, files, lm);
        recyclerView.setAdapter(adapter);

        // Clears the in-memory list and deletes every row of tblfilesce; if the delete throws, the
        // error is only logged and the list stays empty anyway.
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                files.clear();
                try {
                    database.getWritableDatabase().delete("tblfilesce", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();

            }
        });

        // Records are read off the main thread; files and the adapter are then updated on the UI
        // thread, where the RecyclerView's data must change.
        ExecutorService ex = Executors.newFixedThreadPool(1);
        ex.execute(new Runnable() {
            @Override
            public void run() {
                final List records = new ArrayList<>();
                try {
                    records.addAll(database.getFileRecords());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        files.addAll(records);
                        adapter.notifyDataSetChanged();
                        // When the list is still empty after the load, a toast with a custom
                        // layout shows the nomergedfiles message in white.
                        if (files.size() <= 0) {
                            String message = getString(R.string.nomergedfiles);
                            final View vi = getLayoutInflater().inflate(R.layout.toast_layout, null);
                            TextView textView = vi.findViewById(R.id.txtsms);
                            textView.setText(message);
                            textView.setTextColor(Color.WHITE);
                            vi.setPadding(5, 5, 5, 1);
                            Toast toast = new Toast(MergedListActivity.this);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(vi);//setting layout to toast
                            toast.show();
                        }
                    }
                });

            }
        });
        // shutdown accepts no new tasks but lets the queued load finish.
        ex.shutdown();
    }
}
