package app.codec.tags;

import app.util.StringHelper;
import app.codec.tags.d_2;
import app.codec.tags.g;
import app.codec.tags.p;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class TagEncoderOne implements c.c.d.c.e_2 {
    public static final TagEncoderOne INSTANCE;

    // Builds the field annotations for tags 1 to 3; the results are not kept.
    static {
        // All three tags share this one encoding; only the tag number passed to d_2 differs
        // between them.
        g encoding = g.DEFAULT;
        INSTANCE = new TagEncoderOne();
        Annotation annotation = new d_2(1, encoding);
        HashMap<Class<? extends Annotation>, Annotation> map = new HashMap<>();
        // Each map holds a single entry keyed by the annotation's own type.
        map.put(annotation.annotationType(), annotation);
        if (map == null) {
            Collections.emptyMap();
        } else {
            StringHelper.unmodifiableCopy(map);
        }
        Annotation annotation1 = new d_2(2, encoding);
        HashMap<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        if (map1 == null) {
            Collections.emptyMap();
        } else {
            StringHelper.unmodifiableCopy(map1);
        }
        Annotation annotation2 = new d_2(3, encoding);
        HashMap<Class<? extends Annotation>, Annotation> map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        if (map2 == null) {
            Collections.emptyMap();
        } else {
            StringHelper.unmodifiableCopy(map2);
        }
    }

    // Encoding is not supported here; always throws.
    @Override
    public final void a(Object obj, Object ctx) {
        // The casts run before the throw, so a non-null argument of the wrong type fails with
        // ClassCastException; otherwise throw null raises NullPointerException.
        p util = (p) obj; c.c.d.c.f cf = (c.c.d.c.f) ctx;
        throw null;
    }

}
