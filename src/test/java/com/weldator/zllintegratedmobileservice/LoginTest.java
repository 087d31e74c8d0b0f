/*
 * Drives the login form against the test server through the AppTestBase helpers and checks each
 * outcome. A good password reaches the main screen with the session saved and the department table
 * filled. A bad password or an empty field keeps the form open with a toast. A reply that is not
 * JSON gives a generic failure toast.
 */
package com.weldator.zllintegratedmobileservice;

import android.widget.RadioGroup;

import com.weldator.zllintegratedmobileservice.db.DAO;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordReachesTheMainScreenWithFiveTabs() {
        // loginToMain runs the whole path from the form to MainActivity, so the checks below read
        // state that the log-in left behind.
        MainActivity main = loginToMain("zhangwei", "abc12345");
        assertEquals(5, ((RadioGroup) main.findViewById(R.id.bottom_bar)).getChildCount());
        ConfigEntity config = SharedPreferencesUtil.LoadConfig(main);
        assertEquals("1001", config.userId);
        assertEquals("张伟", config.niCheng);
        // The saved token must be one the server issued, which shows the config holds the live
        // session.
        assertTrue(server.tokens.containsKey(config.token));
        // the department table that the contacts tree reads was filled at log-in
        assertFalse(new DAO(main).selectZuZhiJiGouForDeptFuIdItems("0").isEmpty());
    }

    @Test
    public void wrongPasswordStaysOnTheFormWithTheServersMessage() {
        LoginActivity login = startApp();
        submitLogin(login, "zhangwei", "wrong");
        // The reply arrives asynchronously, so waitFor polls until the server's error text shows
        // as the latest toast.
        waitFor("the server's answer", () -> "用户名或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        // No activity was started, so a refused log-in never leaves the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // an empty field is caught before any call
        submitLogin(login, "", "abc12345");
        // No waitFor is needed here because the empty field is rejected at once, before any
        // request.
        assertEquals("请输入用户名!", latestToast());
    }

    @Test
    public void aLoginReplyThatIsNotJsonTellsTheUser() {
        // The body is a JSON string literal that holds HTML, so it parses as JSON but not as the
        // expected reply object.
        server.route("/api/Login/LogingEx", req -> "\"<html>503 busy</html>\"");
        LoginActivity login = startApp();
        submitLogin(login, "zhangwei", "abc12345");
        waitFor("a message", () -> latestToast() != null);
        assertEquals("登录失败，请重试!", latestToast());
        assertFalse(login.isFinishing());
    }
}
