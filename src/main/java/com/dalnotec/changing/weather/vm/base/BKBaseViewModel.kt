/*
 * Subclasses start their API work through launchUI; the returned Job lets a caller cancel one
 * request early.
 */
package com.dalnotec.changing.weather.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BKBaseViewModel : ViewModel() {
    /** Runs block on the main thread, for as long as the view model lives. */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }
}
