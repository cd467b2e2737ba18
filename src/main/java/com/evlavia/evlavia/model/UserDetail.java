/*
 * Response body for the user-detail request. It holds a status string and a list of
 * UserDetailsBean records whose fields are all strings, including donations_count, received_count
 * and dob. Home keeps the beans from a "success" answer in Home.userDetails through
 * HomeUserDetailCallback. Mobile is the only field with a setter.
 */
package com.evlavia.evlavia.model;

import java.util.List;

public class UserDetail {

    private String status;
    private List<UserDetailsBean> user_details;

    public String getStatus() {
        return status;
    }

    /**
     * HomeUserDetailCallback passes this list to addAll only when status equals "success" in any
     * letter case.
     */
    public List<UserDetailsBean> getUser_details() {
        return user_details;
    }

    public static class UserDetailsBean {

        private String id;
        private String name;
        private String email;
        private String mobile;
        private String gender;
        private String dob;
        private String blood_group;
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

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * The only setter in the bean, so mobile is the one value that can be changed in place on
         * an element of Home.userDetails after it has loaded.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getBlood_group() {
            return blood_group;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getFcm_id() {
            return fcm_id;
        }

        /**
         * A count kept as text; parse it before any arithmetic.
         */
        public String getDonations_count() {
            return donations_count;
        }

        public String getReceived_count() {
            return received_count;
        }
    }
}
