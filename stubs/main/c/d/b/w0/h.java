// Stand-in for iText's protected token class of com.itextpdf.text.pdf: its char token p.
package c.d.b.w0;

public class h {
    public static class p {
        public final char a;

        public p(char c) {
            a = c;
        }
    }
}
