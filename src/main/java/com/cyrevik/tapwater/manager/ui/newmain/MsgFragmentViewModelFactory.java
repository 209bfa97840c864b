/*
 * Supplies ViewModelProvider with a MsgFragmentViewModel built from the stored Application.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MsgFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public MsgFragmentViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so a request for ViewModel.class still returns
        // a MsgFragmentViewModel.
        if (modelClass.isAssignableFrom(MsgFragmentViewModel.class)) {
            //noinspection unchecked
            return (T) new MsgFragmentViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
