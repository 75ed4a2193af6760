package com.android.haui.dofcalculator.data.model

import com.android.haui.dofcalculator.tables.AppUtils

/**
 * One camera body. nameSearch is the name as CameraSearchTask matches it: accents removed and
 * lower-cased, the same conversion that the typed search text goes through.
 */
data class CameraModel(val cameraId: Int, val name: String, val circleOfConfusion: Double) {
    /**
     * Converted once when the model is built, not on each search.
     */
    val nameSearch: String = AppUtils.instance().convertUnicodeToAscii(name)
}
