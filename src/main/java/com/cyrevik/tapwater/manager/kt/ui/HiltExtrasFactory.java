package com.cyrevik.tapwater.manager.kt.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

/**
 * Used by the Hilt_ bases: hands Hilt's view-model factory the owner's default creation extras when the caller
 * passes none (the `by viewModels()` of androidx.activity 1.3 and fragment 1.4 pass empty extras).
 */
public final class HiltExtrasFactory implements ViewModelProvider.Factory {
    private final ViewModelProvider.Factory delegate;
    private final HasDefaultViewModelProviderFactory owner;

    private HiltExtrasFactory(ViewModelProvider.Factory delegate, HasDefaultViewModelProviderFactory owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    public static ViewModelProvider.Factory wrap(ViewModelProvider.Factory delegate, HasDefaultViewModelProviderFactory owner) {
        return new HiltExtrasFactory(delegate, owner);
    }

    /**
     * The extras an activity's view models get by default: the application, the activity as saved-state and
     * view-model-store owner, and the intent's extras as default arguments.
     */
    public static CreationExtras activityExtras(ComponentActivity activity) {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, activity.getApplication());
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, activity);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, activity);
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, activity.getIntent().getExtras());
        }
        return extras;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return delegate.create(modelClass, owner.getDefaultViewModelCreationExtras());
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        boolean hasOwner = extras.get(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY) != null;
        if (hasOwner) {
            return delegate.create(modelClass, extras);
        }
        // keep the key ViewModelProvider passes (Hilt's saved-state factory requires it)
        MutableCreationExtras merged = new MutableCreationExtras(owner.getDefaultViewModelCreationExtras());
        String key = extras.get(ViewModelProvider.VIEW_MODEL_KEY);
        if (key != null) {
            merged.set(ViewModelProvider.VIEW_MODEL_KEY, key);
        }
        return delegate.create(modelClass, merged);
    }
}
