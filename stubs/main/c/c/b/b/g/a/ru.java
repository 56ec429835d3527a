// Stand-in for one ads SDK flag and its default value.
package c.c.b.b.g.a;

public class ru<T> {
    public final T a;

    public ru(T value) {
        a = value;
    }
}
