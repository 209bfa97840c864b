/*
 * Lets ViewModelProvider build this package's AndroidViewModel subclasses. The application is
 * handed to the AndroidViewModelFactory base, which does the construction.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

public class HouseholdDetailsViewModelFactory extends ViewModelProvider.AndroidViewModelFactory
        implements ViewModelProvider.Factory {

    private Application application;

    public HouseholdDetailsViewModelFactory(Application application) {
        super(application);
        this.application = application;
    }
}
