/*
 * Robolectric tests of the older screens: MainActivity with its home and add-ad fragments, and
 * MainActivity_dashboard, which collects tags, searches and pages the results. Entities are seeded
 * as confirmed through AppTest.confirmed_entity, and the screens are then driven by text input,
 * clicks, scrolls and pulls. wait_for pumps the main looper until the adapters show the expected
 * counts. The tests also cover leaving the screens with back, a late answer after the dashboard is
 * destroyed, an ad sent without a token, and logging out from the dashboard.
 */
package com.ixlemex.app;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.login.LoginActivity;
import com.ixlemex.app.old_package.MainActivity;
import com.ixlemex.app.old_package.MainActivity_dashboard;
import com.ixlemex.app.old_package.fragment.Fragment_add_ads;
import com.ixlemex.app.old_package.fragment.Fragment_home;
import com.ixlemex.domain.utiles.AppStore;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OldScreensTest extends AppTest {

    @Test
    public void dashboard_collects_tags_searches_pages_and_refreshes() throws Exception {
        // Twelve entities all carry #cat, and each also carries its own #n1 to #n12. So "#cat#n12"
        // matches one entity, and "#cat" matches twelve.
        for (int i = 1; i <= 12; i++) {
            confirmed_entity("آگهی " + i, "#cat #n" + i);
        }
        MainActivity old = start(MainActivity.class, null);
        assertTrue(shown(old) instanceof Fragment_home);
        click(shown(old).getView(), R.id.submit_card);
        assertEquals(MainActivity_dashboard.class.getName(), next_started(old).getComponent().getClassName());

        MainActivity_dashboard dashboard = start(MainActivity_dashboard.class, null);
        View page = dashboard.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ((EditText) page.findViewById(R.id.edt_serach)).setText("cat");
        // Each click turns the typed text into a tag added to the collected list, which gives
        // "#cat#n12".
        click(page, R.id.txt_hashtag);
        ((EditText) page.findViewById(R.id.edt_serach)).setText("n12");
        click(page, R.id.txt_hashtag);
        assertEquals("#cat#n12", text(page, R.id.txt_hashtags));
        click(page, R.id.img_search);
        wait_for(() -> list(page, R.id.recycler_hashtag).getAdapter() != null);
        assertEquals(1, list(page, R.id.recycler_hashtag).getAdapter().getItemCount());

        // the same screen with one tag: the first page, then the next on scrolling to its end
        MainActivity_dashboard second = start(MainActivity_dashboard.class, null);
        View page2 = second.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ((EditText) page2.findViewById(R.id.edt_serach)).setText("cat");
        click(page2, R.id.txt_hashtag);
        click(page2, R.id.img_search);
        wait_for(() -> list(page2, R.id.recycler_hashtag).getAdapter() != null);
        RecyclerView results = list(page2, R.id.recycler_hashtag);
        // With twelve matches, the first page holds 10. Scrolling to the end loads the next page,
        // which replaces the list with the remaining 2 rather than growing it to 12.
        assertEquals(10, results.getAdapter().getItemCount());
        results.scrollBy(0, 100000);
        wait_for(() -> list(page2, R.id.recycler_hashtag).getAdapter().getItemCount() == 2);
        // a new search starts the paging again from its first page
        click(page2, R.id.img_search);
        wait_for(() -> list(page2, R.id.recycler_hashtag).getAdapter().getItemCount() == 10);
        results.scrollBy(0, 100000);
        wait_for(() -> list(page2, R.id.recycler_hashtag).getAdapter().getItemCount() == 2);
        pull(page2, R.id.swipe_refresh_layout);
        // A pull also starts from the first page, so the list shows 10 again.
        wait_for(() -> list(page2, R.id.recycler_hashtag).getAdapter().getItemCount() == 10);
    }

    @Test
    public void back_on_the_first_old_screens_leaves_them() throws Exception {
        MainActivity old = start(MainActivity.class, null);
        old.onBackPressed();
        assertTrue(old.isFinishing());
        // This dashboard is built through a controller so the test can destroy it while a search
        // is still in flight.
        ActivityController<MainActivity_dashboard> controller = Robolectric.buildActivity(MainActivity_dashboard.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());

        // an empty search answered after the dashboard is gone
        View page = controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        click(page, R.id.img_search);
        controller.pause().stop().destroy();
        // The answer must still end the refresh after the activity is destroyed. An error raised
        // on the way is kept by the RxJava handler from AppTest and fails the test in
        // stop_backend.
        wait_for(() -> !swipe.isRefreshing());
    }

    @Test
    public void old_add_ads_checks_and_inserts_without_a_token() throws Exception {
        confirmed_entity("گربه", "#cat");
        MainActivity old = start(MainActivity.class, null);
        click(shown(old).getView(), R.id.img_plus);
        assertTrue(shown(old) instanceof Fragment_add_ads);
        View page = shown(old).getView();
        ((EditText) page.findViewById(R.id.edt_hashtag)).setText("#cat #casino");
        click(page, R.id.txt_check);
        wait_for(() -> list(page, R.id.recycler_hashtag).getAdapter() != null);
        assertEquals(2, list(page, R.id.recycler_hashtag).getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.edt_name)).setText("گربه من");
        ((EditText) page.findViewById(R.id.edt_phone)).setText("09125555555");
        click(page, R.id.submit_card);
        // The test expects the submit to be refused with the forbiden text followed by the tag "
        // #casino".
        assertEquals(old.getString(R.string.forbiden) + " #casino", toast());

        ((EditText) page.findViewById(R.id.edt_hashtag)).setText("#cat #kitten");
        click(page, R.id.txt_check);
        // The check is awaited until the second row reads #kitten, because rows from the earlier
        // check stay laid out until the new answer arrives.
        wait_for(() -> list(page, R.id.recycler_hashtag).getChildCount() == 2 && text(list(page, R.id.recycler_hashtag).getChildAt(1), R.id.txt_title).equals("#kitten"));
        click(page, R.id.img_ads);
        // The picture button starts an ACTION_GET_CONTENT request, and pick_picture answers it
        // with a small file. The submit must then upload that file, show the success toast and
        // return to Fragment_home.
        pick_picture(old);
        click(page, R.id.submit_card);
        wait_for(() -> shown(old) instanceof Fragment_home);
        assertEquals(old.getString(R.string.your_request_was_success), toast());
        assertTrue(backend.requests.contains("upload_file"));
    }

    @Test
    public void dashboard_exit_dialog_logs_out() throws Exception {
        login("09126666666");
        MainActivity_dashboard dashboard = start(MainActivity_dashboard.class, null);
        // The exit button of the dialog clears the login flag, finishes the dashboard and opens
        // LoginActivity.
        dashboard.show_exit_dialog("خروج؟", "خروج");
        Dialog dialog = dialog();
        click(dialog.getWindow().getDecorView(), R.id.exit);
        wait_for(() -> dashboard.isFinishing());
        assertFalse(AppStore.getIsLogin());
        assertEquals(LoginActivity.class.getName(), next_started(dashboard).getComponent().getClassName());
    }
}
