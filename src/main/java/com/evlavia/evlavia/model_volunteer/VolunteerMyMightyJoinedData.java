/*
 * Holds the volunteer programs the user has joined. Each bean matches VolunteerMyMightyData's
 * entries, plus uploaded_user_id, which names the uploader of the program. All values are strings
 * behind getters, and the list is null until filled from outside.
 */
package com.evlavia.evlavia.model_volunteer;

import java.util.List;

public class VolunteerMyMightyJoinedData {

    private List<JoinedProgramsListBean> joined_programs_list;

    public List<JoinedProgramsListBean> getJoined_programs_list() {
        return joined_programs_list;
    }

    public static class JoinedProgramsListBean {

        private String id;
        /**
         * The uploader's id, held as a separate field from the program's own id.
         */
        private String uploaded_user_id;
        private String title;
        private String description;
        /**
         * Both volunteer counts are strings, so derive a value such as the free places only after
         * parsing. For example, "10" and "7" leave 3.
         */
        private String volunteers_required;
        private String volunteers_joined;
        private String latitude;
        private String longitude;
        private String uploaded_time;
        private String image_url;

        public String getId() {
            return id;
        }

        public String getUploaded_user_id() {
            return uploaded_user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getVolunteers_required() {
            return volunteers_required;
        }

        public String getVolunteers_joined() {
            return volunteers_joined;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getUploaded_time() {
            return uploaded_time;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
