// Stand-in for Fast Android Networking's error: the HTTP status (0 when no connection was made) and body.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(int errorCode, String errorBody, Throwable cause) {
        super(errorBody, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    /** As the library names it: "connectionError" when no answer came, else "responseFromServerError". */
    public String getErrorDetail() {
        return errorCode == 0 ? "connectionError" : "responseFromServerError";
    }

    @Override
    public String toString() {
        return "ANError{code=" + errorCode + ", body=" + errorBody + "}";
    }
}
