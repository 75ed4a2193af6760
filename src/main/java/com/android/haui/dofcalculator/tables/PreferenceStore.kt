/*
 * Singleton holding app preferences in a private SharedPreferences file and the currently selected
 * CameraModel. The camera is restored at construction from its saved id, and setCurrentCamera
 * persists new choices under that id. The class also offers depth-of-field formulas, all taking
 * lengths in the same unit.
 */
package com.android.haui.dofcalculator.tables

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log

import com.android.haui.dofcalculator.ApplicationController
import com.android.haui.dofcalculator.data.model.CameraModel
import com.haui.android.dofcalculator.R

class PreferenceStore private constructor(application: ApplicationController) {
    /*
    * Preferences Store
    */

    private val prefs: SharedPreferences

    private var currentCamera: CameraModel

    init {
        Log.d("PreferenceStore", "init -------------> ${application.resources.getString(R.string.app_name)}")

        prefs = application.getSharedPreferences("dof_calculator", Activity.MODE_PRIVATE)

        currentCamera = loadCurrentCamera()
    }

    fun getCurrentCamera(): CameraModel {
        return currentCamera
    }

    /**
     * Memory is updated at once; apply() writes the id to disk asynchronously.
     */
    fun setCurrentCamera(camera: CameraModel) {
        Log.d("PreferenceStore", "setCurrentCamera : $camera ")
        currentCamera = camera

        putPreferenceInt("pref_camera_sensor_id", camera.cameraId)
    }

    fun getPreferenceInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun putPreferenceInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /**
     * H = f²/(N·c) + f. Example: f=50, N=2.0, c=0.03 gives 2500/0.06 + 50 ≈ 41716.67. A zero
     * fNumber or circleOfConfusion gives Infinity instead of an exception.
     */
    fun hyperfocalDistance(
        focalLength: Int,
        fNumber: Double,
        circleOfConfusion: Double
    ): Double {
        return Math.pow(focalLength.toDouble(), 2.0) / (fNumber * circleOfConfusion) + focalLength
    }

    /**
     * s(H - f) / (H + s - 2f). The divisor is zero only when distance equals
     * 2 * focalLength - hyperfocal, which gives Infinity or NaN rather than an exception.
     */
    fun nearLimit(focalLength: Int, distance: Int, hyperfocal: Double): Double {
        // Example: f=50, s=5000, H≈41716.67 gives 41666.67·5000/46616.67 ≈ 4469.07.
        return (hyperfocal - focalLength) * distance / (hyperfocal + distance - focalLength * 2)
    }

    /**
     * s(H - f) / (H - s). At and beyond the hyperfocal distance the far limit is infinite.
     */
    fun farLimit(focalLength: Int, distance: Int, hyperfocal: Double): Double {
        if (distance >= hyperfocal) return Double.POSITIVE_INFINITY

        // Example with the same values: 41666.67·5000/36716.67 ≈ 5674.08.
        return (hyperfocal - focalLength) * distance / (hyperfocal - distance)
    }

    private fun loadCurrentCamera(): CameraModel {
        // Looks up the saved id, or 0 when none is stored, and takes the first model from
        // ApertureTables.createCameraModels() with that id.
        val cameraId = getPreferenceInt("pref_camera_sensor_id", 0)
        for (camera in ApertureTables.createCameraModels()) {
            if (camera.cameraId == cameraId) {
                currentCamera = camera
                break
            }
        }

        if (currentCamera == null) {
            currentCamera = ApertureTables.createCameraModels()[0]
        }
        return currentCamera
    }

    companion object {

        @Volatile private var INSTANCE: PreferenceStore? = null

        @Synchronized
        fun getInstance(app: ApplicationController): PreferenceStore {
            if (INSTANCE == null) {
                INSTANCE = PreferenceStore(
                    app
                )
            }
            return INSTANCE!!
        }
    }

}
