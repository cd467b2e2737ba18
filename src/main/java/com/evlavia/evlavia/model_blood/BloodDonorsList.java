/*
 * Holds a list of blood donors. Each UserListBean carries id, name, mobile, blood group, image and
 * position, all as strings. Latitude and longitude therefore need parsing before any distance
 * math, and the list is null until filled.
 */
package com.evlavia.evlavia.model_blood;

import java.util.List;

public class BloodDonorsList {

    private List<UserListBean> user_list;

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public static class UserListBean {

        private String id;
        private String name;
        private String mobile;
        /**
         * Kept as the raw text, so matching against another group is a string comparison.
         */
        private String blood_group;
        private String image_url;
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBlood_group() {
            return blood_group;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
