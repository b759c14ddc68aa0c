/*
 * Checks how JsonModelParser fills an existing object from a JSON string. Each key goes to a
 * setter, a field of the same name or an m-prefixed field, and values are converted to the field's
 * type. Keys with no target and numbers that fail to convert are skipped, while null, empty or
 * non-JSON text makes parse return false. The tests also cover "Y"/"N" and boolean flags on the
 * config and login models, and parseAttendanceList, which fills a reply object and a
 * caller-supplied stamp list in array order.
 */
package com.renvevik.gcm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvevik.gcm.api.model.AttendanceListResponse;
import com.renvevik.gcm.api.model.AttendanceStamp;
import com.renvevik.gcm.model.config.ConfigResult;
import com.renvevik.gcm.model.login.UserInfo;
import com.renvevik.gcm.parser.model.LoginJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JsonModelParserTest {

    /** Setter first, then the field of the key's name, then the m-prefixed field. */
    static class Target {
        String viaSetter;
        /**
         * The key "count" has no setter or field of its own name, so it can reach this field only
         * through the m-prefix rule.
         */
        int mCount;
        String plain;

        void setViaSetter(String value) {
            // The "set:" prefix shows the value came through the setter, which must win even
            // though a field with the key's exact name also exists.
            viaSetter = "set:" + value;
        }
    }

    @Test
    public void keysMapOntoSetterFieldOrMField_unknownKeysAndBadNumbersAreSkipped() {
        Target target = new Target();
        // "count" arrives as a string and "plain" as a number, so parse converts in both
        // directions; the key "other" has no target and still does not make parse return false.
        assertTrue(JsonModelParser.parse("{\"viaSetter\":\"a\",\"count\":\"7\",\"plain\":12,\"other\":1}", target));
        assertEquals("set:a", target.viaSetter);
        assertEquals(7, target.mCount);
        assertEquals("12", target.plain);

        // The non-numeric count leaves the earlier 7 in place instead of resetting it to 0, while
        // a JSON null does overwrite the string field.
        assertTrue(JsonModelParser.parse("{\"count\":\"x\",\"plain\":null}", target));
        assertEquals(7, target.mCount);
        assertNull(target.plain);
    }

    @Test
    public void emptyOrBrokenJsonIsNotParsed() {
        // The cast selects the String overload of parse for a null argument.
        assertFalse(JsonModelParser.parse((String) null, new UserInfo()));
        assertFalse(JsonModelParser.parse("", new UserInfo()));
        assertFalse(JsonModelParser.parse("<html>", new LoginJson()));
    }

    @Test
    public void flagsAcceptBooleansAndYesNoStrings() {
        ConfigResult config = new ConfigResult();
        JsonModelParser.parse("{\"pushAgreed\":\"Y\",\"locationAgreed\":\"N\"}", config);
        assertTrue(config.isPushAgreed());
        assertFalse(config.isLocationAgreed());

        UserInfo user = new UserInfo();
        JsonModelParser.parse("{\"login\":true,\"userNo\":\"000000001\",\"qualification\":\"3\"}", user);
        assertTrue(user.isLogin());
        // A non-empty userNo makes hasUserNo true; the logged-out case below parses no userNo, so
        // it stays false.
        assertTrue(user.hasUserNo());
        assertEquals("3", user.getQualification());

        UserInfo loggedOut = new UserInfo();
        JsonModelParser.parse("{\"login\":false}", loggedOut);
        assertFalse(loggedOut.isLogin());
        assertFalse(loggedOut.hasUserNo());
    }

    @Test
    public void attendanceListFillsReplyAndStampsInOrder() {
        AttendanceListResponse reply = new AttendanceListResponse();
        ArrayList<AttendanceStamp> stamps = new ArrayList<AttendanceStamp>();
        assertTrue(JsonModelParser.parseAttendanceList("{\"resultCode\":\"\",\"today\":\"20261218\",\"status\":\"Y\","
                + "\"stampList\":[{\"date\":\"20261201\",\"type\":\"1\"},{\"date\":\"20261202\",\"type\":\"0\"}]}", reply, stamps));
        // An empty resultCode is kept as the empty string, not turned into null.
        assertEquals("", reply.getResultCode());
        assertEquals("20261218", reply.getToday());
        assertEquals(2, stamps.size());
        assertEquals("20261201", stamps.get(0).getDate());
        assertEquals("0", stamps.get(1).getType());
    }
}
