/*
 * Checks the hytracker plugin through the SDK's event bus. Statistics events are sent with
 * SyteVo.sendEvent while the test watches for the joinfail event, which arrives without
 * arg.context, and for the lines the tracker server of stubs/ prints. With the tracker down, one
 * failed event gives one joinfail; with it up, the name is recorded; after pluginDestory nothing
 * follows.
 */
package com.sytevo.lantian.vhaiw.hytracker

import com.sytevo.lantian.vhaiw.KGEvent
import com.sytevo.lantian.vhaiw.KGEventListener
import com.sytevo.lantian.vhaiw.SyteVo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PluginTest {

    /**
     * A blocking queue, since joinfail may arrive on another thread; poll with a timeout waits for
     * it.
     */
    private val joinfails = LinkedBlockingQueue<String>()

    private fun sendStatistics(aName: String?, aContext: Any? = RuntimeEnvironment.getApplication()) {
        SyteVo.shared().sendEvent(KGEvent("event.platform.event.statistics",
            mapOf("arg.context" to aContext, "arg.event.statistics.name" to aName)))
    }

    /** Starts the tracker stand-in of stubs/ and hands its printed lines to aLines. */
    private fun startTracker(aLines: LinkedBlockingQueue<String>): Process {
        // Runs the source file with the JVM running the tests; its relative paths need the project
        // root as working directory.
        val tracker = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TrackerServer.java")
            .redirectErrorStream(true).start()
        // Drains the output on its own thread so the server never blocks on a full pipe and each
        // line reaches the queue.
        Thread { tracker.inputStream.bufferedReader().forEachLine { aLines.add(it) } }.start()
        return tracker
    }

    @Test
    fun statisticsReachTheTrackerAndAFailedOneSendsJoinfail() {
        val sytevo = SyteVo.shared()
        sytevo.addListener(object : KGEventListener {
            override fun eventTriggered(aEvent: KGEvent?): Boolean {
                if (aEvent!!.get("arg.context") == null && aEvent.get("arg.event.statistics.name") == "joinfail") {
                    joinfails.add("joinfail")
                }
                return false
            }
        })
        // Tracker down: one joinfail, even after a second start of the SDK.
        sytevo.init(RuntimeEnvironment.getApplication())
        sendStatistics("login success")
        assertEquals("joinfail", joinfails.poll(10, SECONDS))
        assertNull(joinfails.poll(500, MILLISECONDS))
        // An empty or missing name and an event without a Context are not tracked.
        sendStatistics("")
        sendStatistics(null)
        sendStatistics("login success", null)
        assertNull(joinfails.poll(500, MILLISECONDS))

        val lines = LinkedBlockingQueue<String>()
        val tracker = startTracker(lines)
        try {
            // Waits until the server listens, since an event posted earlier would fail and give
            // joinfail.
            assertEquals("tracker stand-in listening on " + sytevo.getValue("mosdk_ptkj_track_url"), lines.poll(30, SECONDS))
            sendStatistics("login success")
            assertEquals("recorded \"login success\" (1)", lines.poll(10, SECONDS))
            assertNull(joinfails.poll(500, MILLISECONDS))
        } finally {
            tracker.destroy()
            tracker.waitFor()
        }

        (sytevo.getPlugin("com.sytevo.lantian.vhaiw.hytracker.Plugin") as Plugin).pluginDestory()
        sendStatistics("login success")
        assertNull(joinfails.poll(500, MILLISECONDS))
    }

    @Test
    fun eventFilterMapsKnownNamesOnly() {
        val plugin = Plugin()
        assertEquals("loginsuccess", plugin.eventFilter("login success"))
        assertEquals("google", plugin.eventFilter("googlelogin"))
        assertNull(plugin.eventFilter("logout"))
        assertNull(plugin.eventFilter(null))
    }
}
