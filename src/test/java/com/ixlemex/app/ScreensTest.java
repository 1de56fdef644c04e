/*
 * Each test opens a screen by handing a new fragment to the search host's loadFragment, then reads
 * the fragment that shown reports. The open helper clicks the host's container between loading and
 * reading. Static screens are identified by the text of the root's first child. Data-backed
 * screens are checked through their lists, through a static adapter field, or through entities
 * given a status on the backend. The last test measures a RecyclerView under
 * DynamicLinearLayoutManager against a small fixed adapter.
 */
package com.ixlemex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.MainActivity_search_alak;
import com.ixlemex.app.NewPackage.adapters.DynamicLinearLayoutManager;
import com.ixlemex.app.NewPackage.fragments.BottomSheetFragment;
import com.ixlemex.app.NewPackage.fragments.Fragment_dashboard_alak;
import com.ixlemex.app.NewPackage.fragments.viewpager_myhashtags_fragments.Fragment_deleted_hashtags;
import com.ixlemex.app.old_package.adapters.Hashtag_search_adapter;
import com.ixlemex.app.old_package.fragment.Fragment_about_us;
import com.ixlemex.app.old_package.fragment.Fragment_charge;
import com.ixlemex.app.old_package.fragment.Fragment_follow_hashtag;
import com.ixlemex.app.old_package.fragment.Fragment_hashtag_search_detail;
import com.ixlemex.app.old_package.fragment.Fragment_messages;
import com.ixlemex.app.old_package.fragment.Fragment_privacy;
import com.ixlemex.app.old_package.fragment.Fragment_profile;
import com.ixlemex.app.old_package.fragment.Fragment_questions;
import com.ixlemex.domain.models.AddNewHashtagRequest;
import com.ixlemex.domain.models.Hashtags_detail;
import com.ixlemex.domain.webService.utils.JsonConvertor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Public screens that no flow opens yet, opened in the search host as its loadFragment does.
 */
public class ScreensTest extends AppTest {

    /**
     * Returns the root view of the fragment on show after the load, which is the fragment just
     * passed in.
     */
    private View open(MainActivity_search_alak host, Fragment fragment) {
        host.loadFragment(fragment);
        click(host.getWindow().getDecorView(), R.id.continer);
        return shown(host).getView();
    }

    @Test
    public void static_screens_open_with_their_layouts() {
        MainActivity_search_alak host = search_page(0);
        // screens and texts are parallel arrays: texts[i] is the expected first-child text of
        // screens[i], so adding a screen means adding to both.
        Fragment[] screens = {new Fragment_dashboard_alak(), new Fragment_about_us(), new Fragment_charge(),
                new Fragment_follow_hashtag(), new Fragment_privacy(), new Fragment_questions()};
        String[] texts = {"داشبورد", "درباره ما", "شارژ حساب", "دنبال کردن هشتگ", "حریم خصوصی", "پرسش‌های متداول"};
        for (int i = 0; i < screens.length; i++) {
            View view = open(host, screens[i]);
            // Assumes each root is a ViewGroup whose first child is a TextView; any other layout
            // makes this cast throw.
            assertEquals(texts[i], ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
        }
        // The profile screen is checked only for its profile_lay row, not for a title.
        assertNotNull(open(host, new Fragment_profile()).findViewById(R.id.profile_lay));
    }

    @Test
    public void old_messages_list_their_samples_and_detail_shows_the_adapter_item() throws Exception {
        MainActivity_search_alak host = search_page(0);
        RecyclerView messages = open(host, new Fragment_messages()).findViewById(R.id.recycler_view);
        // The old messages screen fills its list with 12 samples of its own, and the first one is
        // titled sample1.
        assertEquals(12, messages.getAdapter().getItemCount());
        assertEquals("sample1", text(messages.getChildAt(0), R.id.txt_title));

        // The detail screen reads the static Hashtag_search_adapter.hashtags_detail, so it has to
        // be set before the screen opens. hashtags goes into the title and description into
        // txt_title_number.
        Hashtag_search_adapter.hashtags_detail = (Hashtags_detail) JsonConvertor.fromJson(
                "{\"hashtags\":\"#bike\",\"description\":\"نو\"}", Hashtags_detail.class);
        View detail = open(host, new Fragment_hashtag_search_detail());
        assertEquals("#bike", text(detail, R.id.txt_title));
        assertEquals("نو", text(detail, R.id.txt_title_number));
    }

    @Test
    public void deleted_hashtags_list_the_unconfirmed_entities() throws Exception {
        String token = login("09161111111");
        AddNewHashtagRequest request = new AddNewHashtagRequest();
        request.setName("قدیمی");
        request.setHashtags("#old");
        // add_new_hashtag returns the new id as a string in getData. It is parsed and marked
        // unconfirmed so that the entity belongs in the deleted list.
        backend.set_status(Integer.parseInt(api.add_new_hashtag(token, request).blockingFirst().getData()), "unconfirmed");
        MainActivity_search_alak host = search_page(0);
        RecyclerView rows = open(host, new Fragment_deleted_hashtags()).findViewById(R.id.recycler_my_hashtags_state);
        wait_for(() -> rows.getChildCount() == 1);
        assertEquals("قدیمی", text(rows.getChildAt(0), R.id.txt_title));
    }

    @Test
    public void bottom_sheet_shows_its_layout() {
        MainActivity_search_alak host = search_page(0);
        BottomSheetFragment sheet = new BottomSheetFragment();
        // The sheet is shown through the host's fragment manager rather than through loadFragment,
        // so open is not used here.
        sheet.show(host.getSupportFragmentManager(), "sheet");
        click(host.getWindow().getDecorView(), R.id.continer);
        assertEquals("هشتگ", ((TextView) ((ViewGroup) sheet.getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void dynamic_layout_manager_sizes_the_list_to_its_rows() {
        MainActivity_search_alak host = search_page(0);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new DynamicLinearLayoutManager(host));
        // Each row starts at 100 by 40, and binding resets its height to 40 + 10 × position,
        // giving rows of 40, 50 and 60.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.getLayoutParams().height = 40 + 10 * position;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // the list knows its rows once it has laid them out
        list.layout(0, 0, 300, 500);
        // The width is fixed at 300, and the UNSPECIFIED height leaves the manager to size the
        // list to its rows: 40 + 50 + 60 = 150.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(40 + 50 + 60, list.getMeasuredHeight());
        assertEquals(300, list.getMeasuredWidth());
    }
}
