// Stand-in for the object encoder interface that TagEncoderOne and TagEncoderTwo implement.
package c.c.d.c;

public interface e_2 {
    void a(Object obj, Object ctx);
}
