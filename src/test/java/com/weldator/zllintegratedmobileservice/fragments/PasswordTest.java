/*
 * Exercises the password change screen reached from the office tab and checks each result against
 * the password the stub server stores for person 1001. A change must pass local checks in order
 * before any request is sent. A successful change replaces the password that later changes and
 * sign-ins need.
 */
package com.weldator.zllintegratedmobileservice.fragments;

import com.weldator.zllintegratedmobileservice.GuidePageActivity;
import com.weldator.zllintegratedmobileservice.LoginActivity;
import com.weldator.zllintegratedmobileservice.MainActivity;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.editpassword.EditUserPasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordTest extends TabsTestBase {

    /**
     * Fills the old, new and repeated passwords, then submits. The screen answers with a toast or
     * by finishing.
     */
    private void change(EditUserPasswordActivity a, String old, String password, String again) {
        type(a, R.id.edit_old_password, old);
        type(a, R.id.edit_password, password);
        type(a, R.id.edit_cfpassword, again);
        tap(a, R.id.action_edit_password);
    }

    private String passwordOnServer() {
        return server.person("1001").get("LoginPsd").getAsString();
    }

    @Test
    public void theNewPasswordIsNeededAtTheNextLogIn() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        tap(main, R.id.tab_office);
        tap(main, R.id.tv_edit_password);
        EditUserPasswordActivity edit = next();
        // The screen fills in the user name of the signed-in account.
        assertEquals("zhangwei", text(edit, R.id.edit_username));

        change(edit, "abc12345", "Winter#2026", "Winter#2026");
        waitFor("the change", () -> edit.isFinishing());
        assertEquals("修改成功", latestToast());
        assertEquals("Winter#2026", passwordOnServer());

        // a second change in the same sign-in takes the new one as the old
        tap(main, R.id.tv_edit_password);
        // The old password for this second change is the one just set, so the app has to keep the
        // changed password for its local check.
        EditUserPasswordActivity again = next();
        change(again, "Winter#2026", "Spring+2027", "Spring+2027");
        waitFor("the second change", () -> again.isFinishing());
        assertEquals("Spring+2027", passwordOnServer());
        // logging out after it does not bring the old password back into the log-in screen
        tap(main, R.id.relative_close);
        latestDialog().findViewById(R.id.dialog_ok).performClick();
        LoginActivity out = next();
        // After log-out the form's password field is empty, not filled with any earlier password.
        assertEquals("", text(out, R.id.edit_login_password));

        LoginActivity old = startApp();
        // The replaced password is refused by the server, and the form stays open.
        submitLogin(old, "zhangwei", "Winter#2026");
        waitFor("the refusal", () -> "用户名或密码错误".equals(latestToast()));
        assertFalse(old.isFinishing());
        submitLogin(startApp(), "zhangwei", "Spring+2027");
        // Only the latest password leads through to the guide page.
        assertTrue(next() instanceof GuidePageActivity);
    }

    @Test
    public void aWrongOldOrAWeakOrUnmatchedNewPasswordIsRefusedBeforeAnyCall() {
        MainActivity main = loginToMain("zhangwei", "abc12345");
        tap(main, R.id.tab_office);
        tap(main, R.id.tv_edit_password);
        EditUserPasswordActivity edit = next();
        // The size of the request log before the attempts; the last checks compare against it.
        int calls = server.log.size();
        change(edit, "", "Winter#2026", "Winter#2026");
        assertEquals("请输入原密码!", latestToast());
        // An old password one character short of the real one is caught locally, as the unchanged
        // log shows later.
        change(edit, "abc1234", "Winter#2026", "Winter#2026");
        assertEquals("请输入正确的原密码!", latestToast());
        // A new password of six characters is refused for its length before its content is
        // checked.
        change(edit, "abc12345", "W#2026", "W#2026");
        assertEquals("新密码需大于8个字符!", latestToast());
        // Ten letters and digits with no special symbol pass the length check but fail the rule on
        // the mix of characters.
        change(edit, "abc12345", "Winter2026", "Winter2026");
        assertEquals("请输入不少于8个含数字字母特殊符号的字符的密码!", latestToast());
        change(edit, "abc12345", "Winter#2026", "Winter#2025");
        assertEquals("两次输入密码不对应!", latestToast());
        // Every refusal above came from local checks: no request was logged, and the stored
        // password is unchanged.
        assertEquals(calls, server.log.size());
        assertFalse(edit.isFinishing());
        assertEquals("abc12345", passwordOnServer());
    }
}
