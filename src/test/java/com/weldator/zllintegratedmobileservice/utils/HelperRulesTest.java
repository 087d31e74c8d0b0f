/*
 * Checks the small helpers behind the screens on Robolectric: the formatting of server timestamps
 * into display text and back, the date ranges used for statistics, the new-password rule, and the
 * device id. Each test stands alone; only the third touches the application's secure settings.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void serverTimesBecomeTheFormatsTheScreensShow() {
        // The server form has a 'T' separator and milliseconds; the display forms put a space in
        // place of the 'T' and drop the fraction.
        String server = "2026-03-05T08:09:10.123";
        assertEquals("2026-03-05 08:09:10", ToolUtil.getStringBufferTstr(server));
        assertEquals("2026-03-05", ToolUtil.getStringBufferTstrOne(server));
        assertEquals("08:09", ToolUtil.getStringBufferHHMM(server));
        assertEquals("2026年03月05日 08:09", DateTimeUtil.GetDataTimeToChina("2026-03-05 08:09", false));
        // With the flag true only the date is kept, so the time part vanishes even when seconds
        // are present.
        assertEquals("2026年03月05日", DateTimeUtil.GetDataTimeToChina("2026-03-05 08:09:10", true));
        // the pickers' Chinese text goes back to what the server takes
        assertEquals("2026-03-05 08:09", DateTimeUtil.GetDataYYYYMMDDEnglishTime("2026年03月05日  08:09"));
        // Leading zeros go: month 03 becomes 3 and day 05 becomes 5.
        assertEquals("2026.3.5", DateTimeUtil.GetSpritDate(server));
        assertEquals("星期四", DateTimeUtil.getWeekOfDate("2026-03-05", DateTimeUtil.FORMAT_YMD));
        // the statistics ranges: the week starts on Monday (also seen from a Sunday), the month, the year
        assertEquals("2026-03-02", DateTimeUtil.getWeekBeginDate("2026-03-05"));
        // 2026-03-08 is a Sunday, yet it still maps back to Monday 03-02 rather than forward to
        // the next Monday.
        assertEquals("2026-03-02", DateTimeUtil.getWeekBeginDate("2026-03-08"));
        assertEquals("2026-03-01", DateTimeUtil.getFirstDayDateOfMonth("2026-03-05"));
        assertEquals("2026-01-01", DateTimeUtil.getFirstDayDateOfYear("2026-03-05"));
        // nothing to read: empty text, not a crash
        assertEquals("", ToolUtil.getStringBufferTstr(null));
        // A placeholder that is not a date also yields empty text.
        assertEquals("", DateTimeUtil.GetDataTimeToChina("无", false));
    }

    @Test
    public void aNewPasswordNeedsLettersDigitsAndSymbols() {
        assertTrue(PwdCheckUtil.isLetterPassword("abc123!@"));
        // An underscore counts as the required symbol.
        assertTrue(PwdCheckUtil.isLetterPassword("Street_2026"));
        // Letters and digits but no symbol: rejected.
        assertFalse(PwdCheckUtil.isLetterPassword("abc12345"));
        assertFalse(PwdCheckUtil.isLetterPassword("abcdef!@#"));
        assertFalse(PwdCheckUtil.isLetterPassword("12345678."));
        // A space does not satisfy the symbol rule.
        assertFalse(PwdCheckUtil.isLetterPassword("abc 1234"));
        // Null is refused with false, not an exception.
        assertFalse(PwdCheckUtil.isLetterPassword(null));
    }

    @Test
    public void theDeviceIdStaysTheSameForLogInAndTheOnlineCheck() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric lets the test write ANDROID_ID directly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", DeviceUtil.getPhoneSign(app));
        // After the id is cleared the helper still returns the first value, so the sign sent at
        // log-in matches the one sent later.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("a1b2c3d4", DeviceUtil.getPhoneSign(app));
    }
}
