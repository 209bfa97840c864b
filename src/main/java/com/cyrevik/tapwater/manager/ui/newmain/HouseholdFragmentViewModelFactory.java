/*
 * Builds HouseholdFragmentViewModel instances bound to the given Application for a
 * ViewModelProvider, and throws IllegalArgumentException for any class it cannot supply.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class HouseholdFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public HouseholdFragmentViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts HouseholdFragmentViewModel or any of its supertypes, such as ViewModel, because
        // the check asks whether the requested class can hold this type.
        if (modelClass.isAssignableFrom(HouseholdFragmentViewModel.class)) {
            return (T) new HouseholdFragmentViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
