/*
 * Drives the mail attachment screens end to end on Robolectric: downloading and opening a file
 * attachment, paging and swiping the picture viewer, picking or shooting a photo that is
 * compressed into app storage, and browsing folders to attach a file. It relies on EmailTestBase
 * for the fake server (a path-to-bytes map plus a request log), for opening screens and for
 * waiting on background work. The private helpers open a mail, start a new mail, play the
 * gallery's answer, simulate a finger swipe, and test the colour of the viewer's pages.
 */
package com.weldator.zllintegratedmobileservice.utils.readfileutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanFuJianInfoMation;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailEditAddActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailInfoShowActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailMainSecondActivity;
import com.weldator.zllintegratedmobileservice.secondview.officefragment.email.EmailTestBase;
import com.weldator.zllintegratedmobileservice.widget.picviewer.PicViewerActivity;
import com.weldator.zllintegratedmobileservice.widget.showimage.ImageActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give bitmaps real pixels, which the colour checks and the JPEG size checks
 * depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttachmentTest extends EmailTestBase {

    /**
     * Opens the given row of the first inbox tab for "zhangwei" and waits until the detail screen
     * has loaded; row 0 has a text attachment and row 1 has two pictures.
     */
    private EmailInfoShowActivity openMail(int row) {
        EmailMainSecondActivity inbox = openInbox("zhangwei");
        touchRow(tab(inbox, 0), row, false);
        EmailInfoShowActivity mail = next();
        settle();
        return mail;
    }

    @Test
    public void aMailAttachmentIsDownloadedIntoStorageAndOpenedInItsViewer() throws Exception {
        EmailInfoShowActivity mail = openMail(0);
        // Taking the bytes off the fake server makes the first download fail with a 404; they are
        // kept to restore later.
        byte[] onServer = server.files.remove("/upload/email/e1_检查安排.txt");
        ListView list = mail.findViewById(R.id.list_fujian);
        list.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the failure", () -> "附件下载失败：404".equals(latestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "rhtjDownload/zllintegrated/file/E1_检查安排.txt");
        // A failed download leaves no file behind, so a later open cannot pick up a broken copy.
        assertFalse(saved.exists());

        server.files.put("/upload/email/e1_检查安排.txt", onServer);
        list.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A one-slot array lets the lambda hand the started intent out, since captured locals must
        // be effectively final.
        Intent[] view = new Intent[1];
        waitFor("the viewer", () -> (view[0] = nextIntent()) != null);
        assertArrayEquals(onServer, Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("text/plain", view[0].getType());
        // A content URI with the read grant is what lets the external viewer open the stored file.
        assertEquals("content", view[0].getData().getScheme());
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // opened again: the stored copy, no second download
        int calls = server.log.size();
        list.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(view[0].getData(), nextIntent().getData());
        assertEquals(calls, server.log.size());
    }

    @Test
    public void pictureAttachmentsOpenInTheViewerAndSwipe() {
        EmailInfoShowActivity mail = openMail(1);
        GridView grid = mail.findViewById(R.id.gv_tupian);
        // Clicking the second picture opens the viewer on page 1, and the title counts from one,
        // hence "2/2".
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        PicViewerActivity viewer = next();
        ViewPager pager = viewer.findViewById(R.id.pic_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(viewer, R.id.page_left_title));
        // both pages show their picture: the seeded red one and the blue one
        waitFor("the pictures", () -> pager.getChildCount() == 2 && shows(pager, Color.RED) && shows(pager, Color.BLUE));
        swipeRight(pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", text(viewer, R.id.page_left_title));
    }

    @Test
    public void aZoomedPictureAtItsLeftEdgeStillSwipesBack() {
        EmailInfoShowActivity mail = openMail(1);
        ((GridView) mail.findViewById(R.id.gv_tupian)).performItemClick(null, 1, 1);
        PicViewerActivity viewer = next();
        ViewPager pager = viewer.findViewById(R.id.pic_viewpager);
        waitFor("the pictures", () -> pager.getChildCount() == 2 && shows(pager, Color.RED) && shows(pager, Color.BLUE));
        View root = pager.getRootView();
        // The root is laid out at 480 x 800 so the pager has a real size and the touch coordinates
        // land on it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();   // a double tap at the left edge zooms in there
        // Two 50 ms taps 150 ms apart at x = 0 form a double tap at the very left edge of the
        // page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 0, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 0, 300, 0));
        // Half a second of main-looper time lets the posted work of the zoom run before the swipe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        swipeRight(pager);
        // Zoomed in but already at its left edge, the picture passes the drag on and the pager
        // still goes back to page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aChosenPhotoIsCompressedIntoStorageShownAndCanBeDropped() throws Exception {
        EmailEditAddActivity compose = newMail();
        // A file that does not decode as a picture gives a toast and adds nothing.
        choosePhoto(compose, storageFile("DCIM/说明.txt", new byte[]{1, 2, 3}));
        assertEquals("该照片有异常，请更换照片!", latestToast());

        // A 3000 x 2000 picture has a 3:2 ratio, which the compressed copy must keep.
        Bitmap big = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.GREEN);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/会场.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        choosePhoto(compose, photo);
        GridView grid = compose.findViewById(R.id.gv_tupian);
        assertEquals(View.VISIBLE, grid.getVisibility());
        File small = new File(((BeanFuJianInfoMation) grid.getAdapter().getItem(0)).getFjPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "rhtjDownload/zllintegrated/img"), small.getParentFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(small.getPath(), size);
        // The source is PNG but the stored copy is JPEG.
        assertEquals("image/jpeg", size.outMimeType);
        // The copy is at most 1024 wide with an exact 3:2 ratio: 750 x 500 passes since 500 * 3 ==
        // 750 * 2, while 1024 x 682 would fail.
        assertTrue(size.outWidth <= 1024 && size.outHeight * 3 == size.outWidth * 2);

        // 查看: the single-picture screen shows it
        grid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ImageActivity one = next();
        Bitmap shown = ((BitmapDrawable) ((ImageView) one.findViewById(R.id.image_ontouch)).getDrawable()).getBitmap();
        // The top-left pixel of the shown picture must still be mostly green after the JPEG round
        // trip.
        assertTrue(Color.green(shown.getPixel(1, 1)) > 200 && Color.red(shown.getPixel(1, 1)) < 50);
        // 删除: the compressed copy goes too
        grid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(small.exists());
        // Once the last picture is dropped, the grid is hidden.
        assertEquals(View.GONE, grid.getVisibility());

        // 拍照: the camera writes where the screen asked, through the file provider
        tap(compose, R.id.img_tupian);
        // The first choice of the picture dialog is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(compose).getNextStartedActivityForResult().intent;
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.weldator.zllintegratedmobileservice.fileprovider", target.getAuthority());
        // The test plays the camera and writes a JPEG through the content resolver to the URI the
        // screen asked for.
        try (OutputStream out = compose.getContentResolver().openOutputStream(target)) {
            big.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the screen has to read the picture from the output URI it
        // passed.
        shadowOf(compose).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(new File(((BeanFuJianInfoMation) grid.getAdapter().getItem(0)).getFjPath()).length() > 0);
    }

    @Test
    public void theFileBrowserWalksFoldersAndReturnsThePickedFile() throws Exception {
        // Builds 资料/2026/计划.txt, 资料/通讯录.txt and an empty folder under external storage.
        storageFile("资料/2026/计划.txt", new byte[]{1});
        storageFile("资料/通讯录.txt", new byte[]{2});
        new File(Environment.getExternalStorageDirectory(), "空文件夹").mkdirs();
        EmailEditAddActivity compose = newMail();
        tap(compose, R.id.img_fujian);
        SearchFileActivity browser = next();
        ListView list = browser.findViewById(R.id.list_file);
        clickRow(list, "空文件夹");
        assertEquals(0, list.getAdapter().getCount());
        // An empty folder shows an empty list together with its empty-state text.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.tv_file_empty).getVisibility());
        tap(browser, R.id.img_back);
        clickRow(list, "资料");
        // Inside 资料 the folder 2026 is listed before the file 通讯录.txt.
        assertEquals("2026", ((File) list.getAdapter().getItem(0)).getName());
        assertEquals("通讯录.txt", ((File) list.getAdapter().getItem(1)).getName());
        clickRow(list, "2026");
        assertTrue(text(browser, R.id.tv_file_path).endsWith("资料/2026"));
        // Two backs climb from 资料/2026 to the root; only a third back, at the root, closes the
        // browser.
        tap(browser, R.id.img_back);
        tap(browser, R.id.img_back);
        assertFalse(browser.isFinishing());
        tap(browser, R.id.img_back);
        returnResult(compose, browser);
        // Leaving without a pick returns RESULT_CANCELED, and nothing is attached.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(browser).getResultCode());
        ListView attached = compose.findViewById(R.id.list_fujian);
        assertEquals(0, attached.getAdapter().getCount());

        // a picture picked as a file opens, from the attachment list, in the picture viewer
        File picture = storageFile("资料/合影.png", server.files.get("/upload/email/e2_活动一.png"));
        tap(compose, R.id.img_fujian);
        browser = next();
        clickRow(browser.findViewById(R.id.list_file), "资料");
        clickRow(browser.findViewById(R.id.list_file), "合影.png");
        returnResult(compose, browser);
        assertEquals(1, attached.getAdapter().getCount());
        attached.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        PicViewerActivity viewer = next();
        // A picture picked as a file opens in the viewer as a single page, "1/1".
        assertEquals("1/1", text(viewer, R.id.page_left_title));
        ImageView page = (ImageView) ((ViewPager) viewer.findViewById(R.id.pic_viewpager)).getChildAt(0);
        // The red top-left pixel shows the page holds the picked picture.
        assertTrue(Color.red(((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0)) > 200);
    }

    private EmailEditAddActivity newMail() {
        // The add button on the inbox opens the compose screen, which is returned.
        tap(openInbox("zhangwei"), R.id.default_add_image_bt);
        return next();
    }

    /** 图片 → 从相册选择 → the gallery hands back the file. */
    private static void choosePhoto(EmailEditAddActivity compose, File file) {
        tap(compose, R.id.img_tupian);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        // The gallery answers with a file URI of the chosen file in the result data.
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A finger drag from left to right across the pager: back one page. */
    private static void swipeRight(ViewPager pager) {
        View root = pager.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // Presses at x = 40, then moves right in 40 px steps to x = 440 (ten moves, 10 ms apart),
        // a 400 px drag over most of the 480 px width.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 300, 0));
        for (int x = 80; x <= 440; x += 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 440, 300, 0));
        // A second of looper time lets the pager finish settling on the new page before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * True when any page's top-left pixel matches: for RED, red above 200 and blue below 100; for
     * any other colour, the blue test is used instead.
     */
    private static boolean shows(ViewPager pager, int colour) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable d = ((ImageView) pager.getChildAt(i)).getDrawable();
            // A page that is not yet showing a bitmap reads as 0, which never matches.
            int p = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
            if (colour == Color.RED ? Color.red(p) > 200 && Color.blue(p) < 100 : Color.blue(p) > 200 && Color.red(p) < 100) {
                return true;
            }
        }
        return false;
    }
}
