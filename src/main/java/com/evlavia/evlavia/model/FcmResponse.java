/*
 * Holds a single status string, exposed only through its getter.
 */
package com.evlavia.evlavia.model;

public class FcmResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
