/*
 * Despite its name, it holds only a status string; there is no list field.
 */
package com.evlavia.evlavia.model_volunteer;

public class JoinedVolunteersList {

    private String status;

    public String getStatus() {
        return status;
    }
}
