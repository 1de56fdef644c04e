/*
 * Checks helper rules directly, with no screen flow: JSON conversion both ways, row reuse in three
 * list adapters, StringUtils conversions of digits, prices, months and hashtags, and the AppStore
 * defaults. Adapter checks bind real rows against the Robolectric application context through the
 * reused_row helper. Models are built with JsonConvertor.fromJson, so absent JSON fields stay
 * unset, and that is how rows with missing prices or dates are produced.
 */
package com.ixlemex.app;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.ixlemex.app.NewPackage.adapters.Alak_messages_Adapter;
import com.ixlemex.app.NewPackage.adapters.Check_adapter_;
import com.ixlemex.app.old_package.adapters.Check_adapter;
import com.ixlemex.domain.models.CheckHashtagData;
import com.ixlemex.domain.models.GetAlakMessages;
import com.ixlemex.domain.models.Hashtags_detail;
import com.ixlemex.domain.models.SendMobileRequest;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.utils.JsonConvertor;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RulesTest extends AppTest {

    @Test
    public void json_convertor_goes_both_ways_and_throws_for_bad_json() throws Exception {
        SendMobileRequest request = new SendMobileRequest();
        request.setPhone("09120000000");
        // toJson takes its keys from the request's fields, so setPhone ends up under "phone".
        JSONObject json = JsonConvertor.toJson(request);
        assertEquals("09120000000", json.getString("phone"));

        Hashtags_detail detail = (Hashtags_detail) JsonConvertor.fromJson("{\"id\":7,\"name\":\"دوچرخه\"}", Hashtags_detail.class);
        assertEquals(7, detail.getId().intValue());
        assertEquals("دوچرخه", detail.getName());
        // fromJson reports bad input by throwing an exception that wraps Gson's
        // JsonSyntaxException as its cause.
        try {
            JsonConvertor.fromJson("{not json", Hashtags_detail.class);
            fail("bad json gives no object");
        } catch (Exception bad) {
            assertTrue(bad.getCause() instanceof JsonSyntaxException);
        }
        assertEquals("x", JsonConvertor.stringToJsonObject("{\"a\":\"x\"}").getString("a"));
        // Unlike fromJson, stringToJsonObject answers bad input with null instead of throwing.
        assertNull(JsonConvertor.stringToJsonObject("{not json"));
    }

    /** Binds the second item into the row view the first was bound to, as a scrolled list does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private View reused_row(RecyclerView.Adapter adapter) {
        // View type 0 and a bare FrameLayout parent are enough for these adapters to inflate their
        // row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        // Binding item 1 over item 0 in the same holder shows whether anything set for item 0 is
        // left behind.
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    @Test
    public void a_reused_row_shows_only_its_own_item() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int black = context.getResources().getColor(R.color.black);
        ArrayList<CheckHashtagData> checked = new ArrayList<>();
        // The first item is disallowed and has no price; the second has a price of 500 and no
        // allow field. The asserts after the rebind expect black title text and an empty price for
        // the second item under these constructor arguments.
        checked.add((CheckHashtagData) JsonConvertor.fromJson("{\"hashtagss\":\"casino\",\"allow\":false}", CheckHashtagData.class));
        checked.add((CheckHashtagData) JsonConvertor.fromJson("{\"hashtagss\":\"cat\",\"price\":\"500\"}", CheckHashtagData.class));
        View row = reused_row(new Check_adapter_(checked, context, true, null, false));
        assertEquals(black, ((TextView) row.findViewById(R.id.txt_title)).getCurrentTextColor());
        assertEquals("", text(row, R.id.txt_price));
        // The old-package adapter is given the same two items; only its title colour is checked.
        row = reused_row(new Check_adapter(checked, context, true));
        assertEquals(black, ((TextView) row.findViewById(R.id.txt_title)).getCurrentTextColor());

        ArrayList<GetAlakMessages> messages = new ArrayList<>();
        // Only the first message has a datetime, so a date left over from it would show up in the
        // second row.
        messages.add((GetAlakMessages) JsonConvertor.fromJson("{\"id\":1,\"title\":\"a\",\"datetime\":\"2026-12-17 16:05:00\"}", GetAlakMessages.class));
        messages.add((GetAlakMessages) JsonConvertor.fromJson("{\"id\":2,\"title\":\"b\"}", GetAlakMessages.class));
        assertEquals("", text(reused_row(new Alak_messages_Adapter(context, messages, null)), R.id.txt_date));
    }

    @Test
    public void digits_convert_both_ways() {
        // faString maps only the ASCII digits, leaving letters and spaces as they are. enString
        // accepts both Persian and Arabic-Indic digits.
        assertEquals("۰۱۲۳۴۵۶۷۸۹ abc", StringUtils.faString("0123456789 abc"));
        assertEquals("0123456789", StringUtils.enString("۰۱۲۳۴۵۶۷۸۹"));
        assertEquals("0369", StringUtils.enString("٠٣٦٩"));
    }

    @Test
    public void prices_group_by_thousands() {
        // faText both groups by thousands and converts to Persian digits. A value already in
        // Persian digits and under 1000 comes back unchanged.
        assertEquals("۱۰٬۰۰۰", StringUtils.faText("10000"));
        assertEquals("۱۲۵", StringUtils.faText("۱۲۵"));
        // Both price helpers use comma grouping with ASCII digits, and zero yields "0" rather than
        // an empty string.
        assertEquals("12,500", StringUtils.priceString(12500));
        assertEquals("1,234,567", StringUtils.priceString_(1234567));
        assertEquals("0", StringUtils.priceString_(0));
    }

    @Test
    public void months_are_named_from_zero() {
        // Month indexes start at 0, so 0 is the first month and 11 the last.
        assertEquals("ژانویه", StringUtils.convert_to_month(0));
        assertEquals("دسامبر", StringUtils.convert_to_month(11));
    }

    @Test
    public void forbidden_characters_are_dropped_from_hashtags() {
        // Punctuation, including the Persian question mark, is removed, while '#', '_', spaces and
        // letters of either script stay. A tag made only of '#' and punctuation shrinks to "#".
        // The second argument is passed as null here.
        assertEquals("#cat #دوچرخه_نو", StringUtils.forbidden_chars("#c@a!t #دوچرخه_نو؟", null));
        assertEquals("#", StringUtils.forbidden_chars("#!", null));
    }

    @Test
    public void store_starts_logged_out_and_empty() {
        // These are the values a test sees before any login or credit: not logged in, a null
        // token, a profile whose name is null, a charge of 0 and an empty device token.
        assertFalse(AppStore.getIsLogin());
        assertNull(AppStore.getToken());
        assertNull(AppStore.getUserProfile().getPerfectName());
        assertEquals(0, AppStore.getUserCharge());
        assertEquals("", AppStore.get_device_token());
    }
}
