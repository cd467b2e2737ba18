/*
 * Pairs a status with the list of users who requested a take. Each user carries id, name, mobile,
 * image_url, fcm_id and two counts, all as strings and exposed only through getters.
 */
package com.evlavia.evlavia.model;

import java.util.List;

public class TakesUserRequests {

    private String status;
    private List<TakeRequestsListBean> take_requests_list;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the field was never filled, so check for null before iterating.
     */
    public List<TakeRequestsListBean> getTake_requests_list() {
        return take_requests_list;
    }

    public static class TakeRequestsListBean {

        private String id;
        private String name;
        private String mobile;
        private String image_url;
        private String fcm_id;
        private String donations_count;
        private String received_count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getFcm_id() {
            return fcm_id;
        }

        public String getDonations_count() {
            return donations_count;
        }

        public String getReceived_count() {
            return received_count;
        }
    }
}
