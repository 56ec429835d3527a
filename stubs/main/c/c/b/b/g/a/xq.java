// Stand-in for the ads SDK's flag reader: each flag reads as its default.
package c.c.b.b.g.a;

public class xq {
    public static final xq d = new xq();
    public final Flags c = new Flags();

    public static class Flags {
        public <T> T a(ru<T> flag) {
            return flag.a;
        }
    }
}
