/*
 * Holds a list of asks. Each ask is an AskListBean whose fields are all strings, including
 * latitude, longitude and asked_time, so callers must parse any number or time themselves. Only
 * getters exist, and the list is null until it is filled from outside.
 */
package com.evlavia.evlavia.model;

import java.util.List;

public class GiveData {

    private List<AskListBean> ask_list;

    public List<AskListBean> getAsk_list() {
        return ask_list;
    }

    /**
     * One ask as a flat record; nothing here checks or converts its values, and an unset field
     * reads as null.
     */
    public static class AskListBean {

        private String id;
        private String user_id;
        private String title;
        private String description;
        private String asked_time;
        private String latitude;
        private String longitude;
        private String image_url;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAsked_time() {
            return asked_time;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
