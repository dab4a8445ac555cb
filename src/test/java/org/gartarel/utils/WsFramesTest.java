/*
 * Checks under Robolectric the JSON text frames that WsJson and PostJson build, by parsing each
 * with fastjson and reading back cmd, msgid and the fields under data. Some frames read saved
 * state instead of arguments: the login frame takes the user from LonginUser's static setters and
 * the client IP from SharedPreferenceutil, and the heartbeat takes press from preferences. So each
 * test stores that state before it builds the frame. The last test checks Constant's result-code
 * test and its key lookup.
 */
package org.gartarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.gartarel.enty.LonginUser;
import org.gartarel.wstool.util.WsJson;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The websocket frames that the dispatch module sends (PostJson, WsJson). */
@RunWith(RobolectricTestRunner.class)
public class WsFramesTest {

    @Before
    public void storageIsMounted() {
        // Constant takes its paths from the external storage when it loads
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void loginFrameCarriesTheUserAndTheSavedClientIp() {
        // The account and password come from static state, not arguments, so they must be set
        // before bduserinfo is called.
        LonginUser.setTvUsername("8001");
        LonginUser.setTvPassword("pw");
        // The value stored here comes back as data.clientIP, which shows that the login frame
        // reads it from preferences.
        SharedPreferenceutil.setSjch("10.0.0.5");

        JSONObject frame = JSON.parseObject(WsJson.bduserinfo());

        assertEquals("login", frame.getString("cmd"));
        assertEquals("login", frame.getString("msgid"));
        JSONObject data = frame.getJSONObject("data");
        assertEquals("8001", data.getString("account"));
        assertEquals("pw", data.getString("password"));
        assertEquals("10.0.0.5", data.getString("clientIP"));

        // A quote and a backslash must be escaped in the frame text, or parsing would fail or cut
        // the value short. The round trip proves they come back unchanged.
        LonginUser.setTvPassword("p\"w\\1");
        assertEquals("a quote or backslash stays in the password", "p\"w\\1",
                JSON.parseObject(WsJson.bduserinfo()).getJSONObject("data").getString("password"));
    }

    @Test
    public void heartbeatSendsEveryFieldAsTextAndThePressFromPreferences() {
        // No argument of heartbeat carries press, so the expected "1" can only come from this
        // stored value.
        SharedPreferenceutil.setpress(1);

        // Arguments map to fields as traced below: 22.5 to lat, 114.0 to lng, 0.5f to battery,
        // true to channel_online and 90f to direction. Each arrives as a string, so the float 90f
        // reads "90.0".
        JSONObject data = JSON.parseObject(WsJson.heartbeat("heart", "m1", 22.5, 114.0, 0.5f, 3.0, true, "1", 90f))
                .getJSONObject("data");

        assertEquals("22.5", data.get("lat"));
        assertEquals("114.0", data.get("lng"));
        assertEquals("1", data.get("press"));
        assertEquals("0.5", data.get("battery"));
        assertEquals("true", data.get("channel_online"));
        assertEquals("90.0", data.get("direction"));
        // Parsed objects are compared rather than strings, so the two builders may order their
        // keys differently but must give the same fields and values.
        assertEquals(JSON.parseObject(WsJson.heartbeat("heart", "m1", 22.5, 114.0, 0.5f, 3.0, true, "1", 90f)),
                JSON.parseObject(PostJson.heartbeat("heart", "m1", 22.5, 114.0, 0.5f, 3.0, true, "1", 90f)));
    }

    @Test
    public void channelFrameNamesTheChannelOnlyWhenOneIsGiven() {
        JSONObject in = JSON.parseObject(PostJson.pttbase("channel_in", "m2", "100"));
        assertEquals("channel_in", in.getString("cmd"));
        assertEquals("m2", in.getString("msgid"));
        assertEquals("100", in.getJSONObject("data").getString("channel_id"));

        // With a null channel the data object is present but empty, so no channel_id key appears.
        JSONObject none = JSON.parseObject(PostJson.pttbase("channel_members", "m3", null));
        assertTrue(none.getJSONObject("data").isEmpty());
    }

    @Test
    public void chatMessageKeepsQuotesInItsContent() {
        String text = "say \"hi\", {ok}";
        JSONObject frame = JSON.parseObject(PostJson.sendmessage("im_msg", "m4", "1", "Ann", "h.jpg",
                "g9", "Group", "g.jpg", "1", "1", text));

        assertEquals("im_msg", frame.getString("cmd"));
        JSONObject data = frame.getJSONObject("data");
        assertEquals(text, data.getString("content"));
        assertEquals("g9", data.getString("receiver"));
        assertEquals("1", data.getString("is_group"));
    }

    @Test
    public void queriesCarryTheirPagingGroupAndUsers() {
        JSONObject page = JSON.parseObject(PostJson.imMsgGroupQuery("im_msg_group_query", "m5", "g9", 2, 10))
                .getJSONObject("data");
        assertEquals("2", page.getString("page_start"));
        assertEquals("10", page.getString("page_size"));
        assertEquals("g9", page.getString("group_id"));

        // The history frame always sends channel_type as an empty string rather than leaving it
        // out.
        assertEquals("", JSON.parseObject(PostJson.history("chnnel_history", "m6"))
                .getJSONObject("data").getString("channel_type"));
        // This query frame has no data member at all, unlike the history frame, whose data holds
        // an empty field.
        assertFalse(JSON.parseObject(PostJson.messagequery("im_group_query", "m7")).containsKey("data"));

        JSONArray users = new JSONArray();
        users.add("8001");
        users.add("8002");
        JSONObject create = JSON.parseObject(PostJson.addGroupChat("im_group_create", "m8", users));
        // The users array must come back whole and in order: "8001" then "8002".
        assertEquals(users, create.getJSONObject("data").getJSONArray("users"));

        // A blank name such as " " leaves the name key out of data.
        assertFalse(JSON.parseObject(PostJson.usersearch("user_search", "m9", " "))
                .getJSONObject("data").containsKey("name"));
    }

    @Test
    public void onlyResultCodeZeroIsSuccess() {
        assertTrue(Constant.judgesuccess("0"));
        assertFalse(Constant.judgesuccess("1"));
        assertEquals("v", Constant.Codeconversion("{\"k\":\"v\"}", "k"));
        // Input that is not JSON gives "" instead of an exception, so callers need no try block.
        assertEquals("", Constant.Codeconversion("not json", "k"));
    }
}
