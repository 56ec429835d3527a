// Stand-in for the ads SDK's ad error: a code and its message.
package c.c.b.b.a;

public class j {
    public final int a;
    public final String b;

    public j(int code, String message) {
        a = code;
        b = message;
    }
}
