/*
 * Shows an enterprise's household list with a live count, a search box and an only-normal
 * checkbox, and opens the household add screen. The enterprise id is read from the launching
 * Intent. Then the view model is created through its factory, the widgets are wired, and init is
 * called last. Each edit of the search text and each checkbox click is forwarded to the view
 * model. The view model posts a new list, which the observer passes to the adapter before updating
 * the count label.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdMainRecyclerAdapter;

import java.util.List;

public class HouseholdMainActivity extends AppCompatActivity {
	private static final String TAG = "tw_" + HouseholdMainActivity.class;

	private HouseholdMainViewModel householdMainViewModel;

	private Long enterpriseId;

	private ImageButton back2MainFromHouseHoldMainImgButton;
	private ImageButton moreOperation4HouseholdButton;
	private RecyclerView householdRecyclerView;
	private EditText householdSearchEditText;
	private TextView nowHouseholdNumerTextView;
	private CheckBox displayOnlyNormalCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_household_main);

		Intent intent = getIntent();
		// Falls back to 0 when the Intent has no such extra. That value is then passed unchanged
		// to init and to the add screen.
		enterpriseId = intent.getLongExtra("enterpriseId", 0L);

		// ViewModelProviders keeps one instance per activity scope, so a configuration change
		// reuses the same view model, with its event registration, instead of building a new one.
		householdMainViewModel = ViewModelProviders.of(this, new HouseholdMainViewModelFactory(this.getApplication())).get(HouseholdMainViewModel.class);

		// Must follow view model creation, because the adapter and the listeners built in initUi
		// hold householdMainViewModel.
		initUi();

		householdMainViewModel.init(enterpriseId);
	}

	private void initUi() {
		back2MainFromHouseHoldMainImgButton = findViewById(R.id.back2MainFromHouseHoldMainImgButton);
		back2MainFromHouseHoldMainImgButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		moreOperation4HouseholdButton = findViewById(R.id.moreOperation4HouseholdButton);
		moreOperation4HouseholdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns without opening the add screen whenever PermissionGuard.require returns
				// false.
				if(!PermissionGuard.require(v.getContext(), EntryPoint.D2)) return;
				Intent intent = new Intent(v.getContext(), HouseholdAddActivity.class);
				// The add screen receives the same enterprise id this list was opened with.
				intent.putExtra("enterpriseId", enterpriseId);
				v.getContext().startActivity(intent);
			}
		});

		householdSearchEditText = findViewById(R.id.householdSearchEditText);
		householdSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Called after every edit, including each typed or deleted character, so the view
				// model always gets the full current text. For example, typing "ab" sends "a" and
				// then "ab".
				householdMainViewModel.setSearch(editable.toString());
			}
		});
		nowHouseholdNumerTextView = findViewById(R.id.nowHouseholdNumerTextView);
		displayOnlyNormalCheckBox = findViewById(R.id.displayOnlyNormalCheckBox);
		displayOnlyNormalCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read inside the click handler, after the checkbox has already toggled, so this
				// is the new checked state.
				boolean onlyShowNormal = displayOnlyNormalCheckBox.isChecked();
				householdMainViewModel.setOnlyShowNormal(onlyShowNormal);
			}
		});

		householdRecyclerView = findViewById(R.id.householdRecyclerView);
		householdRecyclerView.setNestedScrollingEnabled(false);
		householdRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		// The adapter gets the view model itself. The final local lets the anonymous observer
		// below capture it.
		final HouseholdMainRecyclerAdapter householdMainRecyclerAdapter = new HouseholdMainRecyclerAdapter(householdMainViewModel);
		householdRecyclerView.setAdapter(householdMainRecyclerAdapter);

		// The observer is bound to the activity lifecycle. The count label assumes every
		// posted list is non-null.
		householdMainViewModel.getHouseholdLiveData().observe(this, new Observer<List<Household>>() {
			@Override
			public void onChanged(List<Household> households) {
				// The adapter is updated first, then the label shows the size of the same list.
				// For example, an empty posted list shows a count of 0.
				householdMainRecyclerAdapter.updateList(households);
				nowHouseholdNumerTextView.setText("用户数："+households.size());
			}
		});
	}
}
