/*
 * Holds a list of blood requests. Each BloodRequestsBean has the requesting user's id, a title,
 * the blood group, the asked time, the position and an image, all strings with getters only. The
 * list is null until it is filled.
 */
package com.evlavia.evlavia.model_blood;

import java.util.List;

public class BloodRequestsList {

    private List<BloodRequestsBean> blood_requests;

    public List<BloodRequestsBean> getBlood_requests() {
        return blood_requests;
    }

    public static class BloodRequestsBean {

        private String user_id;
        private String title;
        private String blood_group;
        private String asked_time;
        private String latitude;
        private String longitude;
        private String image_url;

        /**
         * These beans have no id of their own, so a request is known only by user_id and its other
         * fields.
         */
        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getBlood_group() {
            return blood_group;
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
