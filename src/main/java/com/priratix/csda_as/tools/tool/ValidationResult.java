package com.priratix.csda_as.tools.tool;

/**
 * Outcome of a {@link Validator} check: valid, or the reason why not.
 */
public class ValidationResult {
    private final boolean valid;
    private final String message;

    public ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
