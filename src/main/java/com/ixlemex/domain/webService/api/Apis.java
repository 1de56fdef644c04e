/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to a POST on a
 * relative path under the base URL the client was built with, and returns an RxJava Observable
 * that emits the parsed response body. Most calls carry a caller-supplied session string in a
 * "token" header. Ping, get_otp, login, one check_hashtags overload, one add_new_hashtag overload
 * and seek_entities send no token.
 */
package com.ixlemex.domain.webService.api;

import com.ixlemex.domain.models.AddChargeRequest;
import com.ixlemex.domain.models.AddNewHashtagRequest;
import com.ixlemex.domain.models.AddNewHashtagRespnse;
import com.ixlemex.domain.models.CheckHashtagsRequest;
import com.ixlemex.domain.models.CheckHashtagsResponse;
import com.ixlemex.domain.models.Entity_like;
import com.ixlemex.domain.models.GetAlakMessagesresponse;
import com.ixlemex.domain.models.GetEntityDetailRequest;
import com.ixlemex.domain.models.GetEntityDetailResponse;
import com.ixlemex.domain.models.GetHashtagsRequest;
import com.ixlemex.domain.models.GetUserChargeResponse;
import com.ixlemex.domain.models.GetUserProfileResponse;
import com.ixlemex.domain.models.Get_user_recipt_response;
import com.ixlemex.domain.models.GetprofileREsponse;
import com.ixlemex.domain.models.HashtagRespnse;
import com.ixlemex.domain.models.Hashtag_Search_Response;
import com.ixlemex.domain.models.Hashtags;
import com.ixlemex.domain.models.LastTenHasdhtags;
import com.ixlemex.domain.models.MakeMesageReadRequest;
import com.ixlemex.domain.models.SendMobileRequest;
import com.ixlemex.domain.models.SendMobileResponse;
import com.ixlemex.domain.models.SendOtpRequest;
import com.ixlemex.domain.models.Update_profile;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Apis {

    /**
     * Posts the given string as the request body. The reply stays a raw JsonObject, so the caller
     * reads whatever fields it needs.
     */
    @Headers("Accept: application/json")
    @POST("ping")
    Observable<JsonObject> ping(@Body String ping);


    /**
     * Takes no token, so it can run before any session exists. The reply type is shared with login
     * and logout.
     */
    @POST("otp")
    Observable<SendMobileResponse> get_otp(@Body SendMobileRequest sendMobileRequest);


    @POST("login")
    Observable<SendMobileResponse> login(@Body SendOtpRequest sendOtpRequest);


    @POST("logout")
    Observable<SendMobileResponse> logout(@Header("token") String token);

    @Headers("Accept: application/json")
    @POST("get_following_user_hashtags")
    Observable<GetHashtagsRequest> get_following_user_hashtags(@Header("token") String token);



    @POST("search_entities")
    Observable<Hashtag_Search_Response> search_entities(@Header("token") String token, @Body Hashtags hashtags);


    /**
     * Two overloads share the check_hashtags path: this one sends a Hashtags body with a token,
     * and the next sends a CheckHashtagsRequest without one. Java chooses between them by argument
     * types.
     */
    @POST("check_hashtags")
    Observable<CheckHashtagsResponse> check_hashtags(@Header("token") String token,@Body Hashtags hashtags);

    @Headers("Accept: application/json")
    @POST("check_hashtags")
    Observable<CheckHashtagsResponse> check_hashtags(@Body CheckHashtagsRequest hashtags);




    /**
     * The reply is parsed into AddNewHashtagRespnse, so only fields that class declares survive
     * conversion.
     */
    @POST("get_bank_url")
    Observable<AddNewHashtagRespnse> get_bank_url(@Header("token") String token, @Body AddChargeRequest hashtags);



    /**
     * This and the following four calls differ only in path. Each sends the token alone and parses
     * the list into Hashtag_Search_Response.
     */
    @Headers("Accept: application/json")
    @POST("get_user_confirmed_entities")
    Observable<Hashtag_Search_Response> get_user_confirmed(
            @Header("token") String token
    );
    @Headers("Accept: application/json")
    @POST("get_user_favorited_entities")
    Observable<Hashtag_Search_Response> get_user_favorited_entities(
            @Header("token") String token
    );
    @Headers("Accept: application/json")
    @POST("get_user_pending_entities")

    Observable<Hashtag_Search_Response> get_user_pending_entities(
            @Header("token") String token);


    @Headers("Accept: application/json")
    @POST("get_user_rejected_entities")
    Observable<Hashtag_Search_Response> get_user_rejected_entities(@Header("token") String token);


    @Headers("Accept: application/json")
    @POST("get_user_unconfirmed_entities")
    Observable<Hashtag_Search_Response> get_user_unconfirmed_entities(@Header("token") String token);

    /**
     * Like and unlike share the Entity_like body and return a raw JsonObject, so the caller reads
     * the outcome from its fields.
     */
    @Headers("Accept: application/json")
    @POST("make_entity_like")
    Observable<JsonObject> make_entity_like(@Header("token") String token, @Body Entity_like entity_like

    );

    @Headers("Accept: application/json")
    @POST("make_entity_unlike")
    Observable<JsonObject> make_entity_unlike(@Header("token") String token, @Body Entity_like entity_like

    );

    @Headers("Accept: application/json")
    @POST("get_entity")
    Observable<GetEntityDetailResponse> get_entity(@Header("token") String token, @Body GetEntityDetailRequest getEntityDetailRequest

    );


    /**
     * Removal sends a GetEntityDetailRequest body while adding sends a CheckHashtagsRequest, so
     * the two calls do not send the same shape.
     */
    @Headers("Accept: application/json")
    @POST("remove_following_user_hashtags")
    Observable<JsonObject> remove_following_user_hashtags(@Header("token") String token, @Body GetEntityDetailRequest getEntityDetailRequest
    );


    @Headers("Accept: application/json")
    @POST("add_following_user_hashtags")
    Observable<JsonObject> add_following_user_hashtags(@Header("token") String token, @Body CheckHashtagsRequest addFavoriteRequest
    );
    /**
     * These three calls send only the token and parse into LastTenHasdhtags, differing only in
     * path.
     */
    @POST("most_ten_hashtags")
    Observable<LastTenHasdhtags> most_ten_hashtags(@Header("token") String token );

    @POST("last_ten_user_hashtags")
    Observable<LastTenHasdhtags> last_ten_user_hashtags(@Header("token") String token );

    @POST("most_ten_user_hashtags")
    Observable<LastTenHasdhtags> most_ten_user_hashtags(@Header("token") String token );


    @Headers("Accept: application/json")
    @POST("get_profile")
    Observable<GetUserProfileResponse> get_profile( @Header("token") String token );



    @Headers("Accept: application/json")
    @POST("get_user_charge")
    Observable<GetUserChargeResponse> get_user_charge( @Header("token") String token );
    @Headers("Accept: application/json")
    @POST("get_user_messages")
    Observable<GetAlakMessagesresponse> get_user_messages( @Header("token") String token );

    @Headers("Accept: application/json")
    @POST("get_user_receipts")
    Observable<Get_user_recipt_response> get_user_receipts(@Header("token") String token);


    @Headers("Accept: application/json")
    @POST("make_message_read")
    Observable<GetAlakMessagesresponse> make_message_read(
            @Header("token") String token, @Body MakeMesageReadRequest  makeMesageReadRequest

    );



    /**
     * Sent as multipart: the file part carries its own name and content type from the
     * MultipartBody.Part. The entity_id and type values become named parts built by the caller as
     * RequestBody values.
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("upload_file")
    Observable<JsonObject> upload_file(
            @Header("token") String token,
            @Part MultipartBody.Part file,
            @Part("entity_id") RequestBody entityId,
            @Part("type") RequestBody type


    );


    /**
     * Two overloads post to insert_entity. This one sends no token and parses
     * AddNewHashtagRespnse, while the one below adds the token header and parses HashtagRespnse,
     * so the caller's argument list decides the reply type.
     */
    @Headers("Accept: application/json")
    @POST("insert_entity")
    Observable<AddNewHashtagRespnse> add_new_hashtag(
            @Body AddNewHashtagRequest addNewHashtagRequest

    );

    /**
     * get_entities and seek_entities both take a Hashtags body and return Hashtag_Search_Response.
     * seek_entities sends no token.
     */
    @POST("get_entities")
    Observable<Hashtag_Search_Response> get_entityes(
            @Header("token") String token, @Body Hashtags  addNewHashtagRequest
    );


    @POST("seek_entities")
    Observable<Hashtag_Search_Response> seek_entities( @Body Hashtags hashtags
    );


    @Headers("Accept: application/json")
    @POST("insert_entity")
    Observable<HashtagRespnse> add_new_hashtag(
            @Header("token") String token, @Body AddNewHashtagRequest  addNewHashtagRequest

    );


    /**
     * Only this call parses GetprofileREsponse, whereas get_profile parses GetUserProfileResponse.
     */
    @Headers("Accept: application/json")
    @POST("update_profile")
    Observable<GetprofileREsponse> update_profile(
            @Header("token") String token,
            @Body Update_profile  update_profile


    );

}
