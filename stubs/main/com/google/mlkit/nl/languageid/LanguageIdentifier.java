// Stand-in for ML Kit's on-device language identifier: the same call, answered by the served
// optimaize language detector.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;

import java.io.IOException;

/**
 * This is a class here, whereas ML Kit's LanguageIdentifier is an interface.
 */
public class LanguageIdentifier {
    private static LanguageDetector detector;

    private static synchronized LanguageDetector detector() throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
        }
        return detector;
    }

    // The language code of text, "und" when the detector is unsure
    public Task<String> identifyLanguage(String text) {
        TaskCompletionSource<String> result = new TaskCompletionSource<>();
        try {
            Optional<LdLocale> language = detector().detect(
                    CommonTextObjectFactories.forDetectingShortCleanText().forText(text));
            result.setResult(language.isPresent() ? language.get().getLanguage() : "und");
        } catch (IOException e) {
            result.setException(e);
        }
        // The task is already complete when it is returned, unlike ML Kit, which finishes it on a
        // background thread.
        return result.getTask();
    }
}
