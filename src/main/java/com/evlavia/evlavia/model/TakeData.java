/*
 * Holds the list of items that can be taken. Each TakeListBean keeps its id, title, condition,
 * upload time, position and request count as strings. There are only getters, so the values come
 * from outside, and a field that was never filled reads as null.
 */
package com.evlavia.evlavia.model;

import java.util.List;

public class TakeData {

    private List<TakeListBean> take_list;

    public List<TakeListBean> getTake_list() {
        return take_list;
    }

    public static class TakeListBean {

        private String id;
        private String user_id;
        private String title;
        private String item_condition;
        private String uploaded_time;
        private String latitude;
        private String longitude;
        private String image_url;
        /**
         * A count held as text: parse it before doing arithmetic. For example, "3" plus one needs
         * Integer.parseInt, not string concatenation.
         */
        private String request_count;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getItem_condition() {
            return item_condition;
        }

        public String getUploaded_time() {
            return uploaded_time;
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
    }
}
