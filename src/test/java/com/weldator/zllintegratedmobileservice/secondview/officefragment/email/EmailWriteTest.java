/*
 * Composes and sends mails with attachments against the stub server. The first test checks the
 * missing-recipient and missing-title toasts, then picks two recipients through the department
 * tree. A text file is picked from external storage, which fills the title from the file name
 * without its extension. A photo comes back through an ACTION_PICK result. The test then checks
 * the stored mail, each recipient's unread record, the uploaded bytes, and what a recipient sees.
 * The second test forwards a mail with pictures across one rejected login without uploading the
 * pictures again, and sends a reply linked to the original mail.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.email;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.SearchFileActivity;
import com.weldator.zllintegratedmobileservice.widget.tagview.TagView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.backend.EmailApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets Robolectric really decode and compress bitmaps, and the JPEG header
 * check on the uploaded photo depends on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailWriteTest extends EmailTestBase {

    @Test
    public void aNewMailWithAFileAndAPhotoReachesEachRecipientsInbox() throws Exception {
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        tap(inbox, R.id.default_add_image_bt);
        EmailEditAddActivity compose = next();
        assertEquals("张伟", text(compose, R.id.text_pushname));
        // Sending with no recipients is refused with a toast before anything reaches the server.
        tap(compose, R.id.menu_email_push_bt);
        assertEquals("请添加收件人!", latestToast());

        pickRecipient(compose, "综合办公室", "李娜");
        pickRecipient(compose, "社会事务科", "王强");
        assertEquals(2, ((TagView) compose.findViewById(R.id.tagview)).getTags().size());
        tap(compose, R.id.menu_email_push_bt);
        assertEquals("请填写邮件标题!", latestToast());

        // storageFile writes the bytes under the external storage directory, where the file
        // browser starts.
        File doc = storageFile("资料/年终总结.txt", "二〇二六年度工作总结".getBytes(StandardCharsets.UTF_8));
        tap(compose, R.id.img_fujian);
        SearchFileActivity browser = next();
        // The browser is entered one level at a time: first the folder row, then the file row.
        // returnResult then hands the browser's result back to the compose screen.
        clickRow(browser.findViewById(R.id.list_file), "资料");
        clickRow(browser.findViewById(R.id.list_file), "年终总结.txt");
        returnResult(compose, browser);
        // The title is taken from the picked file's name without its extension.
        assertEquals("年终总结", text(compose, R.id.edit_email_title));

        // The photo's bytes are copied from an image already held by the stub server, so the
        // screen gets a real PNG to decode.
        File photo = storageFile("DCIM/会场.png", server.files.get("/upload/email/e2_活动一.png"));
        tap(compose, R.id.img_tupian);
        // Item 1 of the picture-source dialog is the gallery choice, which starts an ACTION_PICK
        // as the next assertion shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        type(compose, R.id.edit_email_content, "请查收。\n谢谢");
        tap(compose, R.id.menu_email_push_bt);
        waitFor("the mail to be sent", compose::isFinishing);
        assertEquals("发送成功", latestToast());

        EmailApi mails = server.module(EmailApi.class);
        // The stub appends mails as they arrive, so the newest one is last.
        JsonObject sent = mails.mails.get(mails.mails.size() - 1);
        assertEquals("年终总结", sent.get("Title").getAsString());
        assertEquals("1001", sent.get("PeopleID").getAsString());
        assertEquals("1", mails.operateOf(sent.get("EmailID").getAsString(), "1002").get("State").getAsString());
        assertEquals("1", mails.operateOf(sent.get("EmailID").getAsString(), "1003").get("State").getAsString());
        assertEquals(2, sent.getAsJsonArray("files").size());
        // The stub keys stored uploads by lowercased path, so the stored name is lowercased before
        // the lookup.
        byte[] storedPhoto = server.files.get("/upload/" + sent.getAsJsonArray("files").get(0).getAsString().toLowerCase());
        // The mask with 0xFF turns each signed byte into 0 to 255. For bytes FF and D8 the result
        // is (0xFF << 8) | 0xD8 = 0xFFD8, the JPEG start marker, which shows the PNG was
        // re-encoded before upload.
        assertEquals(0xFFD8, (storedPhoto[0] & 0xFF) << 8 | storedPhoto[1] & 0xFF); // the compressed JPEG
        String storedDoc = sent.getAsJsonArray("files").get(1).getAsString();
        // The stored name keeps the original file name after a prefix and an underscore.
        assertTrue(storedDoc, storedDoc.endsWith("_年终总结.txt"));
        assertArrayEquals(Files.readAllBytes(doc.toPath()), server.files.get("/upload/" + storedDoc.toLowerCase()));

        // the recipient finds it, unread, with its text, picture and file
        EmailMainSecondActivity linaInbox = openInbox("lina");
        assertEquals("年终总结", titles(tab(linaInbox, 0)).get(0));
        touchRow(tab(linaInbox, 0), 0, false);
        EmailInfoShowActivity mail = next();
        settle();
        assertEquals("请查收。\n谢谢", text(mail, R.id.email_content).trim());
        assertEquals("收件人:李娜,王强", text(mail, R.id.shoujianren));
        assertEquals(1, ((ListView) mail.findViewById(R.id.list_fujian)).getAdapter().getCount());
        assertEquals(1, ((GridView) mail.findViewById(R.id.gv_tupian)).getAdapter().getCount());
    }

    @Test
    public void aForwardCarriesTheMailAndItsPicturesAndAReplyGoesBackToTheSender() {
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        touchRow(tab(inbox, 0), 1, false);
        EmailInfoShowActivity mail = next();
        settle();
        int uploads = server.log.size();

        tap(mail, R.id.relatice_zhuanfa);
        EmailEditAddActivity forward = next();
        assertEquals(View.VISIBLE, forward.findViewById(R.id.email_old_layout).getVisibility());
        // The forward shows the original mail's block and both of its pictures.
        assertEquals(2, ((GridView) forward.findViewById(R.id.gv_tupian)).getAdapter().getCount());
        pickRecipient(forward, "东风社区", "刘洋");
        // refused once (the log-in ran out), then sent again: the attachments go once
        java.util.Map<String, String> tokens = new java.util.HashMap<>(server.tokens);
        server.tokens.clear();
        tap(forward, R.id.menu_email_push_bt);
        waitFor("the refusal", () -> "登录已失效，请重新登录".equals(latestToast()));
        server.tokens.putAll(tokens);
        tap(forward, R.id.menu_email_push_bt);
        waitFor("the forward to be sent", forward::isFinishing);
        EmailApi mails = server.module(EmailApi.class);
        JsonObject sent = mails.mails.get(mails.mails.size() - 1);
        assertEquals("转发:社区活动照片", sent.get("Title").getAsString());
        assertTrue(sent.get("Content").getAsString().contains("活动照片见附件"));
        // The forward sends the original mail's stored paths rather than new uploads.
        assertEquals("[\"email/E2_活动一.png\",\"email/E2_活动二.png\"]", sent.getAsJsonArray("files").toString());
        assertEquals("1", mails.operateOf(sent.get("EmailID").getAsString(), "1004").get("State").getAsString());
        assertTrue(server.log.subList(uploads, server.log.size()).stream().noneMatch(l -> l.contains("ImgUpload")));

        // The detail screen is still open under the finished forward, so its reply button can be
        // tapped next.
        tap(mail, R.id.relatice_huifu);
        EmailEditAddActivity reply = next();
        assertEquals("回复:社区活动照片", text(reply, R.id.edit_email_title));
        type(reply, R.id.edit_email_content, "照片已收到");
        tap(reply, R.id.menu_email_push_bt);
        waitFor("the reply to be sent", reply::isFinishing);
        sent = mails.mails.get(mails.mails.size() - 1);
        // The reply links back to the mail it answers and keeps only the typed text.
        assertEquals("E2", sent.get("ParentMailID").getAsString());
        assertEquals("照片已收到", sent.get("Content").getAsString());
        assertEquals("1", mails.operateOf(sent.get("EmailID").getAsString(), "1003").get("State").getAsString());
    }
}
