/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method names one PHP script, posts
 * its arguments as a form-encoded body, and returns a Call whose reply body the Retrofit converter
 * parses into the named model type. No request is sent until a caller runs execute or enqueue on
 * that Call. Every argument is a String, so callers must format coordinates, radii and paging
 * values as text themselves. Path prefixes split the endpoints into general sharing, blood and
 * volunteer groups.
 */
package com.evlavia.evlavia.interfaces;

import com.evlavia.evlavia.model.AskConfirmation;
import com.evlavia.evlavia.model.EmailCheck;
import com.evlavia.evlavia.model.FcmResponse;
import com.evlavia.evlavia.model.GiveData;
import com.evlavia.evlavia.model.IsAlreadyConfirmed;
import com.evlavia.evlavia.model.IsAlreadyRequested;
import com.evlavia.evlavia.model.MyMighty;
import com.evlavia.evlavia.model.RegisterData;
import com.evlavia.evlavia.model.TakeData;
import com.evlavia.evlavia.model.TakeRequest;
import com.evlavia.evlavia.model.TakesUserRequests;
import com.evlavia.evlavia.model.UpdateMobileBloodGroup;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.model_blood.BloodDonorsList;
import com.evlavia.evlavia.model_blood.BloodRequestsList;
import com.evlavia.evlavia.model_blood.BloodUserDetail;
import com.evlavia.evlavia.model_volunteer.IsAlreadyJoined;
import com.evlavia.evlavia.model_volunteer.JoinLeaveRequest;
import com.evlavia.evlavia.model_volunteer.JoinedVolunteersList;
import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyData;
import com.evlavia.evlavia.model_volunteer.VolunteerMyMightyJoinedData;
import com.evlavia.evlavia.model_volunteer.VolunteerMyProgReqList;
import com.evlavia.evlavia.model_volunteer.VolunteerNearList;
import com.evlavia.evlavia.model_volunteer.VolunteerRequestsList;
import com.evlavia.evlavia.model_volunteer.VolunteerUserDetail;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitApi {

    /**
     * Sends email, name and fcm_id together in one POST and parses the reply as EmailCheck.
     */
    @FormUrlEncoded
    @POST("email_exist.php")
    Call<EmailCheck> getEmailCheck(@Field("email") String email,@Field("name") String name,@Field("fcm_id") String fcm_id);

    /**
     * Uses the same EmailCheck type as email_exist.php, so both scripts' replies must fit one
     * model.
     */
    @FormUrlEncoded
    @POST("update_fcm_id.php")
    Call<EmailCheck> getUpdateFcmIdCheck(@Field("email") String email, @Field("fcm_id") String fcm_id);


    /**
     * Takes ten String arguments in a fixed order. Swapping two of them still compiles: passing
     * longitude in the latitude slot silently posts the values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("user_registration.php")
    Call<RegisterData> getRegister(@Field("name") String name,@Field("email") String email,@Field("mobile") String mobile,@Field("latitude") String latitude,@Field("longitude") String longitude,
                                   @Field("area") String area,@Field("gender") String gender,@Field("blood_group") String blood_group,@Field("dob") String dob,@Field("image_url") String image_url);

    /**
     * Replies from ask_product, upload_product and the blood and volunteer posting scripts are all
     * parsed as RegisterData.
     */
    @FormUrlEncoded
    @POST("ask_product.php")
    Call<RegisterData> getAskProduct(@Field("title") String title, @Field("description") String description, @Field("asked_time") String asked_time,
                                     @Field("latitude") String latitude,
                                     @Field("longitude") String longitude, @Field("user_id") String user_id, @Field("image_url") String image_url);

    /**
     * Unlike getAskProduct, this sends item_condition where that sends description, and
     * uploaded_time where that sends asked_time.
     */
    @FormUrlEncoded
    @POST("upload_product.php")
    Call<RegisterData> getUploadProduct(@Field("title") String title, @Field("item_condition") String item_condition, @Field("uploaded_time") String uploaded_time,
                                     @Field("latitude") String latitude,
                                     @Field("longitude") String longitude, @Field("user_id") String user_id, @Field("image_url") String image_url);




    /**
     * Paging here uses the keys start and end, while the blood and volunteer lists send start and
     * limit. Callers must pass whichever pair the target script reads.
     */
    @FormUrlEncoded
    @POST("get_all_takes.php")
    Call<TakeData> getAllTakes(@Field("latitude") String latitude, @Field("longitude") String longitude,@Field("radius") String radius,@Field("start") String start,@Field("end") String end);

    @FormUrlEncoded
    @POST("get_all_asks.php")
    Call<GiveData> getAllAsks(@Field("latitude") String latitude, @Field("longitude") String longitude,@Field("radius") String radius,@Field("start") String start,@Field("end") String end);

    /**
     * Sends both the uploader's id and the requester's id, plus the requester's location and the
     * time of the request.
     */
    @FormUrlEncoded
    @POST("take_request.php")
    Call<TakeRequest> takeRequest(@Field("take_id") String take_id,@Field("uploaded_user_id") String uploaded_user_id,@Field("requested_user_id") String requested_user_id,@Field("latitude") String latitude,@Field("longitude") String longitude,
            @Field("requested_time") String requested_time);

    @FormUrlEncoded
    @POST("ask_confirmation.php")
    Call<AskConfirmation> askConfirmation(@Field("ask_id") String ask_id,@Field("confirmed_userid") String confirmed_userid);

    /**
     * The reply is parsed as IsAlreadyRequested, the same type that getIsAlreadyReq returns.
     */
    @FormUrlEncoded
    @POST("takes_req_confirmation.php")
    Call<IsAlreadyRequested> getConfirmTakeReq(@Field("take_id") String take_id, @Field("confirmed_to_userid") String confirmed_to_userid);

    @FormUrlEncoded
    @POST("get_all_user_takes.php")
    Call<MyMighty> getUserDonations(@Field("user_id") String user_id, @Field("start") String start, @Field("end") String end);

    @FormUrlEncoded
    @POST("get_all_user_asks.php")
    Call<MyMighty> getUserReceived(@Field("user_id") String user_id, @Field("start") String start, @Field("end") String end);

    /**
     * The key is askid with no underscore, while askConfirmation sends ask_id. The keys must match
     * the server exactly.
     */
    @FormUrlEncoded
    @POST("is_already_confirmed.php")
    Call<IsAlreadyConfirmed> getIsAlreadyCon(@Field("askid") String askid);

    /**
     * Sends userid and takeid without underscores, unlike the take_id key used by takeRequest.
     */
    @FormUrlEncoded
    @POST("is_already_requested.php")
    Call<IsAlreadyRequested> getIsAlreadyReq(@Field("userid") String userid,@Field("takeid") String takeid);

    @FormUrlEncoded
    @POST("get_all_takes_user_req_list.php")
    Call<TakesUserRequests> getUsersTakesRequests(@Field("take_id") String take_id);

    @FormUrlEncoded
    @POST("get_user_details.php")
    Call<UserDetail> getUserDetail(@Field("userid") String userid);

    /**
     * Identifies the user by email and sends mobile, blood_group, type and both coordinates in one
     * request.
     */
    @FormUrlEncoded
    @POST("update_mob_bg.php")
    Call<UpdateMobileBloodGroup> getUpdateMobileBloodGroup(@Field("email") String email,@Field("mobile") String mobile,@Field("blood_group") String blood_group,@Field("type") String type,
                                                           @Field("latitude") String latitude,@Field("longitude") String longitude);

    /**
     * Posts reg_id, title and message as three separate form keys and parses the reply as
     * FcmResponse.
     */
    @FormUrlEncoded
    @POST("push/servertofirebase.php")
    Call<FcmResponse> getPushFcm(@Field("reg_id") String reg_id, @Field("title") String title,@Field("message") String message);


    /**
     * Uses asked_time as its time key, the same key getAskProduct sends.
     */
    @FormUrlEncoded
    @POST("blood/blood_request.php")
    Call<RegisterData> getReqBlood(@Field("title") String title, @Field("blood_group") String blood_group, @Field("asked_time") String asked_time,
                                         @Field("latitude") String latitude,
                                         @Field("longitude") String longitude, @Field("user_id") String user_id, @Field("image_url") String image_url);


    /**
     * Paging here sends start and limit rather than start and end.
     */
    @FormUrlEncoded
    @POST("blood/get_blood_requested_list.php")
    Call<BloodRequestsList> getAllBloodRequests(@Field("latitude") String latitude, @Field("longitude") String longitude, @Field("radius") String radius, @Field("start") String start,
                                              @Field("limit") String limit);


    /**
     * Takes the same three keys (userid, status, type) as getVolunteerUserDetail, but posts to the
     * blood script.
     */
    @FormUrlEncoded
    @POST("blood/blood_user_details.php")
    Call<BloodUserDetail> getBloodUserDetail(@Field("userid") String userid, @Field("status") String status, @Field("type") String type);

    @FormUrlEncoded
    @POST("blood/get_blood_donors_list.php")
    Call<BloodDonorsList> getAllDonors(@Field("latitude") String latitude, @Field("longitude") String longitude, @Field("radius") String radius, @Field("start") String start,
                                                @Field("limit") String limit);

    /**
     * Its nine keys match the fields of VolunteerRequestsList.VolunteerRequestsBean apart from id
     * and volunteers_joined. The volunteer count and the closing date are posted as raw text.
     */
    @FormUrlEncoded
    @POST("volunteer/volunteer_request.php")
    Call<RegisterData> getReqVolunteer(@Field("title") String title, @Field("description") String description, @Field("volunteers_required") String volunteers_required,
                                               @Field("last_date_to_join") String last_date_to_join,@Field("uploaded_time") String uploaded_time,
                                       @Field("latitude") String latitude, @Field("longitude") String longitude,
                                       @Field("uploaded_user_id") String uploaded_user_id, @Field("image_url") String image_url);

    @FormUrlEncoded
    @POST("volunteer/get_volunteer_requests.php")
    Call<VolunteerRequestsList> getAllVolunteerRequests(@Field("latitude") String latitude, @Field("longitude") String longitude, @Field("radius") String radius, @Field("start") String start,
                                                @Field("limit") String limit);


    @FormUrlEncoded
    @POST("volunteer/volunteer_user_detail.php")
    Call<VolunteerUserDetail> getVolunteerUserDetail(@Field("userid") String userid, @Field("status") String status, @Field("type") String type);


    /**
     * The Java parameter is named userid, but the key sent is user_id.
     */
    @FormUrlEncoded
    @POST("volunteer/is_already_joined.php")
    Call<IsAlreadyJoined> getIsVolAlreadyJoined(@Field("vol_post_id") String vol_post_id, @Field("user_id") String userid);

    @FormUrlEncoded
    @POST("volunteer/get_all_join_req_vol_list.php")
    Call<VolunteerMyProgReqList> getVolMyProgReqs(@Field("vol_post_id") String vol_post_id);

    /**
     * Joining and leaving share this one script. Only the join_leave_status value sent with the
     * otherwise identical keys tells them apart.
     */
    @FormUrlEncoded
    @POST("volunteer/join_leave_volunteer.php")
    Call<JoinLeaveRequest> joinLeaveVolRequest(@Field("vol_post_id") String vol_post_id,
                                               @Field("uploaded_user_id") String uploaded_user_id,
                                               @Field("joining_user_id") String joining_user_id,
                                               @Field("latitude") String latitude,
                                               @Field("longitude") String longitude,
                                               @Field("agreed_time") String agreed_time,
                                               @Field("join_leave_status") String join_leave_status);

    @FormUrlEncoded
    @POST("volunteer/get_my_programs.php")
    Call<VolunteerMyMightyData> getMyVolunteerPrograms(@Field("user_id") String user_id, @Field("start") String start, @Field("limit") String limit);


    /**
     * The user key here is joined_user_id, whereas getMyVolunteerPrograms sends user_id.
     */
    @FormUrlEncoded
    @POST("volunteer/get_my_joined_programs.php")
    Call<VolunteerMyMightyJoinedData> getMyJoinedPrograms(@Field("joined_user_id") String joined_user_id, @Field("start") String start, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("volunteer/get_joined_volunteers_list.php")
    Call<JoinedVolunteersList> getJoinedVolunteersList(@Field("vol_post_id") String vol_post_id, @Field("start") String start,
                                              @Field("limit") String limit);


    /**
     * Posts the same five keys as getAllDonors, but to the volunteer script.
     */
    @FormUrlEncoded
    @POST("volunteer/get_near_volunteers.php")
    Call<VolunteerNearList> getNearVolunteers(@Field("latitude") String latitude, @Field("longitude") String longitude, @Field("radius") String radius,
                                              @Field("start") String start,
                                              @Field("limit") String limit);

}
