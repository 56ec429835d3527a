// Stand-in for the PDFium renderer behind android.graphics.pdf.PdfRenderer, which does not run
// under Robolectric: it opens the document with iText, answers its page count and page sizes, and
// renders nothing, so each page stays as the caller filled it. A document that needs a password
// throws SecurityException, as on a device.
package pdfrenderer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private PdfReader document;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        in.getChannel().position(0);
        try {
            document = new PdfReader(StreamUtil.inputStreamToArray(in));
        } catch (BadPasswordException e) {
            throw new SecurityException("password required or incorrect password", e);
        }
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int pageNum) {
        return (int) document.getPageSize(pageNum + 1).getWidth();
    }

    @Implementation
    protected int getPageHeight(int pageNum) {
        return (int) document.getPageSize(pageNum + 1).getHeight();
    }

    @Implementation
    protected void retainPage(int pageNum) {
    }

    @Implementation
    protected void releasePage(int pageNum) {
    }

    @Implementation
    protected void renderPage(int pageNum, Bitmap bitmap, Rect destClip, Matrix transform,
            RenderParams params, boolean renderFormFields) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        if (document != null) {
            document.close();
            document = null;
        }
    }
}
