// Stand-in for the ads SDK's native ad image.
package c.c.b.b.a.s;

public abstract class c_2 {
}
