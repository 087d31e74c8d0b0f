/*
 * A fragment that only inflates a layout and loads the saved config, with no listeners and no data
 * of its own.
 */
package com.weldator.zllintegratedmobileservice.secondview.noticefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.sharedpreferences.ConfigEntity;
import com.weldator.zllintegratedmobileservice.sharedpreferences.SharedPreferencesUtil;

public class ShiWuViewFragment extends Fragment {

	private View layout;
	private Context ctx;
	private ConfigEntity configEntity;
	public static ShiWuViewFragment shiWuViewFragment;
	
	/**
	 * Creates the fragment on the first call and returns that same object on each later call.
	 */
	public static ShiWuViewFragment getInstance() { 
		if (shiWuViewFragment == null) {  
			shiWuViewFragment = new ShiWuViewFragment();
        }   
        return shiWuViewFragment;  
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the same layout resource as LianXiViewFragment, without a parent, so the root's
		// layout params are not applied.
		layout = inflater.inflate(R.layout.lianxiviewfragment_layout, null);

		ctx = getActivity();
		configEntity = SharedPreferencesUtil.LoadConfig(ctx);
		
		return layout;
	}

}
