/*
 * Sends platform statistics events to the ptkj plugin's tracker and reports the result back
 * through a slot. pluginInit subscribes this object as an event listener and registers it for
 * SLOT_HYTARCK_CALLBACK, and pluginDestory removes both, so events and callbacks reach it only
 * between those calls. A statistics event that carries a Context passes its name to trackEvent.
 * trackEvent calls the ptkj plugin on a new thread, stores the returned value under "arg.return"
 * and posts the map to the same slot. slotHandled routes that message to trackCallBack, which
 * records a "joinfail" custom statistic when the value is not an Int.
 */
package com.sytevo.lantian.vhaiw.hytracker

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sytevo.lantian.vhaiw.SyteVo
import com.sytevo.lantian.vhaiw.KGEvent
import com.sytevo.lantian.vhaiw.KGEventListener
import com.sytevo.lantian.vhaiw.LMPlugin
import com.sytevo.lantian.vhaiw.MOSlotListener
import com.sytevo.lantian.vhaiw.YQConstants

class Plugin : LMPlugin, KGEventListener, MOSlotListener, YQConstants {

    override fun pluginId(): String {
        return "com.sytevo.lantian.vhaiw.hytracker.Plugin"
    }

    override fun pluginName(): String {
        return "hytracker"
    }

    override fun pluginVersion(): String? {
        return null
    }

    override fun pluginInVersion(): String? {
        return null
    }

    /**
     * Registers both hooks with the shared SyteVo instance and always reports success.
     */
    override fun pluginInit(aContext: Context?): Boolean {
        val sytevo: SyteVo = SyteVo.shared()
        sytevo.addListener(this)
        sytevo.slotRegister(SLOT_HYTARCK_CALLBACK, this)
        return true
    }

    override fun pluginOnDestroy(aContext: Context?) {

    }

    /**
     * Undoes both registrations made in pluginInit, using the same listener and slot id.
     */
    override fun pluginDestory() {
        val sytevo: SyteVo = SyteVo.shared()
        sytevo.removeListener(this)
        sytevo.slotUnregister(SLOT_HYTARCK_CALLBACK)
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean {
        return false
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    /**
     * Requires a non-null event, since !! throws otherwise. Only the statistics event is acted on,
     * and only when its "arg.context" value is a Context. The "arg.event.statistics.name" value
     * must be a String or absent for the cast. Returns false in every case.
     */
    override fun eventTriggered(aEvent: KGEvent?): Boolean {
        val name: String? = aEvent!!.name
        if (name != null && name.isNotEmpty()) {
            when (name) {
                "event.platform.event.statistics" -> {
                    val ctx: Any? = aEvent.get("arg.context")
                    if (ctx != null && ctx is Context) {
                        val eventName: Any? = aEvent.get("arg.event.statistics.name")
                        this.trackEvent(eventName as String?)
                    }
                }
                else -> {

                }
            }
        }
        return false
    }

    /**
     * Null or empty names are dropped. Each accepted name starts its own thread, so the tracker
     * never runs on the caller's thread and several calls may run at once.
     */
    fun trackEvent(aEventName: String?) {
        if (aEventName != null && aEventName.isNotEmpty()) {
            val th: Thread = object : Thread() {
                override fun run() {
                    val PTKJ: String = "com.sytevo.lantian.vhaiw.ptkj.Plugin"
                    // The ptkj plugin must be registered under this id with this class, since a
                    // null result fails at the !! below inside the worker thread.
                    val plugin: com.sytevo.lantian.vhaiw.ptkj.Plugin? = SyteVo.shared().getPlugin(PTKJ) as com.sytevo.lantian.vhaiw.ptkj.Plugin?
                    val args: HashMap<String, Any?> = HashMap()
                    // args is passed in empty. The returned value is then added under
                    // "arg.return", and this same map becomes the slot payload that trackCallBack
                    // reads.
                    val aReturn = plugin!!.trackEvent(args, aEventName)
                    args["arg.return"] = aReturn
                    SyteVo.shared().slotMessage(SLOT_HYTARCK_CALLBACK, args)
                }
            }
            th.start()
        }
    }

    /**
     * Maps a fixed set of raw names to names without spaces, for example "login success" becomes
     * "loginsuccess" and "googlelogin" becomes "google". A null or unlisted name yields null.
     */
    fun eventFilter(aName: String?): String? {
        var rName: String? = null
        if (aName != null) {
            when (aName) {
               "chushihua black" ->
                    rName = "chushihuablack"
                "yklogin" ->
                    rName = "yklogin"
                "guestlogin" ->
                    rName = "guestlogin"
                "guestloginok" ->
                    rName = "guestloginok"
                "guestloginfail" ->
                    rName = "guestloginfail"
                "fblogin" ->
                    rName = "fblogin"
                "fbloginok" ->
                    rName = "fbloginok"
                "fbloginfail" ->
                    rName = "fbloginfail"
                "googlelogin" ->
                    rName = "google"
                "gplogin" ->
                    rName = "gplogin"
                "gploginok" ->
                    rName = "gploginok"
                "gploginfail" ->
                    rName = "gploginfail"
                "normal games" ->
                    rName = "normalgames"
                "small games" ->
                    rName = "smallgames"
                "login success" ->
                    rName = "loginsuccess"
                "login SDK" ->
                    rName = "loginSDK"
                "join" ->
                    rName = "join"
                "joinok" ->
                    rName = "joinok"
                "joinfail" ->
                    rName = "joinfail"
                "nchushihua ok" ->
                    rName = "nchushihuaok"
                "signup" ->
                    rName = "signup"
                "first chushihua" ->
                    rName = "firstchushihua"
                else -> {

                }
            }
        }
        return rName
    }

    override fun slotHandled(aId: String?, aArgs: Map<String, Any?>?) {
        when (aId) {
            SLOT_HYTARCK_CALLBACK ->
                this.trackCallBack(aArgs)
            else -> {

            }
        }
    }

    /**
     * Requires a non-null map, as posted by trackEvent. The branch depends only on whether
     * "arg.return" holds an Int.
     */
    private fun trackCallBack(aMap: Map<String, Any?>?) {
        val aReturn: Any? = aMap!!["arg.return"]
        if (aReturn != null && aReturn is Int) {
            val rInt: Int = aReturn
            val dotName: String? = aMap["dotName"] as String?
        } else {
            // No integer result from the tracker counts as a failed join
            SyteVo.shared().sendCustomEventStatistics("joinfail")
        }
    }

    companion object {

        const val SLOT_HYTARCK_CALLBACK = "slot.hytracker.calback"
    }
}
