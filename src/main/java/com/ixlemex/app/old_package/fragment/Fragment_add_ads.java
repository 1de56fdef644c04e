/*
 * Runs the older ad form inside MainActivity, which every host cast here requires. Typed hashtags
 * are checked first, and a successful answer becomes a Check_adapter and its static items list.
 * Submitting needs a name, a non-empty checked list and an 11-character phone. It rebuilds the
 * hashtag string from the items, stops at the first disallowed tag, and sends the insert request
 * with the phone. After a successful insert, a picked picture is uploaded against the returned id;
 * then a toast is shown and the host switches to Fragment_home.
 */
package com.ixlemex.app.old_package.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.R;
import com.ixlemex.app.old_package.MainActivity;
import com.ixlemex.app.old_package.adapters.Check_adapter;
import com.ixlemex.domain.models.AddNewHashtagRequest;
import com.ixlemex.domain.models.AddNewHashtagRespnse;
import com.ixlemex.domain.models.CheckHashtagData;
import com.ixlemex.domain.models.CheckHashtagsRequest;
import com.ixlemex.domain.models.CheckHashtagsResponse;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.DataProvider;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.File;

import io.reactivex.observers.DisposableObserver;

/**
 * Ad form of the old screens, used without an account: the hashtags are checked without a token,
 * then the entity is inserted with the phone typed here and its picture uploaded.
 */
public class Fragment_add_ads extends Fragment {
    /**
     * Request code for the picture picker; it differs from the codes used by the other
     * picture-picking screens (1001 and 1002).
     */
    private static final int PICK_IMAGE = 1003;

    private View view;
    private ImageView img_ads;
    private EditText edt_name, edt_description, edt_phone, edt_hashtag;
    private TextView txt_check;
    private RecyclerView recycler_hashtag;
    private CardView submit_card;
    private Check_adapter check_adapter;
    private File picture;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_ads, container, false);
        // The listeners are attached at the end of register_widgets rather than here.
        register_widgets(view);
        return view;
    }

    private void register_widgets(View view) {
        img_ads = view.findViewById(R.id.img_ads);
        edt_name = view.findViewById(R.id.edt_name);
        edt_description = view.findViewById(R.id.edt_description);
        edt_phone = view.findViewById(R.id.edt_phone);
        edt_hashtag = view.findViewById(R.id.edt_hashtag);
        txt_check = view.findViewById(R.id.txt_check);
        recycler_hashtag = view.findViewById(R.id.recycler_hashtag);
        recycler_hashtag.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        submit_card = view.findViewById(R.id.submit_card);
        setListeners();
    }

    private void setListeners() {
        img_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity's onActivityResult hands the picked picture to handleCropResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                getActivity().startActivityForResult(intent, PICK_IMAGE);
            }
        });
        txt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hashtags = StringUtils.forbidden_chars(edt_hashtag.getText().toString(), getActivity());
                // Text made only of '#' and spaces is ignored without a message, and this form
                // makes no network check before the request.
                if (!hashtags.replace("#", "").trim().isEmpty()) {
                    check_hashtags(hashtags);
                }
            }
        });
        submit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null test on check_adapter covers submitting before any check has succeeded.
                // The items list is static on Check_adapter, and an empty list blocks submission
                // just like a missing name.
                if (edt_name.getText().toString().trim().isEmpty() || check_adapter == null || Check_adapter.items.isEmpty()) {
                    Toast.makeText(getActivity(), "نام و هشتگ‌های آگهی را وارد کنید", Toast.LENGTH_SHORT).show();
                } else if (edt_phone.getText().toString().length() != 11) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_currect_number), Toast.LENGTH_SHORT).show();
                } else {
                    insert_entity();
                }
            }
        });
    }

    private void check_hashtags(String hashtags) {
        ((MainActivity) getActivity()).show_loading();
        CheckHashtagsRequest request = new CheckHashtagsRequest();
        request.setHashtags(hashtags);
        // An unsuccessful answer leaves the previous list in place and shows nothing, because only
        // success is handled in onNext.
        new DataProvider().check_hashtags(request).subscribe(new DisposableObserver<CheckHashtagsResponse>() {
            @Override
            public void onNext(CheckHashtagsResponse response) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hide_loading();
                if (response.getSuccess()) {
                    check_adapter = new Check_adapter(response.getData(), getActivity(), false);
                    recycler_hashtag.setAdapter(check_adapter);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hide_loading();
                Toast.makeText(getActivity(), "مشکلی پیش آمده", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void insert_entity() {
        String hashtags = "";
        // A null allow value counts as allowed; the first explicit false shows a toast and stops
        // before any request. Otherwise the string becomes, for example, "#a #b" after trim.
        for (CheckHashtagData data : Check_adapter.items) {
            if (data.getAllow() != null && !data.getAllow()) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.forbiden) + " #" + data.getHashtagss(), Toast.LENGTH_SHORT).show();
                return;
            }
            hashtags += "#" + data.getHashtagss() + " ";
        }
        ((MainActivity) getActivity()).show_loading();
        AddNewHashtagRequest request = new AddNewHashtagRequest();
        request.setName(edt_name.getText().toString());
        request.setDescription(edt_description.getText().toString());
        request.setHashtags(hashtags.trim());
        // Unlike the signed-in form, the request carries the phone typed on this screen.
        request.setPhone(edt_phone.getText().toString());
        new DataProvider().insert_entity(request).subscribe(new DisposableObserver<AddNewHashtagRespnse>() {
            @Override
            public void onNext(AddNewHashtagRespnse response) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hide_loading();
                // A failed insert shows the server's message; on success the response data is the
                // entity id the picture is uploaded against.
                if (!response.getSuccess()) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (picture != null) {
                    upload_file(response.getData());
                } else {
                    done();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hide_loading();
                Toast.makeText(getActivity(), "مشکلی پیش آمده", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void upload_file(String entity_id) {
        ((MainActivity) getActivity()).show_loading();
        new DataProvider().upload_file(picture, entity_id, "entity").subscribe(new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hide_loading();
                // The body of the upload answer is not read; any onNext counts as done.
                done();
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hide_loading();
                Toast.makeText(getActivity(), "مشکلی پیش آمده", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shows the success toast and replaces the form with Fragment_home through MainActivity.
     */
    private void done() {
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.your_request_was_success), Toast.LENGTH_SHORT).show();
        ((MainActivity) getActivity()).loadFragment(new Fragment_home());
    }

    /**
     * Receives the picture picked through MainActivity's activity result and keeps it for upload.
     */
    public void handleCropResult(Intent data) throws Exception {
        // A cancelled pick brings a null intent or no URI, and any earlier picture is then kept.
        if (data == null || data.getData() == null) {
            return;
        }
        // The picked content is stored through save_picture under the name ads_picture.jpg. That
        // File is uploaded only after a successful insert, and exceptions from here reach the host
        // that called this method.
        picture = AppUtiles.save_picture(getActivity(), data.getData(), "ads_picture.jpg");
        Glide.with(this).load(picture).centerCrop().into(img_ads);
    }
}
