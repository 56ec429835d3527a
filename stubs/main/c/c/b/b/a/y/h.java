// Stand-in for the ads SDK's mediation banner listener.
package c.c.b.b.a.y;

public interface h {
}
