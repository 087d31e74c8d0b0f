package com.weldator.zllintegratedmobileservice.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.AppTestBase;

import org.robolectric.annotation.Config;

/** The tabs' tests: a screen tall enough to show every row, and the texts of the rows it shows. */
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
}
