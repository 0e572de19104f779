/*
 * Carries no error code, only a message.
 */
package com.google.android.ump;

/** Stand-in for the User Messaging Platform's form error (not served here). */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
