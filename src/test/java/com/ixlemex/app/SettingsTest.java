/*
 * Covers the settings page (SWITCH_PAGE 4) and the screens its rows open: wallet, add charge,
 * messages, profile, exit, about, support and referral. Accounts are created through login and,
 * where a name is needed, through named_login. Named accounts also get their server profile copied
 * into AppStore. Balances, receipts and messages are set up on the backend, then read back through
 * both the screens and the api calls. Several tests leave a screen while a reply is still on its
 * way, then wait for the request and settle, so that late replies still run.
 */
package com.ixlemex.app;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.fragments.Frafment_my_hashtags;
import com.ixlemex.app.NewPackage.fragments.Fragment_about_alak;
import com.ixlemex.app.NewPackage.fragments.Fragment_add_charge;
import com.ixlemex.app.NewPackage.fragments.Fragment_alak_messages;
import com.ixlemex.app.NewPackage.fragments.Fragment_my_hashtag_request;
import com.ixlemex.app.NewPackage.fragments.Fragment_profile_new;
import com.ixlemex.app.NewPackage.fragments.Fragment_wallet;
import com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments.Fragment_my_favorite_hashtags;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.app.old_package.fragment.Fragment_contact_us;
import com.ixlemex.domain.models.AddChargeRequest;
import com.ixlemex.domain.models.Update_profile;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    /**
     * Updates the name on the server and stores the returned profile in AppStore, which is where
     * the settings and profile screens read the name.
     */
    private String named_login(String phone, String name) {
        String token = login(phone);
        Update_profile profile = new Update_profile();
        profile.setPerfect_name(name);
        AppStore.setProfile(api.update_profile(token, profile).blockingFirst().getData());
        return token;
    }

    @Test
    public void settings_show_balance_and_name_and_every_row_opens_its_screen() throws Exception {
        named_login("09151111111", "Reza");
        backend.credit("09151111111", 12500);
        MainActivity_search_alak activity = search_page(4);
        View page = shown(activity).getView();
        assertEquals("Reza", text(page, R.id.txt_perfect_name));
        // The balance is loaded from the server and shown with comma grouping in Persian digits;
        // loading it also writes 12500 into AppStore.
        wait_for(() -> text(page, R.id.txt_number).equals(StringUtils.faString("12,500")));
        assertEquals(12500, AppStore.getUserCharge());

        // rows and screens are parallel arrays, and both wallet_lay and account_layyyy lead to
        // Fragment_wallet. Each pass opens a fresh settings page, so the previous screen is never
        // the one clicked.
        int[] rows = {R.id.wallet_lay, R.id.account_layyyy, R.id.add_charge_lay, R.id.my_ads_lay, R.id.my_requsts_lay,
                R.id.bookmarks_lay, R.id.alak_messages, R.id.my_support_lay, R.id.about_us_lay, R.id.profile_lay};
        Class<?>[] screens = {Fragment_wallet.class, Fragment_wallet.class, Fragment_add_charge.class, Frafment_my_hashtags.class,
                Fragment_my_hashtag_request.class, Fragment_my_favorite_hashtags.class, Fragment_alak_messages.class,
                Fragment_contact_us.class, Fragment_about_alak.class, Fragment_profile_new.class};
        for (int i = 0; i < rows.length; i++) {
            MainActivity_search_alak settings = search_page(4);
            click(shown(settings).getView(), rows[i]);
            assertEquals(screens[i], shown(settings).getClass());
        }
    }

    @Test
    public void guest_settings_ask_to_log_in() throws Exception {
        MainActivity_search_alak activity = search_page(4);
        View page = shown(activity).getView();
        // As a guest, the name row shows the log-in prompt and the exit row is hidden.
        assertEquals(activity.getString(R.string.enter_profile), text(page, R.id.txt_perfect_name));
        assertEquals(View.GONE, page.findViewById(R.id.exit_lay).getVisibility());
        click(page, R.id.wallet_lay);
        Dialog ask = dialog();
        assertEquals(activity.getString(R.string.you_are_not_logined), text(ask.getWindow().getDecorView(), R.id.message));
        // The dialog's button starts LoginActivity.
        click(ask.getWindow().getDecorView(), R.id.add_charge_card);
        assertEquals(LoginActivity.class.getName(), next_started(activity).getComponent().getClassName());
    }

    @Test
    public void wallet_lists_receipts_and_a_pull_reloads_the_balance() throws Exception {
        String token = login("09152222222");
        // A 20000 credit plus an unpaid 50000 gateway request give the wallet two receipts, with
        // the 50,000 one listed first.
        backend.credit("09152222222", 20000);
        AddChargeRequest charge = new AddChargeRequest();
        charge.setAmount("50000");
        api.get_bank_url(token, charge).blockingFirst();

        MainActivity_search_alak activity = search_page(5);
        View page = shown(activity).getView();
        RecyclerView receipts = page.findViewById(R.id.recycler_);
        wait_for(() -> receipts.getChildCount() == 2 && text(page, R.id.txt_title).startsWith(StringUtils.faString("20,000")));
        assertEquals(StringUtils.faString("50,000") + " " + activity.getString(R.string.tooman), text(receipts.getChildAt(0), R.id.txt_value));

        backend.credit("09152222222", 5000);
        // The pull has to fetch the balance again: 20000 + 5000 shows as 25,000.
        pull(page, R.id.swip_lay);
        wait_for(() -> text(page, R.id.txt_title).equals(StringUtils.faString("25,000") + " " + activity.getString(R.string.tooman)));

        // The balance still arrives after the screen is left.
        backend.credit("09152222222", 1000);
        pull(page, R.id.swip_lay);
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The back stack is popped right after the pull, and the reply must still set AppStore's
        // charge to 20000 + 5000 + 1000 = 26000.
        wait_for(() -> AppStore.getUserCharge() == 26000);
    }

    @Test
    public void add_charge_checks_the_amount_and_opens_the_unpaid_gateway() throws Exception {
        String token = login("09153333333");
        MainActivity_search_alak activity = search_page(4);
        click(shown(activity).getView(), R.id.add_charge_lay);
        View page = shown(activity).getView();
        EditText amount = page.findViewById(R.id.edt_charge_value);

        click(page, R.id.add_charge_card);
        // An empty amount is refused with a toast before any request is sent.
        assertEquals("لصفا مبلغ شارژ را مشخص کنید", toast());
        // Only key-down events are sent, and the field shows the typed 500 in Persian digits.
        for (int key : new int[]{KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0}) {
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("۵۰۰", amount.getText().toString());
        ShadowTextToast.without_view = true;
        click(page, R.id.add_charge_card);
        // 500 is below the minimum of 1000 that the toast asks for.
        assertEquals(StringUtils.faString("حداقل مبلغ شارژ 1000 تومان می باشد"), toast());

        // The txt_ten_ preset fills in 10,000, grouped and in Persian digits.
        click(page, R.id.txt_ten_);
        assertEquals("۱۰٬۰۰۰", amount.getText().toString());
        click(page, R.id.add_charge_card);
        wait_for(() -> activity.getWindow() != null && backend.requests.contains("get_bank_url"));
        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the first started intent for the asserts
        // below.
        wait_for(() -> (opened[0] = next_started(activity)) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertTrue(opened[0].getDataString().startsWith(backend.url() + "pay/"));
        // The receipt records 100000 for the 10,000 entered, ten times the shown amount. The
        // balance stays 0 because the gateway was only opened.
        assertEquals("100000", api.get_user_receipts(token).blockingFirst().getGet_user_recipt().get(0).getAmount());
        assertEquals("1", api.get_user_receipts(token).blockingFirst().getGet_user_recipt().get(0).getStatus());
        assertEquals(0, api.get_user_charge(token).blockingFirst().getUser_charge().intValue());

        // Leaving before the gateway's address arrives.
        click(page, R.id.add_charge_card);
        activity.getSupportFragmentManager().popBackStackImmediate();
        // A second bank request is sent even though the screen is left before its reply; settle
        // then lets the late reply run.
        wait_for(() -> Collections.frequency(backend.requests, "get_bank_url") == 2);
        settle();
    }

    @Test
    public void messages_show_read_ticks_times_and_a_tap_marks_one_read() throws Exception {
        login("09154444444");
        // The messages are sent at 16 o'clock, where a 12-hour clock would show 4.
        TimeZone zone = TimeZone.getDefault();
        // The offset is chosen so that local time reads 16 o'clock. At 10 UTC, (28 − 10) % 24 − 12
        // = +6, and 10 + 6 = 16. At 2 UTC, (26 % 24) − 12 = −10, and 2 − 10 gives 16 on the
        // previous day. Every result stays within −12 to +11 hours.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((28 - OffsetDateTime.now(ZoneOffset.UTC).getHour()) % 24 - 12)));
        try {
            backend.send_message("09154444444", "خوش آمدید", "سلام");
            backend.send_message("09154444444", "آگهی", "آگهی شما تایید شد");
        } finally {
            TimeZone.setDefault(zone);
        }
        MainActivity_search_alak activity = search_page(4);
        click(shown(activity).getView(), R.id.alak_messages);
        RecyclerView rows = shown(activity).getView().findViewById(R.id.recycler_alaki_messages);
        wait_for(() -> rows.getChildCount() == 2);
        // The message sent last is listed first.
        assertEquals("آگهی", text(rows.getChildAt(0), R.id.txt_title));
        assertTrue(text(rows.getChildAt(0), R.id.txt_date).startsWith(StringUtils.faString("16:")));
        PorterDuffColorFilter read = new PorterDuffColorFilter(activity.getResources().getColor(R.color.holo_green_light), PorterDuff.Mode.SRC_ATOP);
        // An unread message's tick is not tinted green.
        assertFalse(read.equals(((ImageView) rows.getChildAt(0).findViewById(R.id.img_check)).getColorFilter()));

        click(rows.getChildAt(0), R.id.continer);
        // Tapping a row has to send make_message_read and turn that row's tick green.
        wait_for(() -> read.equals(((ImageView) rows.getChildAt(0).findViewById(R.id.img_check)).getColorFilter()));
        assertTrue(backend.requests.contains("make_message_read"));
    }

    @Test
    public void profile_shows_and_updates_the_name_and_picture() throws Exception {
        String token = named_login("09155555555", "Mina");
        MainActivity_search_alak activity = search_page(4);
        click(shown(activity).getView(), R.id.profile_lay);
        View page = shown(activity).getView();
        assertEquals("Mina", text(page, R.id.edt_perfect_name));
        assertEquals(StringUtils.faString("09155555555"), text(page, R.id.txt_phone_number));

        ((EditText) page.findViewById(R.id.edt_perfect_name)).setText("Mina K");
        click(page, R.id.save_card);
        // Saving updates the name in AppStore, and the assert below reads the same name back from
        // the server.
        wait_for(() -> "Mina K".equals(AppStore.getUserProfile().getPerfectName()));
        assertEquals("Mina K", api.get_profile(token).blockingFirst().getData().getProfile().getPerfectName());

        click(page, R.id.img_profile);
        pick_picture(activity);
        // Picking a new picture uploads it. AppStore then holds the same image address the server
        // reports.
        wait_for(() -> AppStore.getImageAddress() != null);
        assertEquals(api.get_profile(token).blockingFirst().getData().getImageAddress(), AppStore.getImageAddress());
    }

    @Test
    public void exit_logs_out_clears_the_store_and_opens_login() throws Exception {
        login("09156666666");
        MainActivity_search_alak activity = search_page(4);
        click(shown(activity).getView(), R.id.exit_lay);
        assertEquals(activity.getString(R.string.are_you_sure_exit), text(dialog().getWindow().getDecorView(), R.id.message));
        click(dialog().getWindow().getDecorView(), R.id.yes_card);
        // Confirming the exit finishes the activity, clears the login and token from AppStore, and
        // starts LoginActivity.
        wait_for(() -> activity.isFinishing());
        assertFalse(AppStore.getIsLogin());
        assertEquals(null, AppStore.getToken());
        assertEquals(LoginActivity.class.getName(), next_started(activity).getComponent().getClassName());
    }

    @Test
    public void about_support_and_referral() throws Exception {
        MainActivity_search_alak activity = search_page(4);
        click(shown(activity).getView(), R.id.about_us_lay);
        View about = shown(activity).getView();
        assertEquals(StringUtils.faString(activity.getString(R.string.about_alak)), text(about, R.id.txt_info_one));
        click(about, R.id.img_logo);
        // Tapping the logo opens the portal address.
        assertEquals("https://app-portal.example", next_started(activity).getDataString());

        // The settings fragment is looked up in the container directly, and its own activity is
        // used as the host for the support check.
        Fragment settings = search_page(4).getSupportFragmentManager().findFragmentById(R.id.continer);
        click(settings.getView(), R.id.my_support_lay);
        assertTrue(shown((MainActivity_search_alak) settings.getActivity()) instanceof Fragment_contact_us);

        MainActivity_search_alak share = search_page(4);
        click(shown(share).getView(), R.id.my_referall_lay);
        Intent chooser = next_started(share);
        // The referral opens a chooser that wraps a share intent with the download link as text
        // and a stream extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://download.example/app.apk", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // A store that refuses the picture: the link is shared all the same.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        click(shown(share).getView(), R.id.my_referall_lay);
        sent = next_started(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://download.example/app.apk", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
