/*
 * Runs CameraSearchTask over the full camera table and checks its matching rules: every typed word
 * must be found, blank text returns every camera, and accents and case are ignored.
 */
package com.android.haui.dofcalculator.task

import android.os.Looper
import com.android.haui.dofcalculator.data.model.CameraModel
import com.android.haui.dofcalculator.tables.ApertureTables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraSearchTaskTest {

    /**
     * The callback only runs once the main looper is idled, so the loop polls for up to about five
     * seconds. If no result arrives, the !! fails the test.
     */
    private fun search(text: String): List<String> {
        var found: ArrayList<CameraModel>? = null
        CameraSearchTask(ApertureTables.createCameraModels(), text, object : CameraSearchTask.SearchCallback {
            override fun onResults(results: ArrayList<CameraModel>) {
                found = results
            }
        }).execute()
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (found != null) break
            Thread.sleep(10)
        }
        return found!!.map { it.name }
    }

    @Test
    fun everyWordMustMatch() {
        assertEquals(
            listOf("Canon1D Mark II", "Canon1D Mark II N", "Canon1D Mark III", "Canon1Ds Mark II",
                "Canon1Ds Mark III", "Canon5D Mark II", "Canon5D Mark III"),
            search("Canon Mark II"))
    }

    @Test
    fun blankOrLeadingSpaceReturnsAll() {
        assertEquals(1502, search("").size)
        assertEquals(1502, search("   ").size)
        // Leading spaces are ignored, so only the one matching camera is found.
        assertEquals(listOf("NikonD90"), search("  NikonD90"))
    }

    @Test
    fun accentsAndCaseStillMatch() {
        // "nikön d90" still finds "NikonD90", because the accent and the capitals are removed
        // before matching and each word is found separately.
        assertEquals(listOf("NikonD90"), search("nikön d90"))
    }
}
