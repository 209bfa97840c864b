package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/**
 * {@link HouseholdMainViewModel} 的工厂类，供 {@code ViewModelProviders.of(this, factory)} 使用。
 */
public class HouseholdMainViewModelFactory extends ViewModelProvider.AndroidViewModelFactory implements ViewModelProvider.Factory {
	/**
	 * AndroidViewModelFactory creates the model through its Application constructor. This field
	 * keeps a second reference to that Application.
	 */
	private Application application;

	/**
	 * 构造工厂并保存 {@link Application}。
	 *
	 * @param application 应用级上下文
	 */
	public HouseholdMainViewModelFactory(Application application) {
		super(application);
		this.application = application;
	}
}
