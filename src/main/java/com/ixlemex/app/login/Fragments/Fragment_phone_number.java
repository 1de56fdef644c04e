/*
 * Collects a mobile number on the login screen and asks the server to send a one-time code to it.
 * onCreateView inflates the layout, and register_widgets binds the views before calling
 * setListeners, so every listener finds its widgets already set. Pressing Enter in the number
 * field and tapping the card run the same checks. A signed-in user goes straight to
 * MainActivityAlak; anyone else needs a non-empty, 11-character number and a ticked rules box
 * before send_mobile runs. On success the number is kept in the static phone_nimber_, and the host
 * LoginActivity swaps in Fragment_confirm_code; every cast in this file assumes that host.
 */
package com.ixlemex.app.login.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.NewPackage.MainActivityAlak;
import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.R;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.domain.models.SendMobileRequest;
import com.ixlemex.domain.models.SendMobileResponse;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.utiles.Tags;
import com.ixlemex.domain.webService.DataProvider;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.observers.DisposableObserver;

public class Fragment_phone_number extends Fragment {

    private View view;
    private TextInputEditText edt_mobile_sign_in;
    private TextView txt_call_support, txt_example, txt_check_box_text;
    private CheckBox check_box_rules;
    private CardView login_number_card;
    private ImageView img_back_press;
    private RelativeLayout continer_lay;
    private RelativeLayout send_sms_lay;
    /**
     * Read once from AppStore in register_widgets. When true, both submit paths skip validation
     * and open MainActivityAlak.
     */
    private boolean isLogin = false;
    private boolean et_change = false;
    /**
     * Mirrors the rules checkbox, and send_mobile is reached only while it is true.
     */
    private boolean check_roules = false;
    /**
     * Set at the start of send_mobile and cleared again by each of its callbacks. The Enter path
     * checks it so that a second request is not started while one is pending.
     */
    private boolean is_proccessing = false;

    public Fragment_phone_number() {
        // Required empty public constructor
    }

