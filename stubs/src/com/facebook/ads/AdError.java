// Stand-in for the Facebook Audience Network ads SDK: every load answers "no fill". Not the real SDK.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
