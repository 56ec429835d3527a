// Stand-in for an ads SDK value that StringHelper.putValidatedPair stores.
package c.c.b.b.g.a;

public class va3 {
}
