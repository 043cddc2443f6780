/*
 * Checks that starting the app starts the SDK: Robolectric creates the manifest's GameApplication,
 * whose onCreate runs SyteVo.init before the test, so the plugins named in mosdk_plugins and the
 * settings are already loaded.
 */
package com.sytevo.lantian.vhaiw

import com.pelrotia.zhenghs.GameApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun theApplicationStartsSyteVoWithThePluginsOfTheSettings() {
        assertTrue(RuntimeEnvironment.getApplication() is GameApplication)
        val sytevo = SyteVo.shared()
        // Plugins are kept under pluginId, which for these is the class name.
        assertTrue(sytevo.getPlugin("com.sytevo.lantian.vhaiw.hytracker.Plugin") is com.sytevo.lantian.vhaiw.hytracker.Plugin)
        assertTrue(sytevo.getPlugin("com.sytevo.lantian.vhaiw.ptkj.Plugin") is com.sytevo.lantian.vhaiw.ptkj.Plugin)
        assertTrue(sytevo.getPlugin("com.sytevo.lantian.vhaiw.wyzf.Plugin") is com.sytevo.lantian.vhaiw.wyzf.Plugin)
        assertEquals("en", sytevo.getValue("mosdk_setup_language"))
        assertNull(sytevo.getValue("mosdk_no_such_setting"))
    }
}
