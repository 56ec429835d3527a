// Stand-in for the encoder library's field tag annotation: a tag number and its encoding.
package app.codec.tags;

import java.lang.annotation.Annotation;

public final class d_2 implements Annotation {
    public final int a;
    public final g b;

    public d_2(int tag, g encoding) {
        a = tag;
        b = encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return d_2.class;
    }
}
