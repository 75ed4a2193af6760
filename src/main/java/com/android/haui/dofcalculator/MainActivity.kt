/*
 * Shows a searchable list of camera bodies, keeps the tapped one as the current camera, and
 * computes the hyperfocal distance and the near and far focus limits from a typed focal length and
 * distance and a chosen aperture. Search text goes to CameraSearchTask, and its results replace
 * the adapter's list. Taps go through onItemClick to PreferenceStore and to the header line. The
 * calculation reads the current camera's circle of confusion back from PreferenceStore, so it
 * follows the last selection. onCreate must bind the lateinit views before showCamera or calculate
 * touch them.
 */
package com.android.haui.dofcalculator

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.haui.dofcalculator.adapter.CameraAdapter
import com.android.haui.dofcalculator.base.BaseActivity
import com.android.haui.dofcalculator.data.model.CameraModel
import com.android.haui.dofcalculator.tables.ApertureTables
import com.android.haui.dofcalculator.tables.ItemListener
import com.android.haui.dofcalculator.tables.PreferenceStore
import com.android.haui.dofcalculator.task.CameraSearchTask
import com.haui.android.dofcalculator.R

/**
 * The launcher screen: camera list and search, the current camera, the depth-of-field calculation
 * and the banner ad.
 */
class MainActivity : BaseActivity(), ItemListener<Any>, CameraSearchTask.SearchCallback {
    /**
     * The full list is built once and kept here. Every search starts from it, while the adapter's
     * list is swapped for each result set.
     */
    private val cameras = ApertureTables.createCameraModels()

    private lateinit var cameraAdapter: CameraAdapter
    private lateinit var currentCameraView: TextView
    private lateinit var focalLengthInput: EditText
    private lateinit var apertureSpinner: Spinner
    private lateinit var distanceInput: EditText
    private lateinit var resultView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        currentCameraView = findViewById(R.id.currentCamera)
        focalLengthInput = findViewById(R.id.focalLengthInput)
        apertureSpinner = findViewById(R.id.apertureSpinner)
        distanceInput = findViewById(R.id.distanceInput)
        resultView = findViewById(R.id.resultView)

        // This needs currentCameraView, so it has to run after the findViewById calls above.
        showCamera(PreferenceStore.getInstance(mApp).getCurrentCamera())

        cameraAdapter = CameraAdapter(mApp, cameras, this)
        val cameraList: RecyclerView = findViewById(R.id.cameraList)
        cameraList.layoutManager = LinearLayoutManager(this)
        cameraList.adapter = cameraAdapter

        // Each edit starts a new search over the full list. Results arrive later through
        // onResults, not in this call.
        findViewById<EditText>(R.id.searchInput).doAfterTextChanged { text ->
            CameraSearchTask(cameras, text.toString(), this).execute()
        }

        // The spinner's positions are used as indexes into ApertureTables.apertureValues in
        // calculate, so the labels and the values must keep the same order and length.
        apertureSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item,
                ApertureTables.apertureLabels)
        findViewById<Button>(R.id.calculateButton).setOnClickListener { calculate() }

        setAdView(findViewById(R.id.adView))
        loadAd()
    }

    /**
     * Replacing the list and calling notifyDataSetChanged redraws every row.
     */
    override fun onResults(results: ArrayList<CameraModel>) {
        cameraAdapter.cameras = results
        cameraAdapter.notifyDataSetChanged()
    }

    /**
     * Saves the choice first, so calculate and a later launch read this camera back from the
     * store.
     */
    override fun onItemClick(view: View, position: Int, item: Any) {
        val camera = item as CameraModel
        PreferenceStore.getInstance(mApp).setCurrentCamera(camera)
        showCamera(camera)
    }

    override fun onItemLongClick(view: View, position: Int, item: Any) {
        // The long press is consumed and no click follows, so it selects the camera itself.
        onItemClick(view, position, item)
    }

    private fun showCamera(camera: CameraModel) {
        currentCameraView.text = getString(R.string.current_camera, camera.name, camera.circleOfConfusion)
    }

    /**
     * Both fields are read before the null check, so each bad field gets its own error. For
     * example, an empty focal length with a distance of 3000 marks only the focal length, and the
     * old result is cleared.
     */
    private fun calculate() {
        val focalLength = readNumber(focalLengthInput)
        val distance = readNumber(distanceInput)
        if (focalLength == null || distance == null) {
            resultView.text = ""
            return
        }

        val store = PreferenceStore.getInstance(mApp)
        // The hyperfocal value depends on the current camera's circle of confusion as stored, not
        // on the highlighted row.
        val fNumber = ApertureTables.apertureValues[apertureSpinner.selectedItemPosition]
        val hyperfocal = store.hyperfocalDistance(focalLength, fNumber,
                store.getCurrentCamera().circleOfConfusion)

        // The near and far limits both reuse the hyperfocal value computed above.
        resultView.text = getString(R.string.result, millimetres(hyperfocal),
                millimetres(store.nearLimit(focalLength, distance, hyperfocal)),
                millimetres(store.farLimit(focalLength, distance, hyperfocal)))
    }

    /**
     * The field's whole number, or null with an error shown on the field.
     */
    private fun readNumber(field: EditText): Int? {
        // Surrounding spaces are trimmed, so " 50 " gives 50. Empty text or "50.5" gives null.
        val value = field.text.toString().trim().toIntOrNull()
        if (value == null) {
            field.error = getString(R.string.error_number)
        }
        return value
    }

    private fun millimetres(value: Double): String {
        // An infinite far limit is shown as the infinity text instead of a number.
        if (value.isInfinite()) {
            return getString(R.string.infinity)
        }
        // The value is rounded to whole millimetres: 2727.4 becomes 2727.
        return getString(R.string.millimetres, Math.round(value))
    }
}
