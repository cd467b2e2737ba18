/*
 * Read-only status, id and mobile strings; no code here sets them, so each stays null until filled
 * from outside.
 */
package com.evlavia.evlavia.model;

public class EmailCheck {

    private String status;
    private String id;
    private String mobile;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }
}
