/*
 * Holds the user's list of ListBean entries, each a flat record of strings. Even the request count
 * and the mighty value are text, so any arithmetic or ordering needs parsing by the caller. The
 * class has no setters, so the values only change when an object is filled from outside.
 */
package com.evlavia.evlavia.model;

import java.util.List;

public class MyMighty {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String user_id;
        private String title;
        private String desc;
        private String time;
        private String latitude;
        private String longitude;
        private String image_url;
        /**
         * Kept as text, so parse it before counting or comparing. As strings, "10" sorts before
         * "9".
         */
        private String request_count;
        private String confirmed_user_id;
        private String mighty;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTime() {
            return time;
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

        public String getRequest_count() {
            return request_count;
        }

        public String getConfirmed_user_id() {
            return confirmed_user_id;
        }

        public String getMighty() {
            return mighty;
        }
    }
}
