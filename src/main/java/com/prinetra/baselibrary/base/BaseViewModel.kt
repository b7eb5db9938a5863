/*
 * A base ViewModel that stores the owner passed to each onAny call and logs every lifecycle
 * callback with the subclass's class name. It also offers one lazily built holder of LiveData for
 * showing and dismissing a loading dialog.
 */
package com.prinetra.baselibrary.base

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel :ViewModel(), BaseLifecycleObserver {
    /**
     * Stays null until onAny runs, then holds the most recent owner.
     */
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Built on the first getLoadingChange call, so every caller gets the same holder and the same
     * two LiveData objects.
     */
    private val loadingChange: Lazy<UiLoadingChange> = lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        val showDialog by lazy { MutableLiveData<String>() }

        val dismissDialog by lazy { MutableLiveData<Boolean>() }
    }

    fun getLoadingChange(): UiLoadingChange {
        return loadingChange.value
    }

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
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
