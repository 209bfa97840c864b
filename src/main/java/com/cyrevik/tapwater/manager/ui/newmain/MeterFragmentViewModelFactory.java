/*
 * Builds MeterFragmentViewModel instances bound to the given Application for a ViewModelProvider,
 * and throws IllegalArgumentException for any class it cannot supply.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MeterFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public MeterFragmentViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts MeterFragmentViewModel or any of its supertypes, such as ViewModel, because the
        // check asks whether the requested class can hold this type.
        if (modelClass.isAssignableFrom(MeterFragmentViewModel.class)) {
            return (T) new MeterFragmentViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
