/*
 * Robolectric tests of the home screen, MainActivityAlak, run against the Backend that AppTest
 * starts before each test. Each test seeds server state through the api client first: a login,
 * confirmed entities, a profile update or a search. It then starts the activity and uses wait_for
 * to pump the main looper until the asynchronous answers have filled the views. The checks cover
 * view text, hashtag spans that append to the search field, toasts, dialogs and the intents the
 * screen starts. tap_hashtag is the one local helper, and it clicks a tag inside a TextView's
 * spanned text.
 */
package com.ixlemex.app;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.MainActivityAlak;
import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.domain.models.Hashtags;
import com.ixlemex.domain.models.Update_profile;
import com.ixlemex.domain.utiles.AppStore;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class HomeTest extends AppTest {

    /**
     * Fires the ClickableSpan that covers the first character of the first match of tag in the
     * view's text. It assumes the text is a Spanned that holds the tag with a span on it;
     * otherwise the cast or the [0] index throws.
     */
    private void tap_hashtag(TextView view, String tag) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(tag);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void home_shows_name_and_the_hashtag_chain() throws Exception {
        // #sport is on two entities and #bike on one, which is why the site-wide list at 241 puts
        // #sport first.
        confirmed_entity("دوچرخه", "#bike #sport");
        confirmed_entity("توپ", "#sport");
        String token = login("09121111111");
        Update_profile profile = new Update_profile();
        profile.setPerfect_name("Sara");
        AppStore.setProfile(api.update_profile(token, profile).blockingFirst().getData());
        Hashtags searched = new Hashtags();
        searched.setHashtags("#bike");
        // This search is the user's only use of a hashtag, so #bike alone fills both user lists
        // (240 and 250).
        api.search_entities(token, searched).blockingFirst();

        MainActivityAlak home = start(MainActivityAlak.class, null);
        View root = home.getWindow().getDecorView();
        // The lists arrive from io threads, so the checks below wait until the site-wide list has
        // text.
        wait_for(() -> !text(root, R.id.txt_most_hashtag).isEmpty());

        assertEquals("Sara " + home.getString(R.string.dear), text(root, R.id.txt_name));
        assertEquals("#bike  ", text(root, R.id.user_most_ten_hashtags));
        assertEquals("#sport  #bike  ", text(root, R.id.txt_most_hashtag));
        // The backend logs request names in arrival order, and the home screen's last three calls
        // must be these three, in this order.
        assertEquals(Arrays.asList("last_ten_user_hashtags", "most_ten_user_hashtags", "most_ten_hashtags"),
                backend.requests.subList(backend.requests.size() - 3, backend.requests.size()));

        // Each tapped tag is appended to the search field with no separator, giving "#sport#bike".
        tap_hashtag(root.findViewById(R.id.txt_most_hashtag), "#sport");
        tap_hashtag(root.findViewById(R.id.user_most_ten_hashtags), "#bike");
        assertEquals("#sport#bike", text(root, R.id.edt_search_hashtag_content));

        RecyclerView user_most_used = list(root, R.id.recycler_most_ten);
        wait_for(() -> user_most_used.getChildCount() == 1);
        assertEquals("#bike", text(user_most_used.getChildAt(0), R.id.txt_title));
        // Clicking the row appends #bike again and keeps the one already there, so the field ends
        // with "#sport#bike#bike".
        click(user_most_used.getChildAt(0), R.id.continer_lay);
        assertEquals("#sport#bike#bike", text(root, R.id.edt_search_hashtag_content));
    }

    /**
     * No login() is done here, so the name slot offers to sign in and the user's own hashtag list
     * stays empty.
     */
    @Test
    public void guest_home_skips_the_user_lists_but_still_shows_most_used() throws Exception {
        confirmed_entity("دوچرخه", "#bike");
        MainActivityAlak home = start(MainActivityAlak.class, null);
        View root = home.getWindow().getDecorView();
        wait_for(() -> !text(root, R.id.txt_most_hashtag).isEmpty());
        assertEquals(home.getString(R.string.enter_account), text(root, R.id.txt_name));
        assertEquals("", text(root, R.id.user_most_ten_hashtags));

        // For a guest, the account area opens LoginActivity.
        click(root, R.id.account_lay);
        assertEquals(LoginActivity.class.getName(), next_started(home).getComponent().getClassName());
    }

    @Test
    public void blocked_user_gets_the_toast_and_is_logged_out() throws Exception {
        // The phone logs in first, so the stored token belongs to a number the backend then
        // blocks; the screen must toast, clear the login flag, finish and open LoginActivity.
        login("09122222222");
        backend.block("09122222222");
        MainActivityAlak home = start(MainActivityAlak.class, null);
        wait_for(() -> home.isFinishing());
        assertEquals(home.getString(R.string.user_is_blocked), toast());
        assertFalse(AppStore.getIsLogin());
        assertEquals(LoginActivity.class.getName(), next_started(home).getComponent().getClassName());
    }

    @Test
    public void search_from_home_refuses_a_lone_hash_and_opens_the_search_screen() throws Exception {
        MainActivityAlak home = start(MainActivityAlak.class, null);
        View root = home.getWindow().getDecorView();
        // Tapping the search area seeds the field with "#", and a search with only that "#" is
        // refused with a toast and starts nothing.
        click(root, R.id.hashtag_search_lay_content);
        assertEquals("#", text(root, R.id.edt_search_hashtag_content));
        // start_backend turns without_view off again before each test, so the switch holds only
        // for the rest of this test.
        ShadowTextToast.without_view = true;
        click(root, R.id.search_alak_lay);
        assertEquals(home.getString(R.string.search_your_hashtags), toast());
        assertNull(next_started(home));

        EditText field = root.findViewById(R.id.edt_search_hashtag_content);
        field.append("bike");
        click(root, R.id.search_alak_lay);
        Intent intent = next_started(home);
        assertEquals(MainActivity_search_alak.class.getName(), intent.getComponent().getClassName());
        assertEquals("#bike", intent.getStringExtra("HASHTAG_FOR_SEARCH"));
        // The search screen opens on page 1 with the typed tags as its HASHTAG_FOR_SEARCH extra.
        assertEquals(1, intent.getIntExtra("SWITCH_PAGE", 0));
    }

    @Test
    public void enter_in_the_home_field_searches() {
        MainActivityAlak home = start(MainActivityAlak.class, null);
        EditText field = home.findViewById(R.id.edt_search_hashtag_content);
        field.setText("#bike");
        // Both halves of the Enter key are sent, and the assertNull below proves the pair starts
        // exactly one search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("#bike", next_started(home).getStringExtra("HASHTAG_FOR_SEARCH"));
        assertNull(next_started(home));
    }

    @Test
    public void back_on_home_asks_before_exiting() throws Exception {
        MainActivityAlak home = start(MainActivityAlak.class, null);
        home.onBackPressed();
        Dialog dialog = dialog();
        assertEquals(home.getString(R.string.are_you_sure_exit), text(dialog.getWindow().getDecorView(), R.id.message));
        // The "no" button closes the dialog and leaves the home screen running.
        click(dialog.getWindow().getDecorView(), R.id.no_card);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }
}
