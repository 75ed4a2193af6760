/*
 * RecyclerView adapter that shows one row per CameraModel, with its name in a TextView. Each row's
 * holder gets the shared ItemListener when it is created. It gets the model and its position on
 * every bind, so taps report the camera at that row.
 */
package com.android.haui.dofcalculator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.haui.dofcalculator.ApplicationController
import com.android.haui.dofcalculator.base.BaseViewHolder
import com.android.haui.dofcalculator.data.model.CameraModel
import com.android.haui.dofcalculator.tables.ItemListener
import com.haui.android.dofcalculator.R

class CameraAdapter(private val context: ApplicationController,
        var cameras: ArrayList<CameraModel>?,
        private val listener: ItemListener<Any>) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * The listener is attached once per created holder; recycled holders keep it and only have
     * their model and position rebound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.holder_camera, parent, false)
        val viewHolder = CameraViewHolder(view)
        viewHolder.setListener(listener)
        return viewHolder
    }

    /**
     * The !! cannot fail for a null list, because getItemCount then returns 0 and no bind happens.
     * Click listeners are reset on each bind, so a recycled holder reports its new position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val model: CameraModel = cameras!![position]

        holder.bind(model)
        holder.bindClickListeners(position, model)
    }

    override fun getItemCount(): Int {
        return cameras?.size ?: 0
    }

    private class CameraViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private lateinit var entry: CameraModel
        private val nameView: TextView = itemView.findViewById(R.id.holderCameraName)

        /**
         * The cast throws if anything other than a CameraModel is passed.
         */
        override fun bind(obj: Any) {
            entry = obj as CameraModel
            nameView.text = entry.name
        }
    }
}
