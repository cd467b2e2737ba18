/*
 * Carries only a status string, read through getStatus.
 */
package com.evlavia.evlavia.model;

public class IsAlreadyConfirmed {

    private String status;

    public String getStatus() {
        return status;
    }
}
