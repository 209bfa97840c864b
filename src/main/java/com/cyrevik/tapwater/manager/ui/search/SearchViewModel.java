/*
 * Turns search-box text or a scanned meter into display strings for the search screen, keeps the
 * search history, and forwards QR bind and unbind results for one meter. Household and meter rows
 * are read through the DAO managers and flattened into strings: a prefix from SearchActivity, then
 * "-^-^-", then display text. These are posted to searchResultState, and the adapters read them
 * back through SearchActivity helpers. selectResult, cleanSearchHistory and the QR calls use the
 * enterpriseId field, so setEnterpriseId must run before them; the search methods take the id as
 * an argument. Every state is written with postValue, so the methods may run off the main thread,
 * and when several posts land before the main thread runs only the last is delivered.
 */
package com.cyrevik.tapwater.manager.ui.search;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.manager.AppSearchHistoryDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.AppSearchHistory;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModel;
import com.cyrevik.tapwater.manager.ui.utils.MeterHouseholdDisplayUtil;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class SearchViewModel extends BaseViewModel implements HouseholdConstant {

	private static final String TAG = "tw_SearchViewModel";

	/**
	 * For text searches the first element is the raw search text, followed by result entries; a QR
	 * lookup posts a single entry.
	 */
	private MutableLiveData<List<String>> searchResultState = new MutableLiveData<>();
	private MutableLiveData<List<String>> searchHistoryListState = new MutableLiveData<>();
	/**
	 * Carries the text the user picked, either a history text or a whole result entry; it is saved
	 * to history before it is posted.
	 */
	private MutableLiveData<String> selectResultState = new MutableLiveData<>();
	// 当前绑定QR的水表操作事件
	private MutableLiveData<MeterOperateEvent> meterOperateEventState = new MutableLiveData<>();
	private Long enterpriseId;
	/**
	 * Last meter id sent for binding or unbinding; onMeterOperateEvent checks each kind of event
	 * against its own field.
	 */
	private Long lastBindMeterId = null;
	private Long lastUnbindMeterId = null;

	public SearchViewModel(Application application) {
		super(application);
	}

	public MutableLiveData<List<String>> getSearchResultState() {
		return searchResultState;
	}

	public void setEnterpriseId(Long enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	// 根据SEARCH BOX输入内容，搜索对应的用户或水表
	public void searchHouseholdFragmentData(Long enterpriseId, String search, boolean isSearchMeter) {
		// The search text goes in first, so even with no match the posted list has one element. In
		// the household branch two passes run over the same query result. The first pass adds a
		// number, name or address only when it contains the search text, ignoring case, and has
		// been seen before; the list check keeps it from being added twice. The set is shared
		// across the three fields, so a name equal to another household's number also counts as
		// seen. Example: two households at "North Road 5" and search "north" give one "North Road
		// 5" entry.
		List<String> list = new ArrayList<>();
		list.add(search);
		if (isSearchMeter) {
			searchMeterFragmentData(enterpriseId, search, list);
		} else {
			List<Household> householdList = HouseholdDaoManager.getInstance().queryHouseholdList4SearchView(enterpriseId, search);
			if (CollectionUtils.isEmpty(householdList)) {
				searchResultState.postValue(list);
			} else {
				// 收集所有用户全部信息里包含search信息的用户
				Set<String> uniqueList = new HashSet<String>();
				int len = householdList.size();
				// 首先显示在多个用户中重复出现且匹配搜索内容的 编号、姓名、地址
				for (int i = 0; i < len; i++) {
					Household household = householdList.get(i);

					if (StringUtils.containsIgnoreCase(household.getHouseholdNumber(), search)) {
						if (!uniqueList.contains(household.getHouseholdNumber())) {
							uniqueList.add(household.getHouseholdNumber());
						} else {
							if (!list.contains(household.getHouseholdNumber())) {
								list.add(household.getHouseholdNumber());
							}
						}
					}

					if (StringUtils.containsIgnoreCase(household.getHouseholdName(), search)) {
						if (!uniqueList.contains(household.getHouseholdName())) {
							uniqueList.add(household.getHouseholdName());
						} else {
							if (!list.contains(household.getHouseholdName())) {
								list.add(household.getHouseholdName());
							}
						}
					}

					if (StringUtils.containsIgnoreCase(household.getHouseholdAddress(), search)) {
						if (!uniqueList.contains(household.getHouseholdAddress())) {
							uniqueList.add(household.getHouseholdAddress());
						} else {
							if (!list.contains(household.getHouseholdAddress())) {
								list.add(household.getHouseholdAddress());
							}
						}
					}
				}
				// 补充显示 MO 编号、姓名、地址 等信息中至少有一项匹配搜索内容的用户
				// The set now holds household ids only, so an id equal to a text listed above is not taken for it.
				uniqueList.clear();
				// Each household matching in any of the three fields yields exactly one entry: its
				// prefix, the separator, then number and name and, when present, address, joined
				// by two spaces. The three checks differ only in which field triggers the add.
				for (int i = 0; i < len; i++) {
					Household household = householdList.get(i);
					String householdId = String.valueOf(household.getHouseholdId());
					if (StringUtils.containsIgnoreCase(household.getHouseholdNumber(), search)) {
						if (!uniqueList.contains(householdId)) {
							list.add(SearchActivity.getHouseholdSearchResult(household) + "-^-^-" +
									household.getHouseholdNumber() + "  " + household.getHouseholdName() +
									(StringUtils.isEmpty(household.getHouseholdAddress())? "": "  " + household.getHouseholdAddress()));
							uniqueList.add(householdId);
						}
					}
					if (StringUtils.containsIgnoreCase(household.getHouseholdName(), search)) {
						if (!uniqueList.contains(householdId)) {
							list.add(SearchActivity.getHouseholdSearchResult(household) + "-^-^-" +
									household.getHouseholdNumber() + "  " + household.getHouseholdName() +
									(StringUtils.isEmpty(household.getHouseholdAddress())? "": "  " + household.getHouseholdAddress()));
							uniqueList.add(householdId);
						}
					}
					if (StringUtils.containsIgnoreCase(household.getHouseholdAddress(), search)) {
						if (!uniqueList.contains(householdId)) {
							list.add(SearchActivity.getHouseholdSearchResult(household) + "-^-^-" +
									household.getHouseholdNumber() + "  " + household.getHouseholdName() +
									(StringUtils.isEmpty(household.getHouseholdAddress())? "": "  " + household.getHouseholdAddress()));
							uniqueList.add(householdId);
						}
					}
				}
				searchResultState.postValue(list);
			}
		}
	}

	/**
	 * Collects the meters that match the search directly, then adds meters of households that
	 * match, skipping ids already present, so a meter found both ways appears once. If neither
	 * source gives a meter, only the search text is posted. Otherwise the meters' households are
	 * loaded in one batch by id into a map. A meter with no household id, or whose household is
	 * not returned, gets a null household for display. Each entry is the meter prefix, the
	 * separator, and text from MeterHouseholdDisplayUtil built with the enterprise's business
	 * type.
	 */
	private void searchMeterFragmentData(Long enterpriseId, String search, List<String> list) {
		int businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
		List<Meter> meterList = MeterDaoManager.getInstance().queryMeterList(enterpriseId, search, false, true);
		// 再根据用户查找相关水表，查询所有的household列表，找相关水表
		List<Household> householdList = HouseholdDaoManager.getInstance().queryHouseholdList4SearchView(enterpriseId, search);
		if (CollectionUtils.isNotEmpty(householdList)) {
			// 将这些householdList下包含的水表增补到列表
			if (meterList == null) {
				// The meter query may give null; a new list lets household meters be appended.
				meterList = new ArrayList<>();
			}
			Set<Long> meterIdSet = new HashSet<>();
			for (Meter meter: meterList) {
				meterIdSet.add(meter.getMeterId());
			}
			List<Long> householdIdList = new ArrayList<>();
			for (Household household: householdList) {
				householdIdList.add(household.getHouseholdId());
			}
			List<Meter> householdMeterList = MeterDaoManager.getInstance().queryMeterListByHouseholdIds(enterpriseId, householdIdList);
			if (CollectionUtils.isNotEmpty(householdMeterList)) {
				for (Meter householdMeter: householdMeterList) {
					if (!meterIdSet.contains(householdMeter.getMeterId())) {
						meterList.add(householdMeter);
						meterIdSet.add(householdMeter.getMeterId());
					}
				}
			}
		}
		if (CollectionUtils.isEmpty(meterList)) {
			searchResultState.postValue(list);
		} else {
			// 查询水表列表中所有水表对应的用户
			Set<Long> householdIdSet = new HashSet<>();
			for (Meter meter: meterList) {
				if (meter.getHouseholdId() != null) {
					householdIdSet.add(meter.getHouseholdId());
				}
			}
			Map<Long, Household> householdMap = new HashMap<>();
			if (CollectionUtils.isNotEmpty(householdIdSet)) {
				List<Household> householdList2 = HouseholdDaoManager.getInstance().getListByIds(new ArrayList<>(householdIdSet));
				for (Household household: householdList2) {
					householdMap.put(household.getHouseholdId(), household);
				}
			}
			// 已加入结果的水表ID
			Set<String> uniqueList = new HashSet<String>();
			// 因为上面的查询已经确保查询结果列表中household对于search的匹配，这里只要显示household对应的水表即可
			for (Meter meter : meterList) {
				// A repeated meter id is skipped, so the first meter's entry is the one kept.
				String meterIdString = String.valueOf(meter.getMeterId());
				if (!uniqueList.contains(meterIdString)) {
					uniqueList.add(meterIdString);
					Household household = householdMap.get(meter.getHouseholdId());
					String result = MeterHouseholdDisplayUtil.buildDisplay(meter, household, businessType);
					list.add(SearchActivity.getMeterSearchResult(meter) + "-^-^-" + result);
				}
			}
			searchResultState.postValue(list);
		}
	}

	// 根据QRCODE搜索到的水表，输出对应的搜索结果
	public void searchHouseholdFragmentData4QrCode(Meter meter) {
		// Builds one meter entry as the text search does, but without the search text in front, so
		// the list has exactly one element. The enterprise comes from the field if it is set,
		// otherwise from the meter, and business type 0 is used when both are null.
		List<String> list = new ArrayList<>();
		List<Meter> meterList = new ArrayList<>();
		meterList.add(meter);
		Household household = null;
		if (meter.getHouseholdId() != null) {
			household = HouseholdDaoManager.getInstance().getHousehold(meter.getHouseholdId());
		}
		Long enterpriseId = this.enterpriseId != null? this.enterpriseId: meter.getEnterpriseId();
		int businessType = enterpriseId == null? 0: EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
		String result = MeterHouseholdDisplayUtil.buildDisplay(meter, household, businessType);
		list.add(SearchActivity.getMeterSearchResult(meter) + "-^-^-" + result);
		searchResultState.postValue(list);
	}

	public MutableLiveData<List<String>> getSearchHistoryListState() {
		return searchHistoryListState;
	}

	/**
	 * Posts the texts of the stored history entries in the order returned; with no history it
	 * posts an empty list, not null.
	 */
	public void setSearchHistoryListState(Long enterpriseId, boolean isSearchMeter) {
		List<AppSearchHistory> searchHistoryList = AppSearchHistoryDaoManager.getInstance().getLastList(enterpriseId, isSearchMeter);
		List<String> searchHistoryTextList = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(searchHistoryList)) {
			for (int i = 0; i < searchHistoryList.size(); i++) {
				searchHistoryTextList.add(searchHistoryList.get(i).getText());
			}
		}
		searchHistoryListState.postValue(searchHistoryTextList);
	}

	public MutableLiveData<String> getSelectResultState() {
		return selectResultState;
	}

	/**
	 * Saves the text under the enterpriseId field and the current mode, then posts it. The text is
	 * the same string the adapters keep in each row's tag.
	 */
	public void selectResult(String text, boolean isSearchMeter) {
		AppSearchHistoryDaoManager.getInstance().save(enterpriseId, text, isSearchMeter);
		selectResultState.postValue(text);
	}

	/**
	 * Unlike setSearchHistoryListState this posts null, so observers of the history state must
	 * accept null as an empty history.
	 */
	public void cleanSearchHistory() {
		AppSearchHistoryDaoManager.getInstance().clean(enterpriseId);
		searchHistoryListState.postValue(null);
	}

	public MutableLiveData<MeterOperateEvent> getMeterOperateEventState() {
		return meterOperateEventState;
	}

	public void bindQrcode4meter(Long meterId, BindQrcodeVo bindQrcodeVo) {
		// Remembered so that onMeterOperateEvent forwards only events for this meter. The value is
		// never cleared, so later events for the same meter still pass. It is set before the
		// request starts: a reply that comes at once (no network) is not dropped.
		lastBindMeterId = meterId;
		MyAppData.getInstance().bindMeterQrcode(enterpriseId, meterId, bindQrcodeVo);
	}

	public void unbindQrcode4meter(Long meterId, String qrCode) {
		// Set before the request and never cleared, as with the bind id.
		lastUnbindMeterId = meterId;
		MyAppData.getInstance().unbindMeterQrcode(enterpriseId, meterId, qrCode);
	}

	@Subscribe
	public void onMeterOperateEvent(MeterOperateEvent event) {
		// Ids are compared as strings so that Long values match by value, not by reference.
		// String.valueOf(null) is "null", so a null remembered id matches an event with a null
		// meter id. Only the request's own event carries the response (the screen reads its code);
		// the checker's closing event for the same command (it carries the error status) would
		// replace it in the LiveData. A failed bind or unbind that reached no server has none
		// either: the screen still unlocks its dialog.
		if (event.getResponseJson() == null && (event.isSuccess() || ("bindqrcode".equals(event.getCmd()) || "unbindqrcode".equals(event.getCmd())) && event.getErrorStatus() != null)) {
			return;
		}
		// Events for other commands pass both branches and are ignored. A matching event is posted
		// whole, so the observer gets its command, success flag and response.
		if ("bindqrcode".equals(event.getCmd())) {
			Long meterId = event.getMeterId();
			if (StringUtils.equals(String.valueOf(lastBindMeterId), String.valueOf(meterId))) {
				meterOperateEventState.postValue(event);
			}
		} else if ("unbindqrcode".equals(event.getCmd())) {
			Long meterId = event.getMeterId();
			if (StringUtils.equals(String.valueOf(lastUnbindMeterId), String.valueOf(meterId))) {
				meterOperateEventState.postValue(event);
			}
		}
	}

}
