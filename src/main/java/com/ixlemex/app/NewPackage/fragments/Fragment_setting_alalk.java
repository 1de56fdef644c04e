/*
 * Builds the account and settings screen: it inflates the layout, reads the login flag once from
 * AppStore, and uses that flag to fill the header name, hide the account and exit rows for guests,
 * and decide what each row's tap does. For a logged-in user, most row taps swap in another
 * fragment through the host activity's loadFragment. Guests get a not-logged-in notice from
 * show_add_dialog instead, except on the profile row, which opens the login screen. When the user
 * is logged in and online, the current charge is fetched and shown; when offline, a retry dialog
 * reopens until a connection is found. Most handlers cast getActivity() to
 * MainActivity_search_alak, so the fragment must be hosted by that activity.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments.Fragment_my_favorite_hashtags;
import com.ixlemex.app.R;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.app.old_package.fragment.Fragment_contact_us;
import com.ixlemex.domain.models.GetUserChargeResponse;
import com.ixlemex.domain.models.GetUserProfileResponse;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.DataProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;

public class Fragment_setting_alalk extends Fragment {
    private View view;
    private RelativeLayout exit_lay;
    private RelativeLayout wallet_lay, my_ads_lay, my_requsts_lay, bookmarks_lay;

    private Dialog dialog_exit;
    private Intent intent;
    private RelativeLayout account_layyyy, my_referall_lay;
    private RelativeLayout profile_lay, add_charge_lay, alak_messages, about_us_lay, my_support_lay;
    /**
     * Captured once in register_widgets and read by every row listener, so a login or logout while
     * this view is alive is not seen until the view is created again.
     */
    private boolean is_login = false;
    private TextView txt_number, txt_perfect_name;
    private Uri imageUri;
    private ImageView img_profile;
    private Dialog dialog;
    /**
     * Used only to record the message of an exception thrown while the charge request is being
     * started.
     */
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment itself attaches the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        register_widgets(view);
        return view;
    }

    private void register_widgets(View view) {

        my_referall_lay = view.findViewById(R.id.my_referall_lay);
        account_layyyy = view.findViewById(R.id.account_layyyy);
        profile_lay = view.findViewById(R.id.profile_lay);
        my_ads_lay = view.findViewById(R.id.my_ads_lay);
        my_requsts_lay = view.findViewById(R.id.my_requsts_lay);
        exit_lay = view.findViewById(R.id.exit_lay);
        bookmarks_lay = view.findViewById(R.id.bookmarks_lay);
        wallet_lay = view.findViewById(R.id.wallet_lay);
        // Read before the branches below and before setListeners, since both the header setup and
        // every click handler depend on it.
        is_login = AppStore.getIsLogin();
        txt_number = view.findViewById(R.id.txt_number);
        add_charge_lay = view.findViewById(R.id.add_charge_lay);
        txt_perfect_name = view.findViewById(R.id.txt_perfect_name);
        alak_messages = view.findViewById(R.id.alak_messages);
        about_us_lay = view.findViewById(R.id.about_us_lay);
        my_support_lay = view.findViewById(R.id.my_support_lay);
        if (is_login) {
            // If the stored profile has no perfect name, the text view keeps whatever the layout
            // gives it.
            if (AppStore.getUserProfile().getPerfectName() != null) {
                txt_perfect_name.setText("" + AppStore.getUserProfile().getPerfectName());
            }
            account_layyyy.setVisibility(View.VISIBLE);
        } else {
            // For guests the header shows the enter-profile prompt in place of a name.
            txt_perfect_name.setText("" + getActivity().getResources().getString(R.string.enter_profile));
            account_layyyy.setVisibility(View.GONE);
        }
        if (is_login) {
            // The charge request is only started when a connection is present; otherwise the user
            // gets the retry dialog, whose button calls get_user_charge again.
            if (AppUtiles.isNetworkConnected(getActivity())) {
                // The try covers only starting the request; errors delivered later through the
                // stream go to the observer's onError, not to this catch.
                try {
                    get_user_charge();
                } catch (Exception e) {
                    crashlytics.setCustomKey("setting_page_get_profile", e.getMessage());
                }
            } else {
                show_network_dialog();
            }
        }
        // Guests never see the exit row, in the same way as the account row above.
        if (!is_login) {
            exit_lay.setVisibility(View.GONE);
        }
        // Listeners are attached last because their handlers use the view fields looked up above.
        setListeners();
    }

    private void setListeners() {
        my_referall_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares an invite. The drawable is decoded to a bitmap, which first goes in as
                // the stream extra and is replaced by a content address when the image store
                // accepts it.
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.refferal_to_friends);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, icon);
                share.setType("image/jpeg");
                // The later setType replaces the earlier one, so the intent is sent with type
                // text/plain.
                share.setType("text/plain");
                // Lets the receiving app read the content address placed in the stream extra.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The text part carries the app's download address.
                share.putExtra(Intent.EXTRA_TEXT, "https://download.example/app.apk");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                // The insert gives no address when the store refuses it; the stream is then not
                // replaced.
                String image = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon, "alak", null);
                if (image != null) {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                }
                // The chooser makes the user pick a target app each time, with "Select" as its
                // title.
                startActivity(Intent.createChooser(share, "Select"));
            }
        });
        // The account row opens the same wallet screen as the wallet row; guests never reach it
        // because the row is hidden for them.
        account_layyyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_wallet());
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
        my_support_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_contact_us());
            }
        });
        about_us_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_about_alak());
            }
        });
        alak_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_alak_messages());
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
        add_charge_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_add_charge());
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
        // Bookmarks open the favourite-hashtags fragment; guests get the not-logged-in notice.
        bookmarks_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_my_favorite_hashtags());
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
        // Logout goes through a confirmation dialog and is never done on the first tap.
        exit_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_login) {
                    show_exit_dialog();
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
        my_ads_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Frafment_my_hashtags());
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
        profile_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to LoginActivity, and the host activity is finished so that
                // going back from login does not return to this screen.
                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_profile_new());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
        my_requsts_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_my_hashtag_request());
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
        wallet_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_login) {
                    ((MainActivity_search_alak) getActivity()).loadFragment(new Fragment_wallet());
                } else {
                    ((MainActivity_search_alak) getActivity()).show_add_dialog(getActivity().getResources().getString(R.string.you_are_not_logined), getActivity().getResources().getString(R.string.ok));
                }
            }
        });
    }

    /**
     * Builds a full-screen confirmation dialog and keeps it in dialog_exit so its own listeners
     * can dismiss it. Tapping the outer container or "no" closes it, while "yes" hands logout to
     * the host activity's log_out without dismissing the dialog here.
     */
    public void show_exit_dialog() {
        dialog_exit = new Dialog(getContext(), R.style.FullScreenDialog);
        dialog_exit.setContentView(R.layout.dialog_layout_exit);
        dialog_exit.setCancelable(true);
        CardView yes_card = dialog_exit.findViewById(R.id.yes_card);
        CardView no_card = dialog_exit.findViewById(R.id.no_card);
        RelativeLayout continer_dialo = dialog_exit.findViewById(R.id.continer_dialo);
        continer_dialo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        yes_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity_search_alak) getActivity()).log_out();
            }
        });
        no_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        // The dialog is shown by posting to the UI thread from a short-lived background thread;
        // show() must run on the UI thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Showing a dialog on a finishing activity fails, so that case is
                                // skipped; any other exception from show() is swallowed.
                                if (!getActivity().isFinishing()) {
                                    dialog_exit.show();
                                }
                            } catch (Exception e) {
                            }

                        }
                    });

                    // The sleep comes after the post, so it does not delay the dialog; it only
                    // holds this background thread for 300 ms before it ends.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }


    /**
     * Creates a new DataProvider for each call and subscribes directly. Only a response whose
     * success flag is true changes anything; it stores the charge in AppStore and writes it,
     * formatted, into txt_number.
     */
    private void get_user_charge() {
        DataProvider dataProvider = new DataProvider();
        dataProvider
                .get_user_charge()
                .subscribe(new DisposableObserver<GetUserChargeResponse>() {
                    @Override
                    public void onNext(GetUserChargeResponse getUserChargeResponse) {
                        if (getUserChargeResponse.getSuccess()) {
                            AppStore.setUserCharge(getUserChargeResponse.getUser_charge());
                            // The charge is turned into a string and parsed as a double, so this
                            // works whatever type the getter returns; e.g. 150000 becomes "150000"
                            // and then 150000.0 before priceString and faString format it.
                            String charge = StringUtils.priceString(Double.parseDouble("" + getUserChargeResponse.getUser_charge()));
                            txt_number.setText(StringUtils.faString(charge));
                        }
                    }

                    // Errors are ignored, so txt_number keeps its previous text.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the charge from the profile response and, unlike get_user_charge, skips storing and
     * parsing when that charge is null.
     */
    private void getProfile() {
        DataProvider dataProvider = new DataProvider();
        dataProvider
                .get_profile()
                .subscribe(new DisposableObserver<GetUserProfileResponse>() {
                    @Override
                    public void onNext(GetUserProfileResponse getUserProfileResponse) {
                        if (getUserProfileResponse.getSuccess()) {
                            if (getUserProfileResponse.getData().getUserCharge() != null) {
                                AppStore.setUserCharge(getUserProfileResponse.getData().getUserCharge());
                                String charge = StringUtils.priceString(Double.parseDouble("" + getUserProfileResponse.getData().getUserCharge()));
                                txt_number.setText(StringUtils.faString(charge));
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Each call builds a new no-internet dialog and stores it in the dialog field. Try-again
     * dismisses it and checks the connection again: if connected, it refetches the charge; if not,
     * it opens a fresh dialog through this same method, so retries can repeat without limit.
     */
    private void show_network_dialog() {
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);
        CardView try_again_card = dialog.findViewById(R.id.try_again_card);
        try_again_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (AppUtiles.isNetworkConnected(getActivity())) {
                    get_user_charge();
                } else {
                    show_network_dialog();
                }

            }
        });
        // Uses the same post-to-UI-thread and finishing check as show_exit_dialog.
        Thread thread = new Thread() {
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
        };
        thread.start();
    }
}
