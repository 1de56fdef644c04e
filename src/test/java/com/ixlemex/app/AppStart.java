/*
 * Launches the app's first screen under Robolectric against a Backend on its default port, seeded
 * with one confirmed entity, and checks that its hashtag appears among the most used hashtags.
 */
package com.ixlemex.app;

import android.app.Activity;

import com.ixlemex.app.NewPackage.MainActivityAlak;
import com.ixlemex.backend.Backend;
import com.ixlemex.domain.webService.DataProvider;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the backend stand-in on its default address and the launcher activity under
 * Robolectric, printing what the first screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // Replaces the inherited backend with one on Backend.DEFAULT_PORT, then points both
        // base_url and the test's api client at it. This way the activity's DataProvider calls
        // reach the same server that confirmed_entity seeds.
        backend.stop();
        backend = new Backend(Backend.DEFAULT_PORT);
        DataProvider.base_url = "http://localhost:" + Backend.DEFAULT_PORT + "/";
        api = com.ixlemex.domain.webService.utils.Domain.getApiClient(DataProvider.base_url);
        confirmed_entity("دوچرخه", "#دوچرخه #ورزش");

        Activity home = start(MainActivityAlak.class, null);
        // Both the request and the reply's arrival in the TextView happen asynchronously, so the
        // test waits for both before reading the screen.
        wait_for(() -> backend.requests.contains("most_ten_hashtags") && !text(home.getWindow().getDecorView(), R.id.txt_most_hashtag).isEmpty());

        String name = text(home.getWindow().getDecorView(), R.id.txt_name);
        String tags = text(home.getWindow().getDecorView(), R.id.txt_most_hashtag);
        System.out.println("home screen: " + name + " | most used hashtags: " + tags);
        // The name field is expected to show the enter_account string rather than a profile name.
        assertEquals(home.getString(R.string.enter_account), name);
        assertTrue(tags.contains("#دوچرخه"));
    }
}
