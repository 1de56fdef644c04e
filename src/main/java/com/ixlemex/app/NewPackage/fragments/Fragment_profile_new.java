/*
 * Runs the profile screen inside a MainActivity_search_alak host. It fills the name, phone and
 * picture from AppStore when the view is built. Saving sends the trimmed name and, on success,
 * stores the profile the server returns. A picture picked through the host is previewed and
 * uploaded at once; the returned address replaces the stored image address, which the next build
 * of this view loads. When the device is offline, a retry dialog repeats either the save or the
 * upload.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.GetprofileREsponse;
import com.ixlemex.domain.models.Update_profile;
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
 * The stored profile: the name can be edited and saved with update_profile, and a picture picked
 * through the host's activity result is uploaded as the profile picture.
 */
public class Fragment_profile_new extends Fragment {

    /**
     * Request code for the picture picker; it differs from the codes used by the two ad forms
     * (1001 and 1003).
     */
    private static final int PICK_IMAGE = 1002;

    private View view;
    private ImageView img_back_press, img_profile;
    private EditText edt_perfect_name;
    private TextView txt_phone_number;
    private CardView save_card;
    private File picture;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile_new, container, false);
        register_widgets(view);
        setListeners();
        return view;
    }

    private void register_widgets(View view) {
        img_back_press = view.findViewById(R.id.img_back_press);
        img_profile = view.findViewById(R.id.img_profile);
        edt_perfect_name = view.findViewById(R.id.edt_perfect_name);
        txt_phone_number = view.findViewById(R.id.txt_phone_number);
        save_card = view.findViewById(R.id.save_card);

        // The name field is filled only when the stored profile has a name; otherwise it stays
        // empty.
        if (AppStore.getUserProfile().getPerfectName() != null) {
            edt_perfect_name.setText(AppStore.getUserProfile().getPerfectName());
        }
        txt_phone_number.setText(StringUtils.faString(AppStore.getPhoneNumber()));
        // A null or empty stored address skips loading, and the view keeps its layout image.
        // Otherwise the address is appended to a fixed base string and shown circle-cropped, with
        // a placeholder while it loads.
        String img_address = AppStore.getImageAddress();
        if (img_address != null && !img_address.isEmpty()) {
            Glide.with(this)
                    .load("https://images.example" + img_address)
                    .circleCrop()
                    .placeholder(R.drawable.picture_default)
                    .into(img_profile);
        }
    }

    private void setListeners() {
        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's onActivityResult hands the picked picture to handleCropResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                getActivity().startActivityForResult(intent, PICK_IMAGE);
            }
        });
        save_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name made only of spaces counts as empty and is not sent.
                if (edt_perfect_name.getText().toString().trim().isEmpty()) {
                    ((MainActivity_search_alak) getActivity()).showToast("نام خود را وارد کنید");
                } else if (AppUtiles.isNetworkConnected(getActivity())) {
                    update_profile();
                } else {
                    // Flag 1 makes the retry button save the name again.
                    show_network_dialog(1);
                }
            }
        });
    }

    private void user_blocked() {
        Tags.USER_IS_BLOCKED = true;
        Toast.makeText(getActivity(), getResources().getString(R.string.user_is_blocked), Toast.LENGTH_SHORT).show();
        ((MainActivity_search_alak) getActivity()).log_out();
    }

    private void update_profile() {
        ((MainActivity_search_alak) getActivity()).show_loading();
        Update_profile update_profile = new Update_profile();
        // The trimmed name is sent, so leading and trailing spaces never reach the server.
        update_profile.setPerfect_name(edt_perfect_name.getText().toString().trim());
        new DataProvider().update_profile(update_profile).subscribe(new DisposableObserver<GetprofileREsponse>() {
            @Override
            public void onNext(GetprofileREsponse response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                if (response.getSuccess()) {
                    // The profile the server returns replaces the stored one, so register_widgets
                    // shows the saved name the next time the view is built.
                    AppStore.setProfile(response.getData());
                    ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.your_request_was_success));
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

            @Override
            public void onComplete() {
            }
        });
    }

    private void upload_file() {
        ((MainActivity_search_alak) getActivity()).show_loading();
        // A profile picture is uploaded with an empty entity id and the kind "profile".
        new DataProvider().upload_file(picture, "", "profile").subscribe(new DisposableObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject response) {
                if (getActivity() != null) {
                    ((MainActivity_search_alak) getActivity()).hide_loading();
                }
                // The raw JSON is read by its keys: "success" as a boolean, "data" as the new
                // image address string and "message" for failures.
                if (response.get("success").getAsBoolean()) {
                    // The stored address is what register_widgets loads on the next build of this
                    // view.
                    AppStore.setImageAddress(response.get("data").getAsString());
                    ((MainActivity_search_alak) getActivity()).showToast(getActivity().getResources().getString(R.string.your_request_was_success));
                } else if (response.get("message").getAsString().equals("user is blocked.!")) {
                    // Blocking is recognised only by this exact message; any other failure message
                    // is shown as a toast.
                    user_blocked();
                } else {
                    ((MainActivity_search_alak) getActivity()).showToast(response.get("message").getAsString());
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

    /**
     * Receives the picture picked through the host's activity result, shows it and uploads it as
     * the profile picture.
     */
    public void handleCropResult(Intent data) throws Exception {
        // A cancelled pick brings a null intent or no URI, and nothing is saved or uploaded.
        if (data == null || data.getData() == null) {
            return;
        }
        // The picked content is stored through save_picture under the name profile_picture.jpg,
        // and that File is the one upload_file sends.
        picture = AppUtiles.save_picture(getActivity(), data.getData(), "profile_picture.jpg");
        // The preview is shown before the upload, and the upload starts at once with no separate
        // save step.
        Glide.with(this).load(picture).circleCrop().into(img_profile);
        if (AppUtiles.isNetworkConnected(getActivity())) {
            upload_file();
        } else {
            // Flag 2 makes the retry button upload the stored picture again.
            show_network_dialog(2);
        }
    }

    // flag 1 saves the name again, 2 uploads the picture again
    private void show_network_dialog(final int flag) {
        // Each call builds a new dialog and overwrites the field that the button's handler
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
                // the same flag, until the network returns or the user cancels.
                if (!AppUtiles.isNetworkConnected(getActivity())) {
                    show_network_dialog(flag);
                } else if (flag == 1) {
                    update_profile();
                } else {
                    upload_file();
                }
            }
        });
        // The dialog is posted to the UI thread from a new thread. It is skipped while the
        // activity is finishing, and exceptions thrown by show are swallowed.
        new Thread() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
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
