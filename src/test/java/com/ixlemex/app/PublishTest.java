/*
 * Drives the ad-publishing form of the search host from a filled form to a finished upload, and
 * checks the screen, the backend requests and the server state it leaves. Each form test starts
 * with the private check helper: it fills the name, description and hashtag fields, then presses
 * the check button. After that a test reads the price rows, deletes rows, picks a picture and
 * submits, or follows a dialog into another screen. Server effects are read back through the api
 * calls and the backend's request log. The helpers shown, click, wait_for, dialog and toast come
 * from AppTest.
 */
package com.ixlemex.app;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.Check_adapter_;
import com.ixlemex.app.NewPackage.fragments.Frafment_my_hashtags;
import com.ixlemex.app.NewPackage.fragments.Fragment_add_charge;
import com.ixlemex.app.NewPackage.fragments.Fragment_add_new_ads;
import com.ixlemex.domain.models.Hashtag_Search_Response;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.StringUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PublishTest extends AppTest {

    /**
     * Returns the form's root view once the check list has an adapter. Rows are laid out later
     * than that, so callers still wait for the child count they expect.
     */
    private View check(MainActivity_search_alak activity, String hashtags) throws Exception {
        View page = shown(activity).getView();
        ((EditText) page.findViewById(R.id.edt_name)).setText("دوچرخه کوهستان");
        ((EditText) page.findViewById(R.id.edt_description)).setText("نو");
        ((EditText) page.findViewById(R.id.edt_search_hashtag_content)).setText(hashtags);
        click(page, R.id.check_lay);
        // Without this wait the callers' row lookups could run against a list that has no adapter
        // yet.
        wait_for(() -> ((RecyclerView) page.findViewById(R.id.recycler_check)).getAdapter() != null);
        return page;
    }

    @Test
    public void publish_checks_prices_deletes_rows_uploads_and_lands_on_waiting() throws Exception {
        // Only #bike is registered as an entity. The row asserts below expect it priced at 1000,
        // the unregistered #mtb free and #casino forbidden.
        confirmed_entity("دوچرخه", "#bike");
        String token = login("09131111111");
        // The same 5000 is credited on the server and in AppStore, so the client's view of the
        // balance matches what the server will charge against.
        backend.credit("09131111111", 5000);
        AppStore.setUserCharge(5000);
        MainActivity_search_alak activity = search_page(2);
        assertTrue(shown(activity) instanceof Fragment_add_new_ads);

        View page = check(activity, "#bike #mtb #casino");
        RecyclerView rows = page.findViewById(R.id.recycler_check);
        // One row per hashtag, in the order they were typed.
        wait_for(() -> rows.getChildCount() == 3);
        assertEquals(StringUtils.faString("1000") + " " + activity.getString(R.string.tooman), text(rows.getChildAt(0), R.id.txt_price));
        assertEquals(StringUtils.faString(activity.getString(R.string.free)), text(rows.getChildAt(1), R.id.txt_price));
        assertEquals(StringUtils.faString(activity.getString(R.string.forbiden)), text(rows.getChildAt(2), R.id.txt_price));
        // The total uses comma grouping and counts only the priced row: 1000 + free + forbidden
        // gives 1,000.
        assertEquals(StringUtils.faString("1,000") + " " + activity.getString(R.string.tooman), text(page, R.id.txt_total_price));

        // Removing the forbidden row shrinks the adapter's static item list from 3 to 2.
        click(rows.getChildAt(2), R.id.delete_lay);
        assertEquals(2, Check_adapter_.items.size());
        // A picture is picked before submitting, which is why an upload_file request is expected
        // afterwards.
        click(page, R.id.img_ads);
        pick_picture(activity);
        click(page, R.id.submit_card);
        Dialog done = dialog();
        assertTrue(backend.requests.contains("upload_file"));
        // The button on the success dialog leads to the my-hashtags screen with its pager on the
        // second tab (index 1).
        click(done.getWindow().getDecorView(), R.id.add_charge_card);

        assertTrue(shown(activity) instanceof Frafment_my_hashtags);
        assertEquals(1, ((ViewPager) shown(activity).getView().findViewById(R.id.viewpager)).getCurrentItem());
        Hashtag_Search_Response pending = api.get_user_pending_entities(token).blockingFirst();
        // The pending entity keeps only the two rows left, joined by a space.
        assertEquals("#bike #mtb", pending.getHashtags_detail().get(0).getHashtags());
        assertNotNull(pending.getHashtags_detail().get(0).getImage_address());
        // 5000 credit minus the 1000 price of #bike leaves 4000.
        assertEquals(4000, api.get_user_charge(token).blockingFirst().getUser_charge().intValue());
    }

    @Test
    public void too_little_charge_leads_to_add_charge() throws Exception {
        // No credit is given here, so the balance stays below the #bike price and the check ends
        // in the low-charge dialog instead of a row list.
        confirmed_entity("دوچرخه", "#bike");
        login("09132222222");
        MainActivity_search_alak activity = search_page(2);
        check(activity, "#bike");
        Dialog low = dialog();
        click(low.getWindow().getDecorView(), R.id.add_charge_card);
        assertTrue(shown(activity) instanceof Fragment_add_charge);
    }

    @Test
    public void deleting_every_row_asks_for_a_new_check() throws Exception {
        // #new matches no registered entity, so the check yields a single row.
        login("09133333333");
        MainActivity_search_alak activity = search_page(2);
        View page = check(activity, "#new");
        RecyclerView rows = page.findViewById(R.id.recycler_check);
        wait_for(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0), R.id.delete_lay);
        // Deleting the last row sets the static is_computing flag. With it set, submit only shows
        // the toast and never sends insert_entity.
        assertTrue(Fragment_add_new_ads.is_computing);
        click(page, R.id.submit_card);
        assertEquals("ابتدا هشتگ‌ها را بررسی کنید", toast());
        assertTrue(!backend.requests.contains("insert_entity"));
    }

    @Test
    public void guest_add_button_asks_to_log_in() throws Exception {
        // No login, so the add button in the activity's window must answer with the log-in dialog.
        MainActivity_search_alak activity = search_page(1);
        click(activity.getWindow().getDecorView(), R.id.add);
        assertEquals(activity.getString(R.string.you_should_login), text(dialog().getWindow().getDecorView(), R.id.message));
    }
}
