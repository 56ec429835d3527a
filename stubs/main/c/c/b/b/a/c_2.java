// Stand-in for the ads SDK's ad listener: loaded, failed, closed and opened events.
package c.c.b.b.a;

public abstract class c_2 {
    public void f() {
    }

    public void c(j error) {
    }

    public void b() {
    }

    public void i() {
    }
}
