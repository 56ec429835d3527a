package app.codec.tags;

import app.util.StringHelper;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class TagEncoderTwo implements ObjectEncoder<MessageTwo> {
    public static final TagEncoderTwo INSTANCE;

    // Builds the field annotations for tags 1 to 3; the results are not kept.
    static {
        // One encoding serves all three tags; only the tag number passed to AtProtobuf changes.
        Protobuf.IntEncoding encoding = Protobuf.IntEncoding.DEFAULT;
        INSTANCE = new TagEncoderTwo();
        Annotation annotation = AtProtobuf.builder().tag(1).intEncoding(encoding).build();
        HashMap<Class<? extends Annotation>, Annotation> map = new HashMap<>();
        // Each map gets one entry, keyed by the annotation's own type.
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
    public final void encode(MessageTwo message, ObjectEncoderContext ctx) {
        // Through the raw ObjectEncoder, the bridge method casts first, so an argument of another
        // type raises ClassCastException; others reach throw null, a NullPointerException.
        throw null;
    }

}
