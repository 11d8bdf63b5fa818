/*
 * Lets each screen supply only its layout, view model and setup steps.
 */
package com.dalnotec.changing.weather.ui.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/**
 * A screen with a view model: onCreate sets the layout, then calls initVM, initView, initData and
 * startObserve in that order.
 */
abstract class BaseVMActivity<VM : ViewModel> : ComponentActivity() {

    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout goes in first so that initView can find its views by id.
        setContentView(setLayoutId())
        // Set before initView, so initView, initData and startObserve may all use mViewModel;
        // reading it any earlier throws UninitializedPropertyAccessException.
        mViewModel = initVM()
        initView(savedInstanceState)
        initData()
        startObserve()
    }

    abstract fun setLayoutId(): Int

    abstract fun initVM(): VM

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun startObserve()
}
