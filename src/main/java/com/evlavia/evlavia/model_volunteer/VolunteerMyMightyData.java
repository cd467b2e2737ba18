/*
 * Holds the user's own volunteer programs. Each ListBean stores id, title, description, required
 * and joined volunteer counts, position, upload time and image as strings. The counts must be
 * parsed before any comparison.
 */
package com.evlavia.evlavia.model_volunteer;

import java.util.List;

public class VolunteerMyMightyData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String description;
        /**
         * Text, not a number. For example, "12" against "9" as strings would put 12 first, so
         * parse both before checking whether a program is full.
         */
        private String volunteers_required;
        private String volunteers_joined;
        private String latitude;
        private String longitude;
        private String uploaded_time;
        private String image_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getVolunteers_required() {
            return volunteers_required;
        }

        public String getVolunteers_joined() {
            return volunteers_joined;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getUploaded_time() {
            return uploaded_time;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
