package com.ixlemex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.backend.Backend;
import com.ixlemex.domain.models.AddNewHashtagRequest;
import com.ixlemex.domain.models.SendMobileRequest;
import com.ixlemex.domain.models.SendOtpRequest;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.Tags;
import com.ixlemex.domain.webService.DataProvider;
import com.ixlemex.domain.webService.api.Apis;
import com.ixlemex.domain.webService.utils.Domain;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the real app under Robolectric against the backend stand-in started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextToast.class)
public abstract class AppTest {
    protected Backend backend;
    protected Apis api;
    private volatile Throwable crash;

    @Before
    public void start_backend() throws Exception {
        backend = new Backend(0);
        DataProvider.base_url = backend.url();
        api = Domain.getApiClient(backend.url());
        Tags.USER_IS_BLOCKED = false;
        ShadowTextToast.without_view = false;
        // On a device an exception thrown from a callback ends the app; here it fails the test.
        RxJavaPlugins.setErrorHandler(error -> crash = error);
        MainActivity_search_alak.hashtags_for_search = "";
    }

    @After
    public void stop_backend() throws Throwable {
        backend.stop();
        RxJavaPlugins.reset();
        if (crash != null) {
            throw crash;
        }
    }

    /** Runs the main looper until the condition holds, as the answers arrive from io threads. */
    protected void wait_for(BooleanSupplier condition) throws InterruptedException {
        boolean done = false;
        for (int i = 0; i < 500 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
            if (!done) {
                Thread.sleep(10);
            }
        }
        assertTrue("timed out", done);
    }

    /** Logs the phone in through the server as Fragment_confirm_code does and stores the session. */
    protected String login(String phone) {
        SendMobileRequest request = new SendMobileRequest();
        request.setPhone(phone);
        api.get_otp(request).blockingFirst();
        SendOtpRequest otp = new SendOtpRequest();
        otp.setPhone(phone);
        otp.setOtp(backend.otps.get(phone));
        String token = api.login(otp).blockingFirst().getData();
        AppStore.setToken(token);
        AppStore.setIsLogin(true);
        AppStore.setPhoneNumber(phone);
        return token;
    }

    /** An entity made on the old screens' way and confirmed by the back office. */
    protected int confirmed_entity(String name, String hashtags) {
        AddNewHashtagRequest request = new AddNewHashtagRequest();
        request.setName(name);
        request.setDescription("توضیح " + name);
        request.setHashtags(hashtags);
        request.setPhone("09120000000");
        int id = Integer.parseInt(api.add_new_hashtag(request).blockingFirst().getData());
        backend.set_status(id, "confirmed");
        return id;
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected MainActivity_search_alak search_page(int page) {
        return start(MainActivity_search_alak.class, new Intent().putExtra("SWITCH_PAGE", page));
    }

    protected Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.continer);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Dialog dialog() throws InterruptedException {
        wait_for(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A pull on the SwipeRefreshLayout, as the user's gesture ends. */
    protected void pull(View root, int id) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(id))).onRefresh();
    }

    /** Answers the picture request the screen started with a picture file. */
    protected void pick_picture(Activity activity) throws Exception {
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Runs the main looper a while longer, for answers that change nothing a test can wait for. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The next activity the screen started, as the activity or the application recorded it. */
    protected Intent next_started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