    /**
     * Static, so it outlives this fragment instance. It holds the last number for which the server
     * reported success and stays empty until that happens.
     */
    public static String phone_nimber_ = "";





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_phone_number_new, container, false);
        register_widgets(view);

        return view;
    }


    private void register_widgets(View view) {

        // isLogin is fixed here for the life of the view, so the listeners do not see a later
        // change in AppStore.
        isLogin = AppStore.getIsLogin();
        send_sms_lay = view.findViewById(R.id.send_sms_lay);
        edt_mobile_sign_in = view.findViewById(R.id.edt_mobile_sign_in);
        txt_example = view.findViewById(R.id.txt_example);
        txt_example.setText(StringUtils.faString("مثال : *********09"));
        txt_call_support = view.findViewById(R.id.txt_call_support);
        login_number_card = view.findViewById(R.id.login_number_card);
        check_box_rules = view.findViewById(R.id.check_box_rules);
        txt_check_box_text = view.findViewById(R.id.txt_check_box_text);
        img_back_press = view.findViewById(R.id.img_back_press);
        continer_lay = view.findViewById(R.id.continer_lay);

        // Listeners are attached only after every findViewById above, because each listener
        // dereferences these fields.
        setListeners();

    }

    private void setListeners() {

        continer_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtiles.hideKeyboard(getActivity());
            }
        });

        img_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentBackAlak = new Intent(getActivity(), MainActivity_search_alak.class);
                // Opens the search activity with SWITCH_PAGE set to 4, then finishes the hosting
                // activity so that it is not left beneath the new one.
                intentBackAlak.putExtra("SWITCH_PAGE", 4);

                getActivity().startActivity(intentBackAlak);
                getActivity().finish();

            }
        });

        //navigat to law page

        txt_check_box_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent policynavigate = new Intent(Intent.ACTION_VIEW,Uri.parse("https://rules.example/#law"));
                startActivity(policynavigate);
            }
        });

        // check for rools
        check_box_rules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking the box restores the label colour. Unticking sets check_roules to
                // false but keeps the current colour, and a red warning from a failed submit stays
                // until the box is ticked again.
                check_roules = isChecked;

                if (check_roules){
                    txt_check_box_text.setTextColor(getResources().getColor(R.color.arghavani));
                    AppUtiles.hideKeyboard(getActivity());
                }
            }
        });

        txt_call_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:02100000000"));
                startActivity(intent);
            }
        });


        edt_mobile_sign_in.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Both the key-down and the key-up of one Enter press arrive here. Returning true
                // consumes them, so the field's own Enter handling does not run.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // A signed-in user skips every check, is sent to MainActivityAlak, and the
                    // hosting activity is finished.
                    if (isLogin) {
                        getActivity().startActivity(new Intent(getActivity(), MainActivityAlak.class));
                        getActivity().finish();
                    } else {
                        if (edt_mobile_sign_in.getText().toString().isEmpty()){
                            if (edt_mobile_sign_in.getText().toString().isEmpty()) {

                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.insert_phone_number), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Only the length is checked here, not which characters were typed. A
                            // 10- or 12-character entry shows the please_currect_number toast,
                            // while any 11-character text passes.
                            if (edt_mobile_sign_in.getText().toString().length() == 11) {

                                if (check_roules) {

                                    // send_mobile sets is_proccessing before its request, so the
                                    // key-up that follows the key-down of the same press does not
                                    // send the number a second time.
                                    if (!is_proccessing) {
                                        send_mobile(edt_mobile_sign_in.getText().toString());
                                    }
                                } else {

                                    // Without agreement to the rules, the label turns red and its
                                    // fade animation starts, and no request is sent.
                                    txt_check_box_text.setTextColor(getResources().getColor(R.color.red));
                                    AnimationSet animation = new AnimationSet(false);

                                    Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                                    Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                                    animation.addAnimation(fadeIn);
                                    animation.addAnimation(fadeOut);
                                    animation.setRepeatCount(Animation.INFINITE);
                                    // The duration set on the AnimationSet is pushed down to both
                                    // child animations, replacing the durations from their XML
                                    // files. The repeat count asks for the set to run without end.
                                    animation.setDuration(1000);
                                    txt_check_box_text.startAnimation(animation);
                                }
                            } else {
                                ((LoginActivity) getActivity()).showToast(getActivity().getString(R.string.please_currect_number));
                            }

                        }

                    }

                    return true;
                }
                return false;
            }
        });


        // Runs the same checks as the Enter path but without the is_proccessing test. Repeat taps
        // are blocked instead because send_mobile disables this card until onNext or onError
        // enables it again.
        login_number_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin) {
                    getActivity().startActivity(new Intent(getActivity(), MainActivityAlak.class));
                    getActivity().finish();

                } else {
                    if (edt_mobile_sign_in.getText().toString().isEmpty() ) {

                        if ( edt_mobile_sign_in.getText().toString().isEmpty()) {

                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.insert_phone_number), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (edt_mobile_sign_in.getText().toString().length() == 11) {
                            if (check_roules) {

                                send_mobile(edt_mobile_sign_in.getText().toString());

                            } else {
                                txt_check_box_text.setTextColor(getResources().getColor(R.color.red));
                                AnimationSet animation = new AnimationSet(false);
                                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                                Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                                animation.addAnimation(fadeIn);
                                animation.addAnimation(fadeOut);
                                animation.setRepeatCount(Animation.INFINITE);
                                animation.setDuration(1000);
                                txt_check_box_text.startAnimation(animation);
                            }
                        } else {
                            ((LoginActivity) getActivity()).showToast(getActivity().getString(R.string.please_currect_number));
                        }

                    }

                }
            }
        });



    }

    /**
     * The card is disabled and the loading bar shown before the request goes out. The host is
     * null-checked before the loading bar is shown or hidden and before fragments are swapped,
     * because the reply can arrive after this fragment has left its activity.
     */
    private void send_mobile(final String number) {
        is_proccessing = true;
        login_number_card.setEnabled(false);
        if (getActivity() != null) {
            ((LoginActivity) getActivity()).show_loading();
        }
        SendMobileRequest request = new SendMobileRequest();
        request.setPhone(number);
        new DataProvider().get_otp(request ).subscribe(new DisposableObserver<SendMobileResponse>() {
            @Override
            public void onNext(SendMobileResponse sendMobileResponse) {
                login_number_card.setEnabled(true);

                is_proccessing = false;
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).hide_loading();
                }
                // A successful reply clears the shared USER_IS_BLOCKED flag before moving on to
                // the confirm-code screen.
                if (sendMobileResponse.getSuccess()){
                    Tags.USER_IS_BLOCKED = false;
                    // The number the code was sent to is stored, whatever the field holds now.
                    phone_nimber_ = number;
                    if (getActivity() != null) {
                        ((LoginActivity) getActivity()).loadFragment(new Fragment_confirm_code());
                    }
                }else if (!sendMobileResponse.getSuccess()){
                    // A failed reply changes state only when its message equals exactly "user is
                    // blocked.!". In that case the shared flag is set and a toast is shown; any
                    // other failure leaves the screen silent apart from the card being enabled
                    // again.
                    if (sendMobileResponse.getMessage().equals("user is blocked.!")){
                        Tags.USER_IS_BLOCKED = true;
                        ((LoginActivity) getActivity()).showToast(getActivity().getResources().getString(R.string.your_number_is_blocked));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only restores the controls. The user sees no message and can submit
                // again.
                is_proccessing = false;
                login_number_card.setEnabled(true);
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).hide_loading();
                }
            }

            @Override
            public void onComplete() {
                // Clears the flag and hides the bar. For a stream that emits once, this repeats
                // what onNext has already done.
                is_proccessing = false;

                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).hide_loading();
                }
            }
        });
    }
}
