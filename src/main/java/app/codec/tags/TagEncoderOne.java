package app.codec.tags;

import app.util.StringHelper;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class TagEncoderOne implements ObjectEncoder<MessageOne> {
    public static final TagEncoderOne INSTANCE;

    // Builds the field annotations for tags 1 to 3; the results are not kept.
    static {
        // All three tags share this one encoding; only the tag number passed to AtProtobuf differs
        // between them.
        Protobuf.IntEncoding encoding = Protobuf.IntEncoding.DEFAULT;
        INSTANCE = new TagEncoderOne();
        Annotation annotation = AtProtobuf.builder().tag(1).intEncoding(encoding).build();
        HashMap<Class<? extends Annotation>, Annotation> map = new HashMap<>();
        // Each map holds a single entry keyed by the annotation's own type.
        map.put(annotation.annotationType(), annotation);
        if (map == null) {
            Collections.emptyMap();
        } else {
            StringHelper.unmodifiableCopy(map);
        }
        Annotation annotation1 = AtProtobuf.builder().tag(2).intEncoding(encoding).build();
        HashMap<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        if (map1 == null) {
            Collections.emptyMap();
        } else {
            StringHelper.unmodifiableCopy(map1);
        }
        Annotation annotation2 = AtProtobuf.builder().tag(3).intEncoding(encoding).build();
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
    public final void encode(MessageOne message, ObjectEncoderContext ctx) {
        // Called through the raw ObjectEncoder, an argument of another type fails the bridge
        // method's casts with ClassCastException; otherwise throw null raises NullPointerException.
        throw null;
    }

}
