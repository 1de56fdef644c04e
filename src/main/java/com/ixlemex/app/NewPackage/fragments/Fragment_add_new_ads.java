/*
 * Runs the signed-in new-ad form inside a MainActivity_search_alak host, which every cast here
 * requires. The flow is fixed: the typed hashtags go to the check request, and the answer rows
 * become Check_adapter_ and its static items list. total_price sums those items against AppStore's
 * stored charge, and the static is_computing flag blocks submission until a non-empty check has
 * arrived. Submitting rebuilds the hashtag string from the same items and sends the insert
 * request; if a picture was picked, it is then uploaded against the returned entity id. When the
 * device is offline, a retry dialog re-runs whichever of the two requests was blocked.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.Check_adapter_;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.AddNewHashtagRequest;
import com.ixlemex.domain.models.CheckHashtagData;
import com.ixlemex.domain.models.CheckHashtagsResponse;
import com.ixlemex.domain.models.GetDetailRes;
import com.ixlemex.domain.models.HashtagRespnse;
import com.ixlemex.domain.models.Hashtags;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.utiles.Tags;
import com.ixlemex.domain.webService.DataProvider;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.io.File;

import io.reactivex.observers.DisposableObserver;

/**
 * New ad form. The hashtags are checked first and listed with their prices in Check_adapter_; the
 * total is compared with the stored charge. Submitting inserts the entity, then uploads the picture
 * picked through the host's activity result.
 */
public class Fragment_add_new_ads extends Fragment implements MyListener {

    /**
     * True while the hashtags still have to be checked: before the first check and once
     * Check_adapter_ has deleted its last row.
     */
    public static boolean is_computing = true;
    /**
     * Request code for the picture picker; it differs from the codes of the other picture-picking
     * screens shown here (1002 and 1003).
     */
    private static final int PICK_IMAGE = 1001;

