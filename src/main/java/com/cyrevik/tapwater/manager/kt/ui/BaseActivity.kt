package com.cyrevik.tapwater.manager.kt.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Kotlin 页面的公共父类
 */
abstract class BaseActivity : AppCompatActivity()
