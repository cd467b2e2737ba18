/*
 * Status and message strings, both read-only and null until filled.
 */
package com.evlavia.evlavia.model;

public class IsAlreadyRequested {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
