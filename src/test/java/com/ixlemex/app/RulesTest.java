package com.ixlemex.app;

import com.ixlemex.domain.models.Hashtags_detail;
import com.ixlemex.domain.models.SendMobileRequest;
import com.ixlemex.domain.utiles.AppStore;
import com.ixlemex.domain.utiles.StringUtils;
import com.ixlemex.domain.webService.utils.JsonConvertor;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class RulesTest extends AppTest {

    @Test
    public void json_convertor_goes_both_ways_and_gives_null_for_bad_json() throws Exception {
        SendMobileRequest request = new SendMobileRequest();
        request.setPhone("09120000000");
        JSONObject json = JsonConvertor.toJson(request);
        assertEquals("09120000000", json.getString("phone"));

        Hashtags_detail detail = (Hashtags_detail) JsonConvertor.fromJson("{\"id\":7,\"name\":\"دوچرخه\"}", Hashtags_detail.class);
        assertEquals(7, detail.getId().intValue());
        assertEquals("دوچرخه", detail.getName());
        assertNull(JsonConvertor.fromJson("{not json", Hashtags_detail.class));
        assertEquals("x", JsonConvertor.stringToJsonObject("{\"a\":\"x\"}").getString("a"));
        assertNull(JsonConvertor.stringToJsonObject("{not json"));
    }

    @Test
    public void digits_convert_both_ways() {
        assertEquals("۰۱۲۳۴۵۶۷۸۹ abc", StringUtils.faString("0123456789 abc"));
        assertEquals("0123456789", StringUtils.enString("۰۱۲۳۴۵۶۷۸۹"));
        assertEquals("0369", StringUtils.enString("٠٣٦٩"));
    }

    @Test
    public void prices_group_by_thousands() {
        assertEquals("۱۰٬۰۰۰", StringUtils.faText("10000"));
        assertEquals("۱۲۵", StringUtils.faText("۱۲۵"));
        assertEquals("12,500", StringUtils.priceString(12500));
        assertEquals("1,234,567", StringUtils.priceString_(1234567));
        assertEquals("0", StringUtils.priceString_(0));
    }

    @Test
    public void months_are_named_from_zero() {
        assertEquals("ژانویه", StringUtils.convert_to_mount(0));
        assertEquals("دسامبر", StringUtils.convert_to_mount(11));
    }

    @Test
    public void forbidden_characters_are_dropped_from_hashtags() {
        assertEquals("#cat #دوچرخه_نو", StringUtils.forbidden_chars("#c@a!t #دوچرخه_نو؟", null));
        assertEquals("#", StringUtils.forbidden_chars("#!", null));
    }

    @Test
    public void store_starts_logged_out_and_empty() {
        assertFalse(AppStore.getIsLogin());
        assertNull(AppStore.getToken());
        assertNull(AppStore.getUserProfile().getPerfectName());
        assertEquals(0, AppStore.getUserCharge());
        assertEquals("", AppStore.get_device_token());
    }
}
