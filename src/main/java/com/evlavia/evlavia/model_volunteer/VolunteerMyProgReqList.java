/*
 * Pairs a status with the users who asked to join one of the user's programs. Each entry holds
 * name, mobile, image and two counts as strings. There is no id, so entries are told apart only by
 * these values.
 */
package com.evlavia.evlavia.model_volunteer;

import java.util.List;

public class VolunteerMyProgReqList {

    private String status;
    private List<VolMyprogRequestsListBean> vol_myprog_requests_list;

    public String getStatus() {
        return status;
    }

    /**
     * Null until filled, so check for null before iterating.
     */
    public List<VolMyprogRequestsListBean> getVol_myprog_requests_list() {
        return vol_myprog_requests_list;
    }

    public static class VolMyprogRequestsListBean {

        private String name;
        private String mobile;
        private String image_url;
        private String donations_count;
        private String received_count;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getDonations_count() {
            return donations_count;
        }

        public String getReceived_count() {
            return received_count;
        }
    }
}
