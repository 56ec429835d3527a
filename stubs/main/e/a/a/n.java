// Stand-in for the parsed-text value that StringHelper.parseString builds.
package e.a.a;

public class n {
    public final String a;

    public n(String source) {
        a = source;
    }

    // The parsed value: the text itself
    public n v() {
        return this;
    }
}
