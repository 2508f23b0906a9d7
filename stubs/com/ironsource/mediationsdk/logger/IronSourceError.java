package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the ironSource SDK's error.
 */
public class IronSourceError {

    /**
     * Unlike ironSource's class, there is no error code here, only the message.
     */
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
