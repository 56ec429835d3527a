// Stand-in for the ads SDK's fallback initialization status.
package c.c.b.b.g.a;

public class ot {
    public final pt a;

    public ot(pt manager) {
        a = manager;
    }
}
