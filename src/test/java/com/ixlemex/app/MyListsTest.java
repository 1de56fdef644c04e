/*
 * Robolectric tests of the user's own lists on the search activity: the hashtags they posted,
 * sorted by state into tabs; their bookmarked entities; and the hashtags they follow. Each test
 * logs in through AppTest, seeds the Backend through the api client, opens
 * MainActivity_search_alak on a given page and then drives the screen by clicks, pulls and text
 * input. The local list helper and wait_for pump the main looper until rows from the asynchronous
 * answers are laid out. The checks cover row text, which fragment is shown with which ID argument,
 * and the requests the backend logged.
 */
package com.ixlemex.app;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.fragments.Frafment_my_hashtags;
import com.ixlemex.app.NewPackage.fragments.Fragment_hashtag_new_detail;
import com.ixlemex.app.NewPackage.fragments.Fragment_hashtag_search;
import com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments.Fragment_my_favorite_hashtags;
import com.ixlemex.domain.models.AddNewHashtagRequest;
import com.ixlemex.domain.models.Entity_like;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyListsTest extends AppTest {

    /**
     * Waits until at least one row is laid out, because the rows come from an asynchronous answer.
     */
    private RecyclerView list(MainActivity_search_alak activity, View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        wait_for(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void my_hashtags_tabs_list_each_state_and_open_a_confirmed_row() throws Exception {
        String token = login("09141111111");
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) {
            AddNewHashtagRequest request = new AddNewHashtagRequest();
            request.setName("آگهی " + i);
            request.setHashtags("#new" + i);
            ids[i] = Integer.parseInt(api.add_new_hashtag(token, request).blockingFirst().getData());
        }
        backend.set_status(ids[0], "confirmed");
        backend.set_status(ids[2], "rejected");

        // Page 4 of the search activity has the links to "my ads" and bookmarks.
        MainActivity_search_alak activity = search_page(4);
        click(shown(activity).getView(), R.id.my_ads_lay);
        assertTrue(shown(activity) instanceof Frafment_my_hashtags);
        View page = shown(activity).getView();
        TabLayout tabs = page.findViewById(R.id.tablayout);
        assertEquals(activity.getString(R.string.confirmed), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.waiting), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.denied), tabs.getTabAt(2).getText().toString());

        ViewPager pager = page.findViewById(R.id.viewpager);
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // Each tab's fragment is taken from the pager adapter, and its rows are awaited after
            // the pager moves to that tab.
            View tab_page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            RecyclerView rows = list(activity, tab_page, R.id.recycler_my_hashtags_state);
            assertEquals("آگهی " + tab, text(rows.getChildAt(0), R.id.txt_title));
        }
        pager.setCurrentItem(0);
        View confirmed = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        click(list(activity, confirmed, R.id.recycler_my_hashtags_state).getChildAt(0), R.id.cotiner_card);
        assertTrue(shown(activity) instanceof Fragment_hashtag_new_detail);
        // A confirmed row opens the detail fragment with the entity id as its "ID" string
        // argument.
        assertEquals("" + ids[0], shown(activity).getArguments().getString("ID"));

        // the last confirmed one is taken back: a pull empties the tab
        MainActivity_search_alak again = search_page(4);
        click(shown(again).getView(), R.id.my_ads_lay);
        View tab_page = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) shown(again).getView().findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        RecyclerView rows = list(again, tab_page, R.id.recycler_my_hashtags_state);
        // The status changes after the rows are loaded, so only the refresh can empty the tab.
        // pull calls the refresh listener directly, and idleFor moves the main looper's clock 2
        // seconds ahead for work posted with a delay.
        backend.set_status(ids[0], "pending");
        pull(tab_page, R.id.swip_lay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        wait_for(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void bookmarks_list_the_favourites_and_open_them() throws Exception {
        int id = confirmed_entity("دوچرخه", "#bike");
        String token = login("09142222222");
        Entity_like like = new Entity_like();
        like.setEntity_id("" + id);
        api.make_entity_like(token, like).blockingFirst();

        MainActivity_search_alak activity = search_page(4);
        click(shown(activity).getView(), R.id.bookmarks_lay);
        assertTrue(shown(activity) instanceof Fragment_my_favorite_hashtags);
        RecyclerView rows = list(activity, shown(activity).getView(), R.id.recycler_my_hashtags_state);
        assertEquals("دوچرخه", text(rows.getChildAt(0), R.id.txt_title));
        click(rows.getChildAt(0), R.id.cotiner_card);
        assertTrue(shown(activity) instanceof Fragment_hashtag_new_detail);
        assertEquals("" + id, shown(activity).getArguments().getString("ID"));
    }

    @Test
    public void followed_hashtags_add_filtered_delete_after_yes_and_search_on_tap() throws Exception {
        login("09143333333");
        MainActivity_search_alak activity = search_page(3);
        View page = shown(activity).getView();
        click(page, R.id.add_hashtags);
        ((EditText) page.findViewById(R.id.edt_search_hashtag_content)).append("ca!t @dog");
        click(page, R.id.add_lay);
        RecyclerView rows = list(activity, page, R.id.recycler_requests);
        wait_for(() -> rows.getChildCount() == 2);
        assertEquals("#cat", text(rows.getChildAt(0), R.id.txt_title));
        assertEquals("#dog", text(rows.getChildAt(1), R.id.txt_title));
        assertEquals(activity.getString(R.string.your_request_was_success), toast());

        // offline, then the retry: the text is filtered as on the button
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Without an active network, the add shows a retry dialog instead of sending. The network
        // is put back before the retry, and "#b!ird" is still cleaned to "#bird".
        shadowOf(manager).setActiveNetworkInfo(null);
        ((EditText) page.findViewById(R.id.edt_search_hashtag_content)).setText("#b!ird");
        click(page, R.id.add_lay);
        View retry = dialog().getWindow().getDecorView();
        shadowOf(manager).setActiveNetworkInfo(network);
        click(retry, R.id.try_again_card);
        wait_for(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("#bird", text(rows.getChildAt(2), R.id.txt_title));

        // Each delete happens only after "yes" in the are_you_sure dialog. The row count drops
        // from 3 to 2 to 1, which leaves #cat.
        click(rows.getChildAt(2), R.id.delete_lay);
        click(dialog().getWindow().getDecorView(), R.id.yes_card);
        wait_for(() -> rows.getAdapter().getItemCount() == 2);
        click(rows.getChildAt(1), R.id.delete_lay);
        Dialog ask = dialog();
        assertEquals(activity.getString(R.string.are_you_sure), text(ask.getWindow().getDecorView(), R.id.message));
        click(ask.getWindow().getDecorView(), R.id.yes_card);
        wait_for(() -> rows.getAdapter().getItemCount() == 1);

        // Tapping a followed tag opens the search fragment with the tag in its field and sends a
        // search_entities request.
        click(rows.getChildAt(0), R.id.txt_title);
        assertTrue(shown(activity) instanceof Fragment_hashtag_search);
        assertEquals("#cat", text(shown(activity).getView(), R.id.edt_hashtag_search_));
        wait_for(() -> backend.requests.contains("search_entities"));
    }
}
