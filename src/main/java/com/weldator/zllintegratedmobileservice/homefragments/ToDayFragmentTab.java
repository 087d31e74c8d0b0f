package com.weldator.zllintegratedmobileservice.homefragments;

import android.support.v4.app.Fragment;

/**
 * 旧版首页的“今日”页（MyHomeFragment / MyHomeSecondFragment，均无入口）。
 */
public class ToDayFragmentTab extends Fragment {
}
