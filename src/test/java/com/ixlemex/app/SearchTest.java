/*
 * Exercises the search host's result list. It starts the host with the SWITCH_PAGE and
 * HASHTAG_FOR_SEARCH extras, then counts the adapter items in the shown fragment's recycler.
 * rows_after starts a pull-to-refresh or a scroll to the end and waits until the reply turns the
 * spinner off. The backend's request log shows which call served the list: search_entities when
 * logged in, seek_entities for a guest, and get_entities when no hashtag is given. Other tests
 * cover typed searches and their toasts, recreation, the no-network retry dialog and the detail
 * page's phone and bookmark.
 */
package com.ixlemex.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.fragments.Fragment_hashtag_new_detail;
import com.ixlemex.domain.utiles.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /**
     * SWITCH_PAGE 1 opens the search results, seeded with the given hashtags.
     */
    private MainActivity_search_alak search(String hashtags) {
        return start(MainActivity_search_alak.class, new Intent().putExtra("SWITCH_PAGE", 1).putExtra("HASHTAG_FOR_SEARCH", hashtags));
    }

    private int rows(MainActivity_search_alak activity) {
        RecyclerView list = shown(activity).getView().findViewById(R.id.recycler);
        // -1 means no adapter has been set yet, which keeps "not loaded" apart from a loaded empty
        // list (0).
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Pulls to refresh, or scrolls to the end, and returns the rows once the reply has stopped the spinner. */
    private int rows_after(MainActivity_search_alak activity, boolean refresh) throws Exception {
        View page = shown(activity).getView();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh_layout);
        // The spinner is switched on before acting, so the wait below can only end once the
        // screen's reply handling has switched it off.
        swipe.setRefreshing(true);
        if (refresh) {
            pull(page, R.id.swipe_refresh_layout);
        } else {
            ((RecyclerView) page.findViewById(R.id.recycler)).scrollBy(0, 100000);
        }
        wait_for(() -> !swipe.isRefreshing());
        return rows(activity);
    }

    @Test
    public void logged_in_search_pages_on_scroll_and_refreshes_from_page_one() throws Exception {
        // 23 #cat entities make pages of 10, 10 and 3. The single #dog entity must never appear in
        // these results.
        for (int i = 1; i <= 23; i++) {
            confirmed_entity("آگهی " + i, "#cat");
        }
        confirmed_entity("سگ", "#dog");
        login("09127777777");
        MainActivity_search_alak activity = search("#cat");
        wait_for(() -> rows(activity) == 10);
        assertEquals("#cat", text(shown(activity).getView(), R.id.edt_hashtag_search_));
        assertTrue(backend.requests.contains("search_entities"));
        // Keeps the start and count of the most recent insertion, to check that a page is appended
        // rather than the list being rebuilt.
        int[] inserted = new int[2];
        ((RecyclerView) shown(activity).getView().findViewById(R.id.recycler)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });

        // The second page inserts 10 rows starting at position 10, then the third adds 3 for 23 in
        // all.
        assertEquals(20, rows_after(activity, false));
        assertArrayEquals(new int[]{10, 10}, inserted);
        assertEquals(23, rows_after(activity, false));
        // An empty fourth page keeps the rows.
        assertEquals(23, rows_after(activity, false));
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.txt_nodata).getVisibility());
        // A refresh starts again from page one, so the 23 rows drop back to 10.
        assertEquals(10, rows_after(activity, true));
    }

    @Test
    public void guest_seeks_page_by_page_and_no_hashtag_gets_the_entity_list() throws Exception {
        for (int i = 1; i <= 21; i++) {
            confirmed_entity("سگ " + i, "#dog");
        }
        // Not logged in, so the hashtag search goes through seek_entities. 21 entities page as 10,
        // 20, 21, and the extra scroll adds nothing.
        MainActivity_search_alak guest = search("#dog");
        wait_for(() -> rows(guest) == 10);
        assertTrue(backend.requests.contains("seek_entities"));
        assertEquals(20, rows_after(guest, false));
        assertEquals(21, rows_after(guest, false));
        assertEquals(21, rows_after(guest, false));

        login("09128888888");
        // A null intent carries no extras, so with no hashtag the logged-in user gets the general
        // entity list through get_entities.
        MainActivity_search_alak all = start(MainActivity_search_alak.class, null);
        wait_for(() -> rows(all) == 10);
        assertTrue(backend.requests.contains("get_entities"));
        assertEquals(20, rows_after(all, false));
        assertEquals(21, rows_after(all, false));
        assertEquals(21, rows_after(all, false));
    }

    @Test
    public void typed_search_replaces_the_results_validates_and_shows_no_data() throws Exception {
        for (int i = 1; i <= 21; i++) {
            confirmed_entity("کتاب " + i, "#کتاب");
        }
        confirmed_entity("شعر", "#شعر");
        MainActivity_search_alak guest = search("#کتاب");
        wait_for(() -> rows(guest) == 10);
        assertEquals(20, rows_after(guest, false));
        ((EditText) shown(guest).getView().findViewById(R.id.edt_hashtag_search_)).setText("#شعر");
        // The typed text replaces the earlier results, and the refresh that follows searches the
        // new text too, keeping the single row.
        click(shown(guest).getView(), R.id.hashtag_lay);
        wait_for(() -> rows(guest) == 1);
        assertEquals(1, rows_after(guest, true));

        login("09129999999");
        MainActivity_search_alak activity = search("#کتاب");
        View page = shown(activity).getView();
        wait_for(() -> rows(activity) == 10);
        EditText field = page.findViewById(R.id.edt_hashtag_search_);
        field.setText("#شعر");
        // Counts earlier searches, so the assert below proves that the Enter key's down and up
        // events start exactly one search between them.
        int searches = Collections.frequency(backend.requests, "search_entities");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        wait_for(() -> rows(activity) == 1);
        // Lets late work finish, so a second request started by the key-up would be counted.
        settle();
        assertEquals(searches + 1, Collections.frequency(backend.requests, "search_entities"));
        assertEquals(1, rows_after(activity, true));
        // A text that filtering empties shows the general list from its first page.
        field.setText("!!");
        click(page, R.id.hashtag_lay);
        wait_for(() -> rows(activity) == 10);
        // Clearing the field and pressing the other search button sets up the case that the
        // asserts below expect to answer with the hashtag-only toast.
        field.setText("");
        click(page, R.id.hashtag_search_lay_);
        ShadowTextToast.without_view = true;
        click(page, R.id.hashtag_lay);
        assertEquals(activity.getString(R.string.you_cant_only_search_hashtag), toast());
        // Clears the recorded toasts, so the next assert can only pass on a toast raised by the
        // Enter key.
        ShadowToast.reset();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(activity.getString(R.string.you_cant_only_search_hashtag), toast());
        ((EditText) page.findViewById(R.id.edt_hashtag_search_)).setText("");
        click(page, R.id.hashtag_lay);
        // An empty text in this state gets a toast asking for a search string instead of the
        // hashtag-only one.
        assertEquals(activity.getString(R.string.enter_a_string_for_search), toast());
        ((EditText) page.findViewById(R.id.edt_hashtag_search_)).setText("#nothing");
        click(page, R.id.hashtag_lay);
        // A hashtag with no entities ends in the no-data view being shown.
        wait_for(() -> page.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void a_recreated_search_screen_keeps_and_reloads_its_results() throws Exception {
        confirmed_entity("سگ", "#dog");
        // setup drives the activity to resumed. recreate then builds a new instance, which has to
        // come back with one back-stack entry and reload its single row.
        ActivityController<MainActivity_search_alak> controller = Robolectric.buildActivity(MainActivity_search_alak.class,
                new Intent().putExtra("SWITCH_PAGE", 1).putExtra("HASHTAG_FOR_SEARCH", "#dog")).setup();
        wait_for(() -> rows(controller.get()) == 1);
        controller.recreate();
        MainActivity_search_alak activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        wait_for(() -> rows(activity) == 1);
    }

    @Test
    public void no_network_opens_the_retry_dialog() throws Exception {
        confirmed_entity("سگ", "#dog");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The current network is saved, then cleared before the activity starts. The retry dialog
        // appears, and no seek request is sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity_search_alak activity = search("#dog");
        View retry = dialog().getWindow().getDecorView();
        assertFalse(backend.requests.contains("seek_entities"));

        // Putting the saved network back before pressing retry lets the retry load the list.
        shadowOf(manager).setActiveNetworkInfo(network);
        click(retry, R.id.try_again_card);
        wait_for(() -> rows(activity) == 1);
    }

    @Test
    public void detail_reveals_the_phone_dials_it_and_follows_the_bookmark() throws Exception {
        // The hashtags are separated by a newline, and the detail page shows them space-separated
        // with a leading space.
        confirmed_entity("دوچرخه", "#bike\n#sport");
        login("09121212121");
        MainActivity_search_alak activity = search("#bike");
        // Waits for a laid-out child as well as the item count, so getChildAt(0) below is not
        // null.
        wait_for(() -> rows(activity) == 1 && ((RecyclerView) shown(activity).getView().findViewById(R.id.recycler)).getChildCount() == 1);
        click(((RecyclerView) shown(activity).getView().findViewById(R.id.recycler)).getChildAt(0), R.id.continer);
        assertTrue(shown(activity) instanceof Fragment_hashtag_new_detail);
        View page = shown(activity).getView();
        wait_for(() -> text(page, R.id.txt_title).equals("دوچرخه"));
        assertEquals(" #bike #sport", text(page, R.id.txt_related_hashtags));
        assertEquals("توضیح دوچرخه", text(page, R.id.description));

        // The first tap reveals the number in Persian digits. The second starts a dial intent
        // whose tel: URI keeps ASCII digits.
        click(page, R.id.ads_info_card);
        assertEquals(StringUtils.faString("09120000000"), text(page, R.id.txt_content));
        click(page, R.id.ads_info_card);
        Intent dial = next_started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09120000000", dial.getDataString());

        ImageView like = page.findViewById(R.id.img_like);
        // Each bookmark tap toggles the like: the icon tint goes yellow with the add toast, then
        // white with the remove toast.
        click(page, R.id.bookmark);
        wait_for(() -> new PorterDuffColorFilter(activity.getResources().getColor(R.color.colorYellow), PorterDuff.Mode.SRC_ATOP).equals(like.getColorFilter()));
        assertEquals(activity.getString(R.string.add_favorite), toast());
        click(page, R.id.bookmark);
        wait_for(() -> new PorterDuffColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP).equals(like.getColorFilter()));
        assertEquals(activity.getString(R.string.remove_from_favorite), toast());

        // Leaving before the answers arrive: the like, then the unlike.
        View[] current = {page};
        // After the two taps above the entity is unliked, so the first pass sends a like and the
        // second an unlike. Each pass leaves the detail page at once, then reopens it from the
        // results.
        for (String call : new String[]{"make_entity_like", "make_entity_unlike"}) {
            // The get_entity count is taken before leaving, so the wait below needs a new detail
            // request, made after this pass's bookmark tap.
            int details = Collections.frequency(backend.requests, "get_entity");
            click(current[0], R.id.bookmark);
            activity.getSupportFragmentManager().popBackStackImmediate();
            wait_for(() -> backend.requests.contains(call) && Collections.frequency(backend.requests, "get_entity") > details);
            // Lets any reply that comes back to the left detail page run before the list is used
            // again.
            settle();
            RecyclerView results = shown(activity).getView().findViewById(R.id.recycler);
            wait_for(() -> results.getChildCount() == 1);
            click(results.getChildAt(0), R.id.continer);
            View detail = shown(activity).getView();
            wait_for(() -> text(detail, R.id.txt_title).equals("دوچرخه"));
            current[0] = detail;
        }
    }
}
