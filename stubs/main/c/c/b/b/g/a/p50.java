// Stand-in for the ads SDK's initialization listener.
package c.c.b.b.g.a;

public class p50 {
}
