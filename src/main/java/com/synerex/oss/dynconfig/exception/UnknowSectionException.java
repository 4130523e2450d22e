/*
 * Unchecked exception whose five constructors each forward to the matching RuntimeException
 * constructor, covering message, cause, both, and the suppression and stack-trace flags.
 */
package com.synerex.oss.dynconfig.exception;

public class UnknowSectionException extends RuntimeException {
    public UnknowSectionException() {
    }

    public UnknowSectionException(String message) {
        super(message);
    }

    public UnknowSectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnknowSectionException(Throwable cause) {
        super(cause);
    }

    protected UnknowSectionException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
