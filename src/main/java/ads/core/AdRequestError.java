package ads.core;

import androidx.annotation.RecentlyNonNull;

/**
 * Denote different error codes that can occur while requesting ads.
 */
public enum AdRequestError {
    /**
     * Denotes that Invalid Ad Request error has occurred.
     */
    @RecentlyNonNull
    INVALID_REQUEST("Invalid Ad request."),

    /**
     * Denotes that Ad Request was successful but no ad was returned due to lack of ad inventory.
     */
    @RecentlyNonNull
    NO_FILL("Ad request successful, but no ad returned due to lack of ad inventory."),

    /**
     * Denotes that there was a network issue.
     */
    @RecentlyNonNull
    NETWORK_ERROR("A network error occurred."),

    /**
     * Denotes than an Internal error has occurred.
     */
    @RecentlyNonNull
    INTERNAL_ERROR("There was an internal error.");

    /**
     * Each constant holds a fixed, human-readable sentence.
     */
    public final String message;

    AdRequestError(String errorMessage) {
        message = errorMessage;
    }

    /**
     * Returns the error message corresponding to the error code.
     */
    @RecentlyNonNull
    @Override
    public String toString() {
        // This returns the sentence, not the constant's name. Logging or concatenation shows the
        // message, and valueOf(toString()) does not round-trip; use name() for the identifier.
        return message;
    }
}
