/*
 * Base row holder that keeps an optional ItemListener and wires tap and long-press on the whole
 * row. Subclasses supply bind to fill their views.
 */
package com.android.haui.dofcalculator.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.android.haui.dofcalculator.tables.ItemListener

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var listener: ItemListener<Any>? = null

    fun setListener(listener: ItemListener<Any>) {
        this.listener = listener
    }

    /**
     * Position and entry are captured when this is called, so it must be repeated on each bind;
     * with no listener set, taps are consumed silently.
     */
    fun bindClickListeners(position: Int, entry: Any) {
        itemView.setOnClickListener { v ->
            listener?.onItemClick(v, position, entry)
        }
        itemView.setOnLongClickListener { v ->
            listener?.onItemLongClick(v, position, entry)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    abstract fun bind(obj: Any)
}
