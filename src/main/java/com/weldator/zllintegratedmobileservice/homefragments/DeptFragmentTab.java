package com.weldator.zllintegratedmobileservice.homefragments;

import android.support.v4.app.Fragment;

/**
 * 旧版首页的“科室”页（MyHomeFragment / MyHomeSecondFragment，均无入口）。
 */
public class DeptFragmentTab extends Fragment {
}
