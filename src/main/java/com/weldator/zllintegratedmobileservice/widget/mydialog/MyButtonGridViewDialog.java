/*
 * Bottom-anchored, screen-wide dialog that lets the user pick one string from a grid and reports
 * the chosen index through ResultHandler. The constructor builds the window first and then wires
 * the views, because the view lookups need the content view that initDialog sets. Tapping a cell
 * highlights it through the adapter and stores its index in selectPosition. show seeds that same
 * field, and the confirm button passes whatever it holds to the handler before dismissing, while
 * cancel dismisses without calling it.
 */
package com.weldator.zllintegratedmobileservice.widget.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.adapter.GeneralTextAdapter;
import com.weldator.zllintegratedmobileservice.widget.MyGridView;

import java.util.ArrayList;

/**
 * 在底部显示的列表选择对话框
 */
public class MyButtonGridViewDialog {
	private int selectPosition=0;
	private MyGridView dialog_gridview;
	private ArrayList<String> allInfoArray;
	private GeneralTextAdapter myAdapter;
	private TextView tv_cancle,tv_select;
	private Dialog selectItemDialog;
	private ResultHandler handler;
	private Context context;
	/**
	 * Set true only when initDialog creates the dialog, which every constructor call does, so show
	 * works on any constructed instance.
	 */
	private boolean canAccess;
	public MyButtonGridViewDialog(Context context,ResultHandler resultHandler,ArrayList<String> infoArray){
		this.context = context;
		this.handler = resultHandler;
		this.allInfoArray = infoArray;
		initDialog();
		initView();
	}

	private void initDialog(){
		if(null==selectItemDialog){
			canAccess = true;
			selectItemDialog = new Dialog(context,R.style.time_dialog);
			selectItemDialog.setCancelable(true);
			selectItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			selectItemDialog.setContentView(R.layout.custom_grid_select_item_dialog_layout);
			final Window window = selectItemDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			WindowManager.LayoutParams lp = window.getAttributes();  
			// Stretches the window to the full display width, for example 1080 pixels on a
			// 1080-pixel-wide screen, while Gravity.BOTTOM pins it to the lower edge.
			lp.width = displayMetrics.widthPixels;
			window.setAttributes(lp);
		}
	}

	private void initView(){
		tv_cancle = (TextView) selectItemDialog.findViewById(R.id.tv_cancle);
		tv_select = (TextView) selectItemDialog.findViewById(R.id.tv_select);
		dialog_gridview = (MyGridView) selectItemDialog.findViewById(R.id.dialog_gridview);
		myAdapter = new GeneralTextAdapter(context);
		myAdapter.setItems(allInfoArray);
		dialog_gridview.setAdapter(myAdapter);
		dialog_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				myAdapter.setSelectPosition(position);
				myAdapter.notifyDataSetChanged();
				// This only records the choice; nothing is reported until the confirm button is
				// pressed.
				selectPosition = position;
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItemDialog.dismiss();
			}
		});
		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.handle(selectPosition);
				selectItemDialog.dismiss();
			}
		});
	}

	/****
	 * 显示
	 */
	public void show(int selectPosition){
		if(canAccess){
			// The index is not range-checked, and show(1) followed by an immediate confirm calls
			// handle(1) even if no cell was tapped.
			this.selectPosition = selectPosition;
			myAdapter.setSelectPosition(selectPosition);
			myAdapter.notifyDataSetChanged();
			selectItemDialog.show();
		}
	}

	public interface ResultHandler{
		void handle(int selectPosition);
	}
}
