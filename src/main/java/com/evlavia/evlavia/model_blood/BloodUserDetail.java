/*
 * Pairs a status with a list of UserDetailsBean entries holding name, email, mobile, gender, dob,
 * blood group and image. All of them are strings. Unlike UserDetail's bean, this one has no id,
 * fcm_id or counts, and no setter.
 */
package com.evlavia.evlavia.model_blood;

import java.util.List;

public class BloodUserDetail {

    private String status;
    private List<UserDetailsBean> user_details;

    public String getStatus() {
        return status;
    }

    /**
     * Null until filled, so check for null before reading element 0.
     */
    public List<UserDetailsBean> getUser_details() {
        return user_details;
    }

    public static class UserDetailsBean {

        private String name;
        private String email;
        private String mobile;
        private String gender;
        private String dob;
        private String blood_group;
        private String image_url;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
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
    }
}
