/*
 * Shows one entity's detail page, with its image, name, hashtags and description and an owner
 * phone number that is hidden at first. A logged-in user can also like or unlike the entity. The
 * id comes from the ID argument, and creating the fragment fetches the detail. Each like or unlike
 * reloads the detail when it completes, so the like state and the bookmark tint follow the server.
 * Every network call shows the host activity's loading indicator and hides it in its callbacks,
 * and the phone card does nothing until a detail with a phone number has arrived.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.Entity_like;
import com.ixlemex.domain.models.GetEntityDetailRequest;
import com.ixlemex.domain.models.GetEntityDetailResponse;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.DataProvider;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class Fragment_hashtag_new_detail extends Fragment {
    private View view;

    private ImageView img_one_picture;
    private TextView txt_title;
    private TextView txt_related_hashtags;
    private TextView description;
    private CardView contact_lay;
    private RelativeLayout bookmark ;
    private ImageView img_like;
    private TextView txt_content;
    private ImageView img_back_press;

    /**
     * The entity id read from the arguments; every request on this page uses it.
     */
    private String id = "" ;
    /**
     * Filled only from the detail response and empty until then.
     */
    private String phone_number = "" ;
    /**
     * Mirrors the like flag of the last loaded detail and decides whether the bookmark sends a
     * like or an unlike.
     */
    private boolean is_like = false ;
    /**
     * Set by the first enabled click on the phone card and never cleared, so the number is
     * revealed once per fragment instance.
     */
    private boolean is_call = false ;
    /**
     * Read once when the widgets are bound; a later login does not show the bookmark.
     */
    private boolean is_login = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_ads_detail_new, container, false);
        // getArguments() is dereferenced directly, so the fragment needs an arguments bundle. A
        // missing ID key leaves id null.
        id = getArguments().getString("ID");
        // registerWidgets also starts the detail request, before setListeners attaches the click
        // handlers.
        registerWidgets(view);
        setListeners();
        return view;
    }

    private void registerWidgets(View view)
    {
        is_login = AppStore.getIsLogin();
        img_one_picture = view.findViewById(R.id.img_one_picture);
        txt_title = view.findViewById(R.id.txt_title);
        txt_related_hashtags = view.findViewById(R.id.txt_related_hashtags);
        description = view.findViewById(R.id.description);
        contact_lay = view.findViewById(R.id.ads_info_card);
        bookmark = view.findViewById(R.id.bookmark);
        // The bookmark is visible only to a logged-in user, so like and unlike calls can only come
        // from that state.
        if (is_login)
        {
            bookmark.setVisibility(View.VISIBLE);
        } else {
            bookmark.setVisibility(View.GONE);
        }
        img_like = view.findViewById(R.id.img_like);
        txt_content = view.findViewById(R.id.txt_content);
        // Disabled here and enabled only when a detail carries a phone number; the card's click
        // handler uses this as its gate.
        txt_content.setEnabled(false);

        img_back_press = view.findViewById(R.id.img_back_press);
        get_detail(id);


    }

    private void setListeners()
    {
        img_back_press.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });
        contact_lay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // first click reveals the number, later clicks open the dialer; neither before the
                // detail has brought a number
                if (!txt_content.isEnabled())
                {
                    return;
                }
                if (!is_call)
                {
                    is_call = true;
                    txt_content.setText(StringUtils.faString(phone_number));
                } else
                    {
                    is_call = true;
                    // Opens the dialer with the number filled in; ACTION_DIAL does not place the
                    // call itself.
                    Intent dialIntent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
                    startActivity(dialIntent);
                }
            }
        });

        // Chooses by the cached like flag. is_like is not flipped here; it changes only when the
        // reload after the call brings back the server's flag.
        bookmark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (is_like)
                {
                    diss_like(id);
                } else {
                    like_ads(id);
                }
            }
        });

    }

    private void get_detail(String _id) {

        // Each callback checks getActivity() because a response can arrive after the fragment has
        // been detached; a detached fragment shows nothing of it. The cast assumes the host is
        // always MainActivity_search_alak.
        if(getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }

        GetEntityDetailRequest getEntityDetailRequest = new GetEntityDetailRequest();
        getEntityDetailRequest.setId(_id);
        DataProvider dataProvider = new DataProvider();
        Observable<GetEntityDetailResponse> observable = dataProvider.get_entity(getEntityDetailRequest);
        observable.subscribe(new DisposableObserver<GetEntityDetailResponse>() {
            @Override
            public void onNext(GetEntityDetailResponse getEntityDetailResponse) {


                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();

                }

                // Fields are filled only on success and while the fragment is attached. A failed
                // response changes nothing except the loading indicator.
                if (getEntityDetailResponse.getSuccess() && getActivity() != null) {

                    // A null address leaves the image untouched. A non-empty address is loaded
                    // centre-cropped after the host prefix, and an empty one still goes through
                    // Glide with the placeholder drawable shown.
                    if(getEntityDetailResponse.getData().getImageAddress() != null)
                    {
                        if(!getEntityDetailResponse.getData().getImageAddress().isEmpty())
                        {
                            Glide.with(getActivity())
                                    .load("https://media-host.example" + getEntityDetailResponse.getData().getImageAddress())
                                    .centerCrop()
                                    .into(img_one_picture);
                        }else
                        {
                            Glide.with(getActivity())
                                    .load("https://media-host.example" + getEntityDetailResponse.getData().getImageAddress())
                                    .placeholder(R.drawable.ic_picture_default)
                                    .into(img_one_picture);
                        }

                    }

                    if(getEntityDetailResponse.getData().getName() != null)
                    {
                        txt_title.setText(getEntityDetailResponse.getData().getName());
                    }

                    if(getEntityDetailResponse.getData().getHashtags() != null)
                    {
                        // Appending to an empty string turns the value into a String whatever type
                        // getHashtags returns. Newlines are then removed and a space is put before
                        // each #, so "#food\n#cafe" becomes " #food #cafe".
                        String temp = "" ;
                        temp += getEntityDetailResponse.getData().getHashtags();
                        temp= temp.replace("\n", "");
                        txt_related_hashtags.setText(temp.replaceAll("#"," #"));
                    }

                    if(getEntityDetailResponse.getData().getDescription() != null)
                    {
                        description.setText(getEntityDetailResponse.getData().getDescription());
                    }

                    // Only a non-null number enables the phone card; without one, clicks on the
                    // card do nothing.
                    if(getEntityDetailResponse.getData().getPossesserCellpone() != null)
                    {
                        phone_number =  getEntityDetailResponse.getData().getPossesserCellpone();
                        txt_content.setEnabled(true);
                    }

                    // The like flag and the bookmark tint are set together: yellow when liked,
                    // white otherwise.
                    if(getEntityDetailResponse.getData().isLike())
                    {
                        is_like = true;
                        img_like.setColorFilter(getActivity().getResources().getColor(R.color.colorYellow));
                    }else
                    {
                        is_like = false;
                        img_like.setColorFilter(getActivity().getResources().getColor(R.color.white));
                    }

                }

            }

            // Hides the loading indicator and shows a fixed error toast; the page keeps whatever
            // it showed before.
            @Override
            public void onError(Throwable e) {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }

            }

            // Hides the loading indicator again, so it clears even when no item was emitted.
            @Override
            public void onComplete()
            {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }


            }
        });
    }


    /**
     * Sends a like for the entity. onNext only confirms it with a toast, and onComplete reloads
     * the detail, which sets is_like and the tint from the server's answer. On error the indicator
     * is hidden and nothing is reloaded.
     */
    private void like_ads(String _id) {

        if(getActivity() != null)
        {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }


        Entity_like entity_like = new Entity_like();
        entity_like.setEntity_id(_id);
        DataProvider dataProvider = new DataProvider();
        Observable<JsonObject> observable = dataProvider.make_entity_like(entity_like);
        observable.subscribe(new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject _response)
            {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.add_favorite));
                }
            }

            @Override
            public void onError(Throwable e)
            {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }

            @Override
            public void onComplete() {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // Reloads with the id field rather than the _id parameter; the bookmark handler
                // passes the same value.
                get_detail(id+"");
            }
        });
    }

    /**
     * Works like like_ads but uses the unlike endpoint and the remove-from-favorite toast;
     * onComplete likewise reloads the detail.
     */
    private void diss_like(String _id) {

        if(getActivity() != null)
        {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }
        Entity_like entity_like = new Entity_like();
        entity_like.setEntity_id(_id);
        DataProvider dataProvider = new DataProvider();
        Observable<JsonObject> observable = dataProvider.make_entity_unlike(entity_like);
        observable.subscribe(new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject _response) {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.remove_from_favorite));
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }

            @Override
            public void onComplete() {
                if(getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                get_detail(id+"");

            }
        });
    }
}
