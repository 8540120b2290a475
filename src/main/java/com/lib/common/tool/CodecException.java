package com.lib.common.tool;

/**
 * Thrown when text cannot be decoded.
 */
public class CodecException extends Exception {
    private static final long serialVersionUID = 1L;

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
