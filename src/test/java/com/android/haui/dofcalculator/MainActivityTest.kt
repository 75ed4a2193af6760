/*
 * Runs the app under Robolectric and checks the launcher screen end to end: the camera list,
 * search, selection and its persistence, the calculation with its error path, and the ad view's
 * lifecycle calls. Each test starts with PreferenceStore's singleton cleared, so no selection
 * carries over between tests. Asynchronous work is waited for by idling the main looper, polling
 * in the search cases until the list changes.
 */
package com.android.haui.dofcalculator

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.haui.dofcalculator.tables.ApertureTables
import com.android.haui.dofcalculator.tables.PreferenceStore
import com.haui.android.dofcalculator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as ApplicationController

    /**
     * Runs before every test so that each one gets a freshly created store.
     */
    @Before
    fun newProcess() {
        restartStore()
    }

    /** Drops the store's instance, as a new process would start without one. */
    private fun restartStore() {
        // Uses reflection to null the static INSTANCE field, so the next getInstance builds the
        // store again and has to reload whatever it saved.
        PreferenceStore::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Starts the activity that the manifest's launcher intent names. */
    private fun launch(): ActivityController<out Activity> {
        // Goes through the manifest's launcher intent instead of naming MainActivity, so the test
        // also checks which activity launches.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start and resume. Idling the looper
        // afterwards runs any work that those steps posted.
        val controller = Robolectric.buildActivity(type, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.cameraList)

    private fun rowName(activity: Activity, position: Int): String {
        // Lets posted work run for a second so that the row at this position is laid out and has a
        // view holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val row = list(activity).findViewHolderForAdapterPosition(position)!!.itemView
        return row.findViewById<TextView>(R.id.holderCameraName).text.toString()
    }

    @Test
    fun launcherOpensTheScreenWithCrashReporting() {
        val activity = launch().get()
        assertTrue(activity is MainActivity)
        assertTrue(activity.application is ApplicationController)
        // The Fabric class logs each kit registered with it under the tag "Fabric", so this checks
        // that the application registered a kit whose name contains "Crashlytics".
        assertTrue(ShadowLog.getLogsForTag("Fabric").any { it.msg.contains("Crashlytics") })
    }

    @Test
    fun listShowsEveryCamera() {
        val activity = launch().get()
        assertEquals(1502, list(activity).adapter!!.itemCount)
        assertEquals("Canon1D", rowName(activity, 0))
    }

    @Test
    fun typedWordsNarrowTheList() {
        val activity = launch().get()
        activity.findViewById<EditText>(R.id.searchInput).setText("Canon Mark II")
        // Search results arrive asynchronously, so the test polls for up to about five seconds and
        // stops once the count moves off the full 1502.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list(activity).adapter!!.itemCount != 1502) break
            Thread.sleep(10)
        }
        assertEquals(7, list(activity).adapter!!.itemCount)
        assertEquals("Canon1D Mark II", rowName(activity, 0))
    }

    @Test
    fun tappedCameraIsCurrentAndRestoredAfterRestart() {
        val activity = launch().get()
        // A long press is consumed, so no click follows it, and it picks the camera by itself.
        assertTrue(list(activity).findViewHolderForAdapterPosition(2)!!.itemView.performLongClick())
        // The long press alone must make camera 2 the current camera.
        assertEquals(2, PreferenceStore.getInstance(app).getCurrentCamera().cameraId)
        list(activity).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, PreferenceStore.getInstance(app).getCurrentCamera().cameraId)

        // After the store is dropped, the selection must come back from storage, both straight
        // from the store and in the header line of a fresh launch.
        restartStore()
        assertEquals("Canon1D Mark II", PreferenceStore.getInstance(app).getCurrentCamera().name)
        val restarted = launch().get()
        assertEquals("Camera: Canon1D Mark II (circle of confusion 0.023 mm)",
                restarted.findViewById<TextView>(R.id.currentCamera).text.toString())
    }

    @Test
    fun calculateShowsHyperfocalAndLimitsOrAnError() {
        // The camera is chosen before launch, so onCreate reads it from the store.
        PreferenceStore.getInstance(app).setCurrentCamera(ApertureTables.createCameraModels()[5])
        val activity = launch().get()
        val focalLength = activity.findViewById<EditText>(R.id.focalLengthInput)
        val result = activity.findViewById<TextView>(R.id.resultView)
        focalLength.setText("50")
        activity.findViewById<Spinner>(R.id.apertureSpinner).setSelection(12)
        activity.findViewById<EditText>(R.id.distanceInput).setText("3000")
        activity.findViewById<TextView>(R.id.calculateButton).performClick()
        assertEquals("Hyperfocal: 29513 mm\nNear limit: 2727 mm\nFar limit: 3334 mm", result.text.toString())

        // The focal length is made invalid while the distance stays valid, so only the focal
        // length field may show an error.
        focalLength.setText("")
        activity.findViewById<TextView>(R.id.calculateButton).performClick()
        assertNotNull(focalLength.error)
        assertEquals("", result.text.toString())
        assertNull(activity.findViewById<EditText>(R.id.distanceInput).error)
    }

    @Test
    fun adIsLoadedAndFollowsTheActivity() {
        // setup() already calls resume once, so the expected log is loadAd and the first resume
        // from launch, followed by the explicit pause, resume and destroy.
        launch().pause().resume().destroy()
        assertEquals(listOf("loadAd", "resume", "pause", "resume", "destroy"),
                ShadowLog.getLogsForTag("AdView").map { it.msg })
    }
}
