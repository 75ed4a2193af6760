/*
 * Checks PreferenceStore's hyperfocal, near-limit and far-limit calculations directly. The
 * expected numbers agree with H = f²/(N·c) + f: 2500/0.084 + 50 ≈ 29811.9.
 */
package com.android.haui.dofcalculator.tables

import com.android.haui.dofcalculator.ApplicationController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication() as ApplicationController)

    @Test
    fun hyperfocalAndLimitsBracketTheSubject() {
        val hyperfocal = store.hyperfocalDistance(50, 2.8, 0.03)
        assertEquals(29811.5, hyperfocal, 0.5)

        val near = store.nearLimit(50, 3000, hyperfocal)
        val far = store.farLimit(50, 3000, hyperfocal)
        assertEquals(2729.0, near, 1.0)
        assertEquals(3330.0, far, 1.0)
    }

    @Test
    fun farLimitIsInfiniteAtAndBeyondHyperfocal() {
        // A subject at or beyond the hyperfocal distance gives an infinite far limit, and the near
        // limit at the hyperfocal distance is about half of it.
        assertEquals(Double.POSITIVE_INFINITY, store.farLimit(50, 29812, 29812.0), 0.0)
        assertEquals(Double.POSITIVE_INFINITY, store.farLimit(50, 40000, 29812.0), 0.0)
        assertEquals(14906.0, store.nearLimit(50, 29812, 29812.0), 1.0)
    }
}
