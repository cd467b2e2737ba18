/*
 * Carries only a status string, read through getStatus.
 */
package com.evlavia.evlavia.model;

public class UpdateMobileBloodGroup {

    private String status;

    public String getStatus() {
        return status;
    }
}
