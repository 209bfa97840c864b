/*
 * Supplies ViewModelProvider with a NewMainViewModel built from the stored Application.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class NewMainViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public NewMainViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so a request for ViewModel.class returns a
        // NewMainViewModel; any unrelated class throws.
        if (modelClass.isAssignableFrom(NewMainViewModel.class)) {
            //noinspection unchecked
            return (T) new NewMainViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
