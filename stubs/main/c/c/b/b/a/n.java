// Stand-in for the ads SDK's request configuration; -1 means not set.
package c.c.b.b.a;

public class n {
    public int a = -1;
    public int b = -1;
}
