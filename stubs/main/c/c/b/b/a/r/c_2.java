// Stand-in for the ads SDK's app event listener.
package c.c.b.b.a.r;

public interface c_2 {
    void a(String name, String info);
}
