package com.weldator.zllintegratedmobileservice.homefragments;

import android.support.v4.app.Fragment;

/**
 * 旧版首页的“社区”页（MyHomeFragment / MyHomeSecondFragment，均无入口）。
 */
public class CommunityFragmentTab extends Fragment {
}
