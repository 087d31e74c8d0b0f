/*
 * Binds HomeSearchResult entries to RecyclerView items that use the same search-result layout as
 * SearchInfoListAdapter, showing title, content, source and a formatted time as plain text.
 * onCreateViewHolder inflates an item, and MasonryView looks up its four TextViews once.
 * onBindViewHolder then fills them for a position, with null fields shown as empty text.
 */
package com.weldator.zllintegratedmobileservice.homefragments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.homefragments.model.HomeSearchResult;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

import java.util.ArrayList;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MasonryView> {
	private ArrayList<HomeSearchResult> items = new ArrayList<>();
	private Context context;
	private LayoutInflater mInflater;

	public SearchRecyclerAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);

	}

	public ArrayList<HomeSearchResult> getItems() {
		return items;
	}

	public void setItems(ArrayList<HomeSearchResult> items) {
		this.items = items;
	}

	@Override
	public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false lets the parent supply the layout
		// parameters while leaving the attaching to the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchresult_item_layout, parent, false);
		MasonryView masonryView = new MasonryView(view);
		return masonryView;
	}

	@Override
	public void onBindViewHolder(MasonryView holder, int position) {
		// Marking the holder non-recyclable makes the RecyclerView discard it instead of reusing
		// it, so an item that scrolls back into view gets a new holder.
		holder.setIsRecyclable(false);
		HomeSearchResult searchResult = items.get(position);
		String titleStr = searchResult.getTitle() != null ? searchResult.getTitle() : "";
		// Title and content are set as plain text here, with no matcherSearchTitle step and no
		// HTML parsing.
		holder.tv_title.setText(titleStr);
		String aContent = searchResult.getsContent() != null ? searchResult.getsContent() : "";
		holder.tv_content.setText(aContent);
		String aType = searchResult.getDataSource() != null ? searchResult.getDataSource() : "";
		holder.tv_type.setText(aType);
		String aTime = searchResult.getAddTime() != null
				? ToolUtil.getStringBufferyyyyMMddHHmmss(searchResult.getAddTime()) : "";
		holder.tv_time.setText(aTime);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	class MasonryView extends RecyclerView.ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_type;
		TextView tv_time;

		public MasonryView(View itemView) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			tv_type = (TextView) itemView.findViewById(R.id.tv_type);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);

		}
	}
}
