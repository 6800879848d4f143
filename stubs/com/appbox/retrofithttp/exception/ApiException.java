// Stand-in for the app's HTTP client library: a failed request (HTTP status, or -1 for I/O errors).
package com.appbox.retrofithttp.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
