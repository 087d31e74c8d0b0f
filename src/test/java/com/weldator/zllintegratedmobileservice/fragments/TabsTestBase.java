package com.weldator.zllintegratedmobileservice.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The tabs' tests: a screen tall enough to show every row, and taps on list rows and grid tiles. */
@Config(qualifiers = "w400dp-h1000dp")
public abstract class TabsTestBase extends AppTestBase {

    /** The texts of a view tree, joined with '|'. */
    static String shownText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(shownText(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The shown row (or tile) of a list whose texts hold the text, or null. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row of a list or grid that shows the text. */
    static void tapShownRow(AbsListView list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View r = row(list, text);
        assertNotNull("no row " + text, r);
        int position = list.getPositionForView(r);
        list.performItemClick(r, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next activity the app asked to start, or null. */
    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
