/*
 * Carries only a status string, read through getStatus.
 */
package com.evlavia.evlavia.model_volunteer;

public class IsAlreadyJoined {

    private String status;

    public String getStatus() {
        return status;
    }
}
