/*
 * Lists search result entries as tappable rows. Tapping a row passes its full entry to
 * SearchViewModel.selectResult. For a meter entry, an optional bind button instead hands the entry
 * to SearchActivity.bindQrcode2Meter. The shown text is the display part of the entry, with the
 * meter type name in front when the entry has a meter id and a known type.
 */
package com.cyrevik.tapwater.manager.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchResultBlockRecyclerAdapter extends RecyclerView.Adapter {
	private String TAG = "tw_SearchResultBlockRecyclerAdapter";

	private List<String> searchResultList = new ArrayList<>();
	/**
	 * Read only in onBindViewHolder, so a change through setShowBindButton appears as rows are
	 * next bound, for example after setList.
	 */
	private boolean showBindButton = false;
	private SearchViewModel searchViewModel;
	private boolean searchMeter;
	private SearchActivity searchActivity;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String tag = (String) v.getTag();
			searchViewModel.selectResult(tag, searchMeter);
		}
	};

	private View.OnClickListener onBindQrcodeButton4SearchActivityClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String tag = (String) v.getTag();
			searchActivity.bindQrcode2Meter(tag);
		}
	};

	public SearchResultBlockRecyclerAdapter(SearchActivity searchActivity, SearchViewModel searchViewModel, boolean searchMeter) {
		super();
		this.searchActivity = searchActivity;
		this.searchViewModel = searchViewModel;
		this.searchMeter = searchMeter;
	}

	/**
	 * Copies into the adapter's own list; null or empty clears it, and every row is redrawn.
	 */
	public void setList(List<String> list) {
		this.searchResultList.clear();
		if (CollectionUtils.isNotEmpty(list)) {
			this.searchResultList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setShowBindButton(boolean showBindButton) {
		this.showBindButton = showBindButton;
	}

	public boolean isShowBindButton() {
		return showBindButton;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_result_list_block, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		String searchResult = searchResultList.get(position);
		String searchDisplay = SearchActivity.getSearchDisplay(searchResult);
		ViewHolder viewHolder = (ViewHolder) holder;
		// The plain display is set first. For a meter entry with a known type it is replaced below
		// by the prefixed text; otherwise it stays.
		viewHolder.searchResultTextView.setText(searchDisplay);
		viewHolder.searchResultBlockConstraintLayout.setOnClickListener(onClickListener);
		viewHolder.searchResultBlockConstraintLayout.setTag(searchResult);
		// Decides both the type prefix and the bind button from the entry itself, whatever mode
		// the adapter was built with.
		boolean isSearchMeter = SearchActivity.hasMeterId(searchResult);
		if (isSearchMeter) {
			// 如果是水表搜索，则需要显示水表的类型信息
			Integer meterType = SearchActivity.getMeterType(searchResult);
			if (meterType != null) {
				String typeDisplay = MeterConstant.getMeterTypeDisplay(meterType);
				viewHolder.searchResultTextView.setText(typeDisplay + " " + searchDisplay);
			}
		}
		// The button's tag is the full entry, the same string the row carries, so SearchActivity
		// receives the whole meter entry.
		if (showBindButton && isSearchMeter) {
			viewHolder.bindQrcodeButton4SearchActivity.setVisibility(View.VISIBLE);
			viewHolder.bindQrcodeButton4SearchActivity.setTag(searchResult);
			viewHolder.bindQrcodeButton4SearchActivity.setOnClickListener(onBindQrcodeButton4SearchActivityClickListener);
		} else {
			// Holders are reused, so a row that showed the button before must hide it again here;
			// GONE also takes away its space in the layout.
			viewHolder.bindQrcodeButton4SearchActivity.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return searchResultList.size();
	}

	/**
	 * Holds the three views found once per inflated row, so binding does not repeat the
	 * findViewById lookups.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ConstraintLayout searchResultBlockConstraintLayout;
		TextView searchResultTextView;
		Button bindQrcodeButton4SearchActivity;

		public ViewHolder(View itemView) {
			super(itemView);
			searchResultBlockConstraintLayout = itemView.findViewById(R.id.searchResultBlockConstraintLayout);
			searchResultTextView = itemView.findViewById(R.id.searchResultTextView);
			bindQrcodeButton4SearchActivity = itemView.findViewById(R.id.bindQrcodeButton4SearchActivity);
		}
	}

}
