/*
 * Checks that Compat.SdkIntHolder.sdkInt gives the runtime's SDK level, which is 35 in this test
 * setup.
 */
package compat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompatTest {
    @Test
    fun sdkIntIsReadFromTheRuntime() {
        assertEquals(35, Compat.SdkIntHolder.sdkInt)
    }
}
