package com.weldator.zllintegratedmobileservice.fragments;

import android.support.v4.app.Fragment;

/**
 * “我的”页：主界面只声明了这个字段，没有把它放进任何标签页。
 */
public class MySettingFragment extends Fragment {
}
