package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.fragment;

import android.support.v4.app.Fragment;

/**
 * Hotline chart page. MainActivity only declares a field of this type and never shows it.
 */
public class HotlineChartFragment extends Fragment {
}
