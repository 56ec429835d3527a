// Stand-in for an ads SDK helper: s0 is a not-null check, u gives the language identifier.
package c.c.b.b.g.a;

import com.google.mlkit.nl.languageid.internal.LanguageIdentifierImpl;

public class it2 {
    public static void s0(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static LanguageIdentifierImpl u() {
        return new LanguageIdentifierImpl();
    }
}
