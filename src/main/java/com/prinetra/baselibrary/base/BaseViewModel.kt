package com.prinetra.baselibrary.base

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.c0_2
import androidx.lifecycle.l_2
import c3.a_2

open class BaseViewModel :c0_2(), ViewModelLifecycle {
    var lifecycleOwner: l_2? = null

    /**
     * Nothing is created until the first getLoadingChange() call, and each dialog holder is
     * created only on its first use.
     */
    private val loadingChange: Lazy<UiLoadingChange> = lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        val showDialog by lazy { a_2() }

        val dismissDialog by lazy { a_2() }
    }

    fun getLoadingChange(): UiLoadingChange {
        return loadingChange.value
    }

    override fun onAny(owner: l_2, event: Lifecycle.Event) {
        // The owner of the most recent event of any kind is kept, and nothing here clears it, even
        // after onDestroy.
        this.lifecycleOwner = owner
    }

    override fun onCreate() {
        Log.d("BaseViewModel", "onCreate: " + javaClass.name)
    }

    override fun onStart() {
        Log.d("BaseViewModel", "onStart: " + javaClass.name)
    }

    override fun onResume() {
        Log.d("BaseViewModel", "onResume: " + javaClass.name)
    }

    override fun onPause() {
        Log.d("BaseViewModel", "onPause: " + javaClass.name)
    }

    override fun onStop() {
        Log.d("BaseViewModel", "onStop: " + javaClass.name)
    }

    override fun onDestroy() {
        Log.d("BaseViewModel", "onDestroy: " + javaClass.name)
    }

    companion object

}
