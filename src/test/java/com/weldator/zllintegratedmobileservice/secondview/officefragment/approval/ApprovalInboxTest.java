/*
 * Checks the inbox's pending and handled tabs, whose titles come newest first, and the kind filter
 * chosen from the menu popup. The seal, funds and notice filters each narrow both tabs, and the
 * seal filter also retitles the page. `filter` taps `menu_image_bt`, clicks the chosen entry in
 * the latest popup's content view, then settles so both lists reload.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.approval;

import com.weldator.zllintegratedmobileservice.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalInboxTest extends ApprovalTestBase {

    @Test
    public void pendingAndHandledTabsNewestFirstAndFilteredByKind() {
        ApprovalSecondMainActivity inbox = openInbox("zhangwei");
        assertEquals(List.of("办公用品采购", "关于调整社区网格划分的通知", "出具社区居民居住证明", "社区活动场地维修", "社区服务站年检材料盖章",
                "网格员培训经费", "冬季慰问物资"),
                titles(inbox, false));
        assertEquals(List.of("关于发放困难家庭冬季补助的通知", "会议室设备更新"), titles(inbox, true));

        filter(inbox, R.id.linear_seal);
        assertEquals("公章审批列表", text(inbox, R.id.page_left_title));
        assertEquals(List.of("出具社区居民居住证明", "社区服务站年检材料盖章"), titles(inbox, false));
        assertEquals(List.of(), titles(inbox, true));
        // An empty handled list must also lay out no row views.
        assertEquals(0, list(inbox, true).getChildCount());

        filter(inbox, R.id.linear_funds);
        assertEquals(List.of("办公用品采购", "社区活动场地维修", "网格员培训经费", "冬季慰问物资"), titles(inbox, false));
        assertEquals(List.of("会议室设备更新"), titles(inbox, true));

        filter(inbox, R.id.linear_notice);
        assertEquals(List.of("关于调整社区网格划分的通知"), titles(inbox, false));
        assertEquals(List.of("关于发放困难家庭冬季补助的通知"), titles(inbox, true));
    }

    private void filter(ApprovalSecondMainActivity inbox, int kind) {
        tap(inbox, R.id.menu_image_bt);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(kind).performClick();
        settle();
    }
}
