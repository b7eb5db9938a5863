package com.prinetra.baselibrary.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface.
 */

public interface WheelAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the item index
	 * @return the wheel item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets the view for an empty wheel item.
	 *
	 * @return the empty item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 *
	 * @param observer the observer to be registered
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter via
	 * {@link #registerDataSetObserver}.
	 *
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
