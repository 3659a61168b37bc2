/*
 * Wraps one upload's status code in an error object that callers inspect when isSuccess is false.
 */
package com.tellerio.push.net;

/**
 * The answer to one push upload: its HTTP status, or -1 when the server could not be reached.
 */
public final class PushResponse {
    private final PushError error;

    public PushResponse(int code) {
        this.error = new PushError(code);
    }

    public boolean isSuccess() {
        // Only exactly 200 succeeds; other 2xx codes such as 204, and -1, count as failure.
        return error.code == 200;
    }

    public PushError getError() {
        return error;
    }

    public static final class PushError {
        private final int code;

        PushError(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
