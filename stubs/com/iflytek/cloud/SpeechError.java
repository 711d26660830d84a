package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's SpeechError: an error code and its text.
 */
public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (error code " + code + ")" : getMessage();
    }
}
