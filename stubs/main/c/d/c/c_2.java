// Stand-in for the XMP library's exception that the option classes in c.d.c.i throw.
package c.d.c;

public class c_2 extends Exception {
    public final int a;

    public c_2(String message, int code) {
        super(message);
        a = code;
    }
}
