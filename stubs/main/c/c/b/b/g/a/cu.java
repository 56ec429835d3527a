// Stand-in for the ads SDK's request configuration parcel.
package c.c.b.b.g.a;

import c.c.b.b.a.n;

public class cu {
    public final n a;

    public cu(n configuration) {
        a = configuration;
    }
}
