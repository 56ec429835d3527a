// Stand-in for the ads SDK's ad-clicked listener.
package c.c.b.b.g.a;

public interface hp {
    void x();
}
