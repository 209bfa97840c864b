/*
 * Shows recent search texts as tappable blocks. Tapping one sends its full stored string to
 * SearchViewModel.selectResult, using the mode fixed at construction. Entries that carry a meter
 * id show the meter type name in front of their display text.
 */
package com.cyrevik.tapwater.manager.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchHistoryBlockRecyclerAdapter extends RecyclerView.Adapter {
	private String TAG = "tw_SearchHistoryBlockRecyclerAdapter";

	private List<String> searchResultList = new ArrayList<>();
	private SearchViewModel searchViewModel;
	private boolean searchMeter;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String tag = (String) v.getTag();
			searchViewModel.selectResult(tag, searchMeter);
		}
	};

	public SearchHistoryBlockRecyclerAdapter(SearchViewModel searchViewModel, boolean searchMeter) {
		super();
		this.searchViewModel = searchViewModel;
		this.searchMeter = searchMeter;
	}

	/**
	 * Copies the given list into the adapter's own list, so later changes to the caller's list are
	 * not seen; null or empty leaves the adapter empty. Every row is then redrawn.
	 */
	public void setList(List<String> list) {
		this.searchResultList.clear();
		if (CollectionUtils.isNotEmpty(list)) {
			this.searchResultList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_history_list_block, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		String searchResult = searchResultList.get(position);
		ViewHolder viewHolder = (ViewHolder) holder;
		// Margins apply only when the row sits in a FlexboxLayoutManager: each block but the first
		// gets 50 px on the left, and all get 20 px on top.
		if (viewHolder.searchHistoryBlockConstraintLayout.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
			FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) viewHolder.searchHistoryBlockConstraintLayout.getLayoutParams();
			layoutParams.setMargins(position > 0? 50: 0, 20, 0, 0);
		}
		// The stored string is either a whole result entry or a plain search text;
		// getSearchDisplay gives the part to show.
		String search = SearchActivity.getSearchDisplay(searchResult);
		if (SearchActivity.hasMeterId(searchResult)) {
			// 如果是水表搜索，则需要显示水表的类型信息
			Integer meterType = SearchActivity.getMeterType(searchResult);
			if (meterType != null) {
				String typeDisplay = MeterConstant.getMeterTypeDisplay(meterType);
				search = typeDisplay + " " + search;
			}
		}
		viewHolder.searchHistoryTextView.setText(search);
		// The tag and listener are reset on every bind because holders are reused for other
		// positions; the click handler reads the tag back.
		viewHolder.searchHistoryBlockConstraintLayout.setTag(searchResult);
		viewHolder.searchHistoryBlockConstraintLayout.setOnClickListener(onClickListener);
	}

	@Override
	public int getItemCount() {
		return searchResultList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ConstraintLayout searchHistoryBlockConstraintLayout;
		TextView searchHistoryTextView;

		public ViewHolder(View itemView) {
			super(itemView);
			searchHistoryBlockConstraintLayout = itemView.findViewById(R.id.searchHistoryBlockConstraintLayout);
			searchHistoryTextView = itemView.findViewById(R.id.searchHistoryTextView);
		}
	}

}
