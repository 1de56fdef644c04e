/*
 * Robolectric tests of LoginActivity and its fragments: the first page, the phone page with its
 * input checks, the one-time-code page, and the path without a number. The tests first create
 * state on the Backend with AppTest.login, then reset the local login flag so the screens start
 * logged out while the server keeps the user. The screens are driven by clicks and by text set on
 * the fields, and wait_for pumps the main looper until fragment changes, toasts or finishing show
 * up.
 */
package com.ixlemex.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlemex.app.NewPackage.MainActivityAlak;
import com.ixlemex.app.login.Fragments.Fragment_confirm_code;
import com.ixlemex.app.login.Fragments.Fragment_phone_number;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.app.old_package.MainActivity;
import com.ixlemex.domain.models.Update_profile;
import com.ixlemex.domain.utiles.AppStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void log_in_with_phone_and_code() throws Exception {
        String phone = "09123333333";
        Update_profile profile = new Update_profile();
        profile.setPerfect_name("Ali");
        // The name is saved on the server through a real session. The request log and the local
        // login flag are then cleared, so the UI flow starts logged out and the request checks
        // below see only its own calls.
        api.update_profile(login(phone), profile).blockingFirst();
        backend.requests.clear();
        AppStore.setIsLogin(false);

        LoginActivity activity = start(LoginActivity.class, null);
        // On the first fragment, this card switches to Fragment_phone_number, whose view is read
        // just after.
        click(shown(activity).getView(), R.id.login_number_card);
        View page = shown(activity).getView();
        assertTrue(shown(activity) instanceof Fragment_phone_number);

        // Three refusals come in order: an empty field gives insert_phone_number, "0912" gives
        // please_currect_number, and a full number without the rules checkbox turns the checkbox
        // label red and sends no otp request.
        click(page, R.id.login_number_card);
        assertEquals(activity.getString(R.string.insert_phone_number), toast());
        EditText mobile = page.findViewById(R.id.edt_mobile_sign_in);
        mobile.setText("0912");
        click(page, R.id.login_number_card);
        assertEquals(activity.getString(R.string.please_currect_number), toast());
        mobile.setText(phone);
        click(page, R.id.login_number_card);
        assertEquals(activity.getResources().getColor(R.color.red), ((TextView) page.findViewById(R.id.txt_check_box_text)).getCurrentTextColor());
        assertFalse(backend.requests.contains("otp"));

        ((CheckBox) page.findViewById(R.id.check_box_rules)).setChecked(true);
        // The looper is not idled here, and the field changes right away. The code read at 376
        // belongs to the first phone, so the request must carry the number as it was at the click.
        page.findViewById(R.id.login_number_card).performClick();
        mobile.setText("09350000000");
        wait_for(() -> shown(activity) instanceof Fragment_confirm_code && shown(activity).getView() != null);
        View code_page = shown(activity).getView();
        String code = backend.otps.get(phone);

        ((EditText) code_page.findViewById(R.id.edt_code)).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        wait_for(() -> code_page.findViewById(R.id.txt_wrong_code).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.wrong_otp), toast());

        ((EditText) code_page.findViewById(R.id.edt_code)).setText(code);
        // The right code finishes LoginActivity, opens MainActivityAlak and stores the login with
        // this phone.
        wait_for(() -> activity.isFinishing());
        assertEquals(MainActivityAlak.class.getName(), next_started(activity).getComponent().getClassName());
        assertTrue(AppStore.getIsLogin());
        assertEquals(phone, AppStore.getPhoneNumber());

        MainActivityAlak home = start(MainActivityAlak.class, null);
        // The name saved at 351 comes back from the server after the UI login.
        assertEquals("Ali " + home.getString(R.string.dear), text(home.getWindow().getDecorView(), R.id.txt_name));
    }

    @Test
    public void blocked_number_gets_no_code() throws Exception {
        login("09124444444");
        backend.block("09124444444");
        AppStore.setIsLogin(false);
        LoginActivity activity = start(LoginActivity.class, null);
        click(shown(activity).getView(), R.id.login_number_card);
        View page = shown(activity).getView();
        ((EditText) page.findViewById(R.id.edt_mobile_sign_in)).setText("09124444444");
        ((CheckBox) page.findViewById(R.id.check_box_rules)).setChecked(true);
        click(page, R.id.login_number_card);
        wait_for(() -> activity.getString(R.string.your_number_is_blocked).equals(toast()));
        assertTrue(shown(activity) instanceof Fragment_phone_number);
    }

    @Test
    public void without_number_opens_the_old_screens() {
        LoginActivity activity = start(LoginActivity.class, null);
        click(shown(activity).getView(), R.id.login_without_number_card);
        assertEquals(MainActivity.class.getName(), next_started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
