// Stand-in for the ads SDK's native ad.
package c.c.b.b.a.s;

public abstract class g {
}
