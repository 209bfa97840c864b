/*
 * AndroidViewModelFactory bound to the app's MyApplication; it adds no creation logic and keeps a
 * reference to the application.
 */
package com.cyrevik.tapwater.manager.ui;

import androidx.lifecycle.ViewModelProvider;

import com.cyrevik.tapwater.manager.MyApplication;

public class BaseViewModelFactory extends ViewModelProvider.AndroidViewModelFactory implements ViewModelProvider.Factory {

    private MyApplication application;

    public BaseViewModelFactory(MyApplication application) {
        super(application);
        this.application = application;
    }

}
