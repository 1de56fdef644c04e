/*
 * Wraps the Retrofit interface Apis, one public method per server call. Each method builds the
 * client from base_url when it is called and reads the token from AppStore at that moment, not at
 * subscription. The returned Observable is cold, so no request is sent until a caller subscribes.
 * Replies come back as the Gson model classes; like, unlike, the following add and remove calls,
 * and upload return a raw JsonObject whose keys callers read by name.
 */
package com.ixlemex.domain.webService;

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
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.webService.api.Apis;
import com.ixlemex.domain.webService.utils.Domain;
import com.google.gson.JsonObject;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's half of every server call. Each method sends the stored token where the call takes
 * one, subscribes on an io thread and delivers the reply on the main thread.
 */
public class DataProvider {

    /**
     * The server's address: the ixlemex.base_url system property, or the backend stand-in on this
     * machine.
     */
    public static String base_url = System.getProperty("ixlemex.base_url", "http://localhost:8480/");

    /**
     * Reads base_url on every call, so reassigning the static field, as AppStart does before
     * launching a screen, redirects every later request.
     */
    private Apis api() {
        return Domain.getApiClient(base_url);
    }

    /**
     * subscribeOn puts the HTTP work on the io pool whichever thread subscribes. observeOn moves
     * onNext, onError and onComplete to the main thread so subscribers can touch views; without
     * it, callbacks would arrive on an io thread.
     */
    private <T> Observable<T> on_main(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * get_otp and login run before any token exists, so neither sends one. Every other method here
     * reads AppStore.getToken(), except seek_entities and the two token-free variants below.
     */
    public Observable<SendMobileResponse> get_otp(SendMobileRequest request) {
        return on_main(api().get_otp(request));
    }

    public Observable<SendMobileResponse> login(SendOtpRequest request) {
        return on_main(api().login(request));
    }

    public Observable<SendMobileResponse> logout() {
        // The token is read here, so clearing AppStore after calling logout but before subscribing
        // does not change what is sent.
        return on_main(api().logout(AppStore.getToken()));
    }

    /**
     * search_entities, seek_entities and get_entityes all post a Hashtags body and share the
     * Hashtag_Search_Response shape; seek_entities alone goes without a token.
     */
    public Observable<Hashtag_Search_Response> search_entities(Hashtags hashtags) {
        return on_main(api().search_entities(AppStore.getToken(), hashtags));
    }

    public Observable<Hashtag_Search_Response> seek_entities(Hashtags hashtags) {
        return on_main(api().seek_entities(hashtags));
    }

    public Observable<Hashtag_Search_Response> get_entityes(Hashtags hashtags) {
        return on_main(api().get_entityes(AppStore.getToken(), hashtags));
    }

    public Observable<GetEntityDetailResponse> get_entity(GetEntityDetailRequest request) {
        return on_main(api().get_entity(AppStore.getToken(), request));
    }

    /**
     * The five user lists send no body, only the token, and reuse the search reply type.
     */
    public Observable<Hashtag_Search_Response> get_user_confirmed() {
        return on_main(api().get_user_confirmed(AppStore.getToken()));
    }

    public Observable<Hashtag_Search_Response> get_user_favorited_entities() {
        return on_main(api().get_user_favorited_entities(AppStore.getToken()));
    }

    public Observable<Hashtag_Search_Response> get_user_pending_entities() {
        return on_main(api().get_user_pending_entities(AppStore.getToken()));
    }

    public Observable<Hashtag_Search_Response> get_user_rejected_entities() {
        return on_main(api().get_user_rejected_entities(AppStore.getToken()));
    }

    public Observable<Hashtag_Search_Response> get_user_unconfirmed_entities() {
        return on_main(api().get_user_unconfirmed_entities(AppStore.getToken()));
    }

    /**
     * Like and unlike send the same Entity_like body and differ only in the Apis method called.
     */
    public Observable<JsonObject> make_entity_like(Entity_like entity_like) {
        return on_main(api().make_entity_like(AppStore.getToken(), entity_like));
    }

    public Observable<JsonObject> make_entity_unlike(Entity_like entity_like) {
        return on_main(api().make_entity_unlike(AppStore.getToken(), entity_like));
    }

    /**
     * For followed hashtags, reading returns GetHashtagsRequest, adding posts a
     * CheckHashtagsRequest, and removing posts a GetEntityDetailRequest holding an id.
     */
    public Observable<GetHashtagsRequest> get_following_user_hashtags() {
        return on_main(api().get_following_user_hashtags(AppStore.getToken()));
    }

    public Observable<JsonObject> add_following_user_hashtags(CheckHashtagsRequest request) {
        return on_main(api().add_following_user_hashtags(AppStore.getToken(), request));
    }

    public Observable<JsonObject> remove_following_user_hashtags(GetEntityDetailRequest request) {
        return on_main(api().remove_following_user_hashtags(AppStore.getToken(), request));
    }

    /**
     * Three hashtag rankings share the LastTenHasdhtags reply, and each takes only the token.
     */
    public Observable<LastTenHasdhtags> most_ten_hashtags() {
        return on_main(api().most_ten_hashtags(AppStore.getToken()));
    }

    public Observable<LastTenHasdhtags> last_ten_user_hashtags() {
        return on_main(api().last_ten_user_hashtags(AppStore.getToken()));
    }

    public Observable<LastTenHasdhtags> most_ten_user_hashtags() {
        return on_main(api().most_ten_user_hashtags(AppStore.getToken()));
    }

    public Observable<GetUserProfileResponse> get_profile() {
        return on_main(api().get_profile(AppStore.getToken()));
    }

    /**
     * Unlike get_profile, this returns the charge alone, at the top level of its reply.
     */
    public Observable<GetUserChargeResponse> get_user_charge() {
        return on_main(api().get_user_charge(AppStore.getToken()));
    }

    public Observable<GetAlakMessagesresponse> get_user_messages() {
        return on_main(api().get_user_messages(AppStore.getToken()));
    }

    /**
     * make_message_read replies with the same type as get_user_messages.
     */
    public Observable<GetAlakMessagesresponse> make_message_read(MakeMesageReadRequest request) {
        return on_main(api().make_message_read(AppStore.getToken(), request));
    }

    public Observable<Get_user_recipt_response> get_user_receipts() {
        return on_main(api().get_user_receipts(AppStore.getToken()));
    }

    /**
     * Posts the charge amount with the token. The reply class is the one the token-free
     * insert_entity also uses.
     */
    public Observable<AddNewHashtagRespnse> get_bank_url(AddChargeRequest request) {
        return on_main(api().get_bank_url(AppStore.getToken(), request));
    }

    /**
     * Overload chosen by argument type: a Hashtags argument lands here and sends the token and a
     * page, while a CheckHashtagsRequest goes to the overload below and posts only the hashtags
     * string.
     */
    public Observable<CheckHashtagsResponse> check_hashtags(Hashtags hashtags) {
        return on_main(api().check_hashtags(AppStore.getToken(), hashtags));
    }

    /**
     * The old screens' check, sent without a token.
     */
    public Observable<CheckHashtagsResponse> check_hashtags(CheckHashtagsRequest request) {
        return on_main(api().check_hashtags(request));
    }

    /**
     * add_new_hashtag and insert_entity post the same AddNewHashtagRequest. They differ in the
     * Apis overload called, the token argument and the reply class.
     */
    public Observable<HashtagRespnse> add_new_hashtag(AddNewHashtagRequest request) {
        return on_main(api().add_new_hashtag(AppStore.getToken(), request));
    }

    /**
     * The old screens' insert_entity, sent without a token.
     */
    public Observable<AddNewHashtagRespnse> insert_entity(AddNewHashtagRequest request) {
        // Calls the one-argument Apis.add_new_hashtag, so the request carries no token.
        return on_main(api().add_new_hashtag(request));
    }

    /**
     * Uploads a picture: type "entity" with the entity's id, or "profile" for the user's own.
     */
    public Observable<JsonObject> upload_file(File file, String entity_id, String type) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // entity_id and type go as plain-text parts. RequestBody.create dereferences the string at
        // once, so a null entity_id throws here when the method is called, even for a profile
        // upload, instead of reaching onError.
        return on_main(api().upload_file(AppStore.getToken(), part,
                RequestBody.create(MediaType.parse("text/plain"), entity_id),
                RequestBody.create(MediaType.parse("text/plain"), type)));
    }

    public Observable<GetprofileREsponse> update_profile(Update_profile update_profile) {
        // Posts only perfect_name, and the reply holds the profile as a bare UserProfile.
        return on_main(api().update_profile(AppStore.getToken(), update_profile));
    }
}
