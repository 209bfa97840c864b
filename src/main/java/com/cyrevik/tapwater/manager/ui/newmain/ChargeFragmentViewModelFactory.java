/*
 * Lets a ViewModelProvider build ChargeFragmentViewModel, whose constructor needs the Application.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ChargeFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public ChargeFragmentViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Also accepts requests for ViewModel or AndroidViewModel, because the check asks whether
        // the requested class is assignable from this one.
        if (modelClass.isAssignableFrom(ChargeFragmentViewModel.class)) {
            return (T) new ChargeFragmentViewModel(application);
        }
        // Any other requested class fails at once.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
