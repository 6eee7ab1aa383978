package com.lantelin.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of every Gson response: the server's "result" flag ("true"/"false", as a string) and its
 * "message". The CDN feeds send neither, so both may be null. It must not map "data": subclasses
 * use that key for their own lists.
 */
public class ResponseV1 {

    /**
     * A string, not a boolean, so a missing key stays null and is not read as "false".
     */
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;

    public String getResult() {
        return result;
    }

    /**
     * May be null or empty; the alert then falls back to the generic server message.
     */
    public String getMessage() {
        return message;
    }
}
