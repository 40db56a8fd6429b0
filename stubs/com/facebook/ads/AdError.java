// Stand-in for Facebook Audience Network's AdError (an ad service: no network, no registry here serves it).
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Holds only a message. The library's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
