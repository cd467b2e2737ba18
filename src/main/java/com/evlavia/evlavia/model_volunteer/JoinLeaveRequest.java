/*
 * Read-only status and message strings, null until filled from outside.
 */
package com.evlavia.evlavia.model_volunteer;

public class JoinLeaveRequest {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
