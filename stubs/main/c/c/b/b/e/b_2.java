// Stand-in for the ads SDK's object wrapper: wraps one object, y0 unwraps it.
package c.c.b.b.e;

public class b_2<T> implements a_2 {
    public final T a;

    public b_2(T object) {
        a = object;
    }

    public static Object y0(a_2 wrapper) {
        return ((b_2<?>) wrapper).a;
    }
}
