/*
 * Holds one reply from getAllVolunteerRequests: a status string and a list of volunteer request
 * entries. Each entry is a plain bean of String fields. Its keys echo those that getReqVolunteer
 * posts, plus id and volunteers_joined.
 */
package com.evlavia.evlavia.model_volunteer;

import java.util.List;

/**
 * The accessors contain no logic. getVolunteer_requests returns the stored list itself, not a
 * copy, so changes made through it alter this object.
 */
public class VolunteerRequestsList {

    /**
     * Kept as raw text, so callers compare the status as a string, not as a number or a flag.
     */
    private String status;
    /**
     * Stays null until set, so callers must check for null before iterating.
     */
    private List<VolunteerRequestsBean> volunteer_requests;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<VolunteerRequestsBean> getVolunteer_requests() {
        return volunteer_requests;
    }

    public void setVolunteer_requests(List<VolunteerRequestsBean> volunteer_requests) {
        this.volunteer_requests = volunteer_requests;
    }

    /**
     * Declared static, so an entry can be created without an enclosing VolunteerRequestsList.
     */
    public static class VolunteerRequestsBean {

        private String id;
        private String description;
        /**
         * Counts are held as text: "10" required and "3" joined must be parsed before comparing,
         * and Integer.parseInt throws NumberFormatException on non-numeric text.
         */
        private String volunteers_required;
        private String volunteers_joined;
        /**
         * Coordinates stay as strings, the same form in which RetrofitApi posts latitude and
         * longitude.
         */
        private String latitude;
        private String longitude;
        /**
         * The closing date is stored exactly as received, with no parsing or validation in this
         * class.
         */
        private String last_date_to_join;
        private String uploaded_time;
        private String uploaded_user_id;
        private String title;
        private String image_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUploaded_user_id() {
            return uploaded_user_id;
        }

        public void setUploaded_user_id(String uploaded_user_id) {
            this.uploaded_user_id = uploaded_user_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getVolunteers_required() {
            return volunteers_required;
        }

        public void setVolunteers_required(String volunteers_required) {
            this.volunteers_required = volunteers_required;
        }

        public String getVolunteers_joined() {
            return volunteers_joined;
        }

        public void setVolunteers_joined(String volunteers_joined) {
            this.volunteers_joined = volunteers_joined;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLast_date_to_join() {
            return last_date_to_join;
        }

        public void setLast_date_to_join(String last_date_to_join) {
            this.last_date_to_join = last_date_to_join;
        }

        public String getUploaded_time() {
            return uploaded_time;
        }

        public void setUploaded_time(String uploaded_time) {
            this.uploaded_time = uploaded_time;
        }
    }
}
