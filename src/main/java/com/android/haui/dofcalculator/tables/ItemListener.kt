/*
 * Callback for taps and long presses on a list row.
 */
package com.android.haui.dofcalculator.tables

import android.view.View

interface ItemListener<T> {
    fun onItemClick(view: View, position: Int, item: T)

    fun onItemLongClick(view: View, position: Int, item: T)
}