    private View view;
    private ImageView img_back_press, img_ads;
    private EditText edt_name, edt_description, edt_search_hashtag_content;
    private RelativeLayout add_hashtags, check_lay;
    private RecyclerView recycler_check;
    private TextView txt_total_price;
    private CardView submit_card;
    private Check_adapter_ check_adapter_;
    /**
     * Stays null until handleCropResult stores a file; after a successful insert it decides
     * between an upload and going straight to the success dialog.
     */
    private File picture;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_new_ads, container, false);
        // The flag is static and outlives any earlier instance of this form, so each new view
        // starts in the state where the hashtags still have to be checked.
        is_computing = true;
        register_widgets(view);
        setListeners();
        return view;
    }

    private void register_widgets(View view) {
        img_back_press = view.findViewById(R.id.img_back_press);
        img_ads = view.findViewById(R.id.img_ads);
        edt_name = view.findViewById(R.id.edt_name);
        edt_description = view.findViewById(R.id.edt_description);
        edt_search_hashtag_content = view.findViewById(R.id.edt_search_hashtag_content);
        add_hashtags = view.findViewById(R.id.add_hashtags);
        check_lay = view.findViewById(R.id.check_lay);
        recycler_check = view.findViewById(R.id.recycler_check);
        recycler_check.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        txt_total_price = view.findViewById(R.id.txt_total_price);
        submit_card = view.findViewById(R.id.submit_card);
    }

    private void setListeners() {
        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        img_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's onActivityResult hands the picked picture to handleCropResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                getActivity().startActivityForResult(intent, PICK_IMAGE);
            }
        });
        add_hashtags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a '#' to whatever is typed, for example "#shoe " becomes "#shoe #". The
                // cursor is then moved to the end so the next tag is typed right after it.
                String s = edt_search_hashtag_content.getText().toString() + "#";
                edt_search_hashtag_content.setText(s);
                edt_search_hashtag_content.requestFocus();
                edt_search_hashtag_content.setSelection(edt_search_hashtag_content.length());
                AppUtiles.showKeyboard(getActivity(), edt_search_hashtag_content);
            }
        });
        check_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string that forbidden_chars returns is the one tested for emptiness and sent
                // to the server.
                String hashtags = StringUtils.forbidden_chars(edt_search_hashtag_content.getText().toString(), getActivity());
                // Text made only of '#' and spaces counts as empty: "# #" becomes " " after the
                // replace and "" after trim, so a toast is shown and no request is made.
                if (hashtags.replace("#", "").trim().isEmpty()) {
                    ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.search_your_hashtags));
                } else if (AppUtiles.isNetworkConnected(getActivity())) {
                    check_hashtags(hashtags);
                } else {
                    // Flag 1 makes the retry button run the hashtag check again.
                    show_network_dialog(1);
                }
            }
        });
        submit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: name, then checked hashtags, then charge, then network.
                // The first one that fails shows its message and nothing is sent.
                if (edt_name.getText().toString().trim().isEmpty()) {
                    ((MainActivity_search_alak) getActivity()).showToast("نام آگهی را وارد کنید");
                } else if (is_computing) {
                    ((MainActivity_search_alak) getActivity()).showToast("ابتدا هشتگ‌ها را بررسی کنید");
                } else if (total_price() > AppStore.getUserCharge()) {
                    show_low_charge();
                } else if (AppUtiles.isNetworkConnected(getActivity())) {
                    add_new_hashtag();
                } else {
                    // Flag 2 makes the retry button send the ad again.
                    show_network_dialog(2);
                }
            }
        });
    }

    /**
     * The sum of the prices of the listed hashtags; a negative price is free.
     */
    private int total_price() {
        // Reads Check_adapter_'s static items list, so rows deleted in the adapter drop out of the
        // sum. For example, prices "5000", null, "-1" and "2000" give 7000.
        int total = 0;
        for (CheckHashtagData data : Check_adapter_.items) {
            // Each price arrives as a string and is parsed before it is compared and added; null
            // prices and prices of zero or less add nothing.
            if (data.getPrice() != null && Integer.parseInt(data.getPrice()) > 0) {
                total += Integer.parseInt(data.getPrice());
            }
        }
        return total;
    }

    private void show_price() {
        // The total is formatted by priceString_ and faString, and the currency word from the
        // resources is appended after a space.
        txt_total_price.setText(StringUtils.faString(StringUtils.priceString_(total_price())) + " " + getActivity().getResources().getString(R.string.tooman));
    }

    private void show_low_charge() {
        ((MainActivity_search_alak) getActivity()).show_charge_dialog_("اعتبار شما برای ثبت این آگهی کافی نیست", "افزایش اعتبار");
    }

    /**
     * Marks the user as blocked in the shared Tags flag, shows a toast and logs out through the
     * host activity.
     */
    private void user_blocked() {
        Tags.USER_IS_BLOCKED = true;
        Toast.makeText(getActivity(), getResources().getString(R.string.user_is_blocked), Toast.LENGTH_SHORT).show();
        ((MainActivity_search_alak) getActivity()).log_out();
    }

    private void check_hashtags(String text) {
        // The loading bar is shown only while the fragment is attached; the same guard is used
        // before each hide.
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_loading();
        }
        Hashtags hashtags = new Hashtags();
        hashtags.setHashtags(text);
        new DataProvider().check_hashtags(hashtags).subscribe(new DisposableObserver<CheckHashtagsResponse>() {
            @Override
            public void onNext(CheckHashtagsResponse response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // A successful answer clears the blocked flag and replaces the adapter with the
                // new rows, so an earlier list is dropped rather than merged.
                if (response.getSuccess()) {
                    Tags.USER_IS_BLOCKED = false;
                    check_adapter_ = new Check_adapter_(response.getData(), getActivity(), true, Fragment_add_new_ads.this, true);
                    recycler_check.setAdapter(check_adapter_);
                    // An empty answer keeps submission blocked: zero rows set the flag to true,
                    // while three rows set it to false.
                    is_computing = response.getData().isEmpty();
                    show_price();
                    // Warns right away when the new total exceeds the stored charge; the submit
                    // button repeats this check.
                    if (total_price() > AppStore.getUserCharge()) {
                        show_low_charge();
                    }
                } else if (response.getMessage().equals("user is blocked.!")) {
                    user_blocked();
                } else {
                    ((MainActivity_search_alak) getActivity()).showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
            }

            // Hides the bar again after onNext; hiding twice has no further effect.
            @Override
            public void onComplete() {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
            }
        });
    }

    private void add_new_hashtag() {
        // Builds a space-separated string such as "#a #b ", which trim turns into "#a #b" before
        // it is sent.
        String hashtags = "";
        for (CheckHashtagData data : Check_adapter_.items) {
            // A forbidden hashtag must be deleted from the list before the ad can be sent.
            if (data.getAllow() != null && !data.getAllow()) {
                ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.forbiden) + " #" + data.getHashtagss());
                return;
            }
            hashtags += "#" + data.getHashtagss() + " ";
        }
        ((MainActivity_search_alak) getActivity()).show_loading();
        AddNewHashtagRequest request = new AddNewHashtagRequest();
        request.setName(edt_name.getText().toString());
        request.setDescription(edt_description.getText().toString());
        request.setHashtags(hashtags.trim());
        // This observer's onComplete does nothing, so the loading bar is hidden in onNext or
        // onError.
        new DataProvider().add_new_hashtag(request).subscribe(new DisposableObserver<HashtagRespnse>() {
            @Override
            public void onNext(HashtagRespnse response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                if (response.getSuccess()) {
                    // The response data is the new entity's id, which the picture upload is tied
                    // to.
                    if (picture != null) {
                        upload_file(response.getData());
                    } else {
                        show_success();
                    }
                } else if (response.getMessage().equals("user is blocked.!")) {
                    user_blocked();
                } else if (response.getMessage().equals("low charge.!")) {
                    show_low_charge();
                } else {
                    ((MainActivity_search_alak) getActivity()).showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void upload_file(String entity_id) {
        ((MainActivity_search_alak) getActivity()).show_loading();
        // Sends the stored picture with the kind "entity" and the id returned by the insert.
        new DataProvider().upload_file(picture, entity_id, "entity").subscribe(new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // The body of the upload answer is not read; any onNext leads to the success
                // dialog.
                show_success();
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                    ((MainActivity_search_alak) getActivity()).showToast("مشکلی پیش آمده");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void show_success() {
        // The dialog's second argument is the label of its action button; nothing is shown once
        // the fragment is detached.
        if (getActivity() != null) {
            ((MainActivity_search_alak) getActivity()).show_add_dialog_("آگهی شما ثبت شد و پس از بررسی منتشر می‌شود", "هشتگ‌های من");
        }
    }

    /**
     * Receives the picture picked through the host's activity result, shows it and keeps it for
     * the upload.
     */
    public void handleCropResult(Intent data) throws Exception {
        // A cancelled pick brings a null intent or no URI, and any earlier picture is then kept.
        if (data == null || data.getData() == null) {
            return;
        }
        // The picked content is stored through save_picture under the name ads_picture.jpg; the
        // returned File is what upload_file sends. Exceptions from here reach the host that called
        // this method.
        picture = AppUtiles.save_picture(getActivity(), data.getData(), "ads_picture.jpg");
        Glide.with(this).load(picture).centerCrop().into(img_ads);
    }

    @Override
    public void callback(boolean state) {
        // Check_adapter_ calls back when its last row is deleted; is_computing is already set.
        show_price();
    }

    /**
     * The other MyListener methods are not used by this form and do nothing; callback_obj returns
     * null.
     */
    @Override
    public void callbackposition(int position) {

    }

    @Override
    public void callbackString(String text) {

    }

    @Override
    public GetDetailRes callback_obj(GetDetailRes obj) {
        return null;
    }

    // flag 1 checks the hashtags again, 2 sends the ad again
    private void show_network_dialog(final int flag) {
        // Each call builds a new dialog and overwrites the field, which the button's handler
        // dismisses.
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);
        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If the device is still offline, dismissing leads straight to a fresh dialog with
                // the same flag, so it repeats until the network returns or the user cancels.
                if (!AppUtiles.isNetworkConnected(getActivity())) {
                    show_network_dialog(flag);
                } else if (flag == 1) {
                    // Reads the current text again, so edits made while the dialog was open are
                    // the ones checked.
                    check_hashtags(StringUtils.forbidden_chars(edt_search_hashtag_content.getText().toString(), getActivity()));
                } else {
                    add_new_hashtag();
                }
            }
        });
        // The dialog is shown by posting to the UI thread from a new thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The dialog is not shown while the activity is finishing, and any
                                // exception thrown by show is swallowed.
                                if (!getActivity().isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
