/*
 * Checks that JsonUitl.stringToObject turns reply bodies into model beans, once the outer JSON
 * string wrapping is removed the way the screens remove it.
 */
package com.weldator.zllintegratedmobileservice.httpservice;

import com.weldator.zllintegratedmobileservice.model.BeanInfoStatus;
import com.weldator.zllintegratedmobileservice.model.BeanProcessingInfoArray;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JsonUitlTest {

    /** What every screen does to a reply body before parsing: drop the quotes around it and every backslash. */
    private static String unwrap(String body) {
        // Drops the first and last characters, which are the quotes, then removes each backslash.
        // In the regex, each pair of source backslashes stands for one, so the pattern matches a
        // single backslash and each escaped quote becomes a plain quote.
        return body.substring(1, body.length() - 1).replaceAll("\\\\", "");
    }

    @Test
    public void repliesWrappedInAJsonStringBecomeBeans() {
        String login = "\"{\\\"status\\\":\\\"1\\\",\\\"msg\\\":\\\"登录成功\\\",\\\"userInfo\\\":{\\\"PeopleID\\\":\\\"1001\\\","
                + "\\\"PeopleName\\\":\\\"张伟\\\",\\\"DeptID\\\":\\\"11\\\",\\\"deptname\\\":\\\"综合办公室\\\"},\\\"token\\\":\\\"t-9\\\"}\"";
        BeanInfoStatus status = JsonUitl.stringToObject(unwrap(login), BeanInfoStatus.class);
        assertEquals("1", status.getStatus());
        assertEquals("张伟", status.getUserInfo().getPeopleName());
        assertEquals("综合办公室", status.getUserInfo().getDeptname());

        // The second slot sets Bak to JSON null, which must parse to a null field.
        String slots = "\"{\\\"status\\\":\\\"1\\\",\\\"msg\\\":\\\"查询成功\\\",\\\"Result\\\":[{\\\"Id\\\":\\\"3801\\\",\\\"Name\\\":\\\"上午 9:00-12:00\\\","
                + "\\\"dType\\\":\\\"38\\\"},{\\\"Id\\\":\\\"3802\\\",\\\"Name\\\":\\\"下午 14:00-17:30\\\",\\\"Bak\\\":null}]}\"";
        BeanProcessingInfoArray rows = JsonUitl.stringToObject(unwrap(slots), BeanProcessingInfoArray.class);
        assertEquals(2, rows.getResult().size());
        assertEquals("下午 14:00-17:30", rows.getResult().get(1).getName());
        assertNull(rows.getResult().get(1).getBak());
    }
}
