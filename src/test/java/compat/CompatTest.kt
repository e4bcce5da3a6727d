package compat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompatTest {
    @Test // J19
    fun sdkIntIsReadFromTheRuntime() {
        assertEquals(35, Compat.SdkIntHolder.sdkInt)
    }
}
