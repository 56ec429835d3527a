// Stand-in for ML Kit's entry point to the language identifier; see LanguageIdentifier.
package com.google.mlkit.nl.languageid;

public class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
