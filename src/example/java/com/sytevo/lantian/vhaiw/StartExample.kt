/*
 * Runs the SDK end to end under Robolectric and prints what comes back instead of asserting it.
 * The Robolectric application is GameApplication, so SyteVo is already initialised from the
 * settings when run starts. On that one instance it sends events on the bus and has a statistics
 * event tracked, with stubs/TrackerServer.java listening. It then opens the style picker and the
 * phone-code dialog and delivers a package broadcast.
 */
package com.sytevo.lantian.vhaiw

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.widget.GridView
import com.sytevo.lantian.vhaiw.ptkj.DLPhoneCodePicker
import com.sytevo.lantian.vhaiw.wyzf.DLSelectStyleActivity
import com.sytevo.lantian.vhaiw.wyzf.PluginInstallListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The README's start: plays the game's and Android's part under Robolectric and prints what the SDK
 * gives back. Start the tracker stand-in (java stubs/TrackerServer.java) first. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val sytevo = SyteVo.shared()
        // Entries are class names, and the shown plugins return their class name from pluginId, so
        // getPlugin finds each plugin by its entry.
        for (id in sytevo.getValue("mosdk_plugins")!!.split(",")) {
            println("started plugin ${sytevo.getPlugin(id)?.pluginName()}: $id")
        }

        // The game listens to the SDK's events and sends a statistics event.
        sytevo.addListener(object : KGEventListener {
            override fun eventTriggered(aEvent: KGEvent?): Boolean {
                // This listener also receives the game's own event below; a key the event lacks,
                // here arg.pt.style, prints as null.
                println("game got event ${aEvent!!.name}: " + listOf("arg.event.statistics.name", "arg.pt.style").map { aEvent.get(it) })
                return false
            }
        })
        sytevo.sendEvent(KGEvent("event.platform.event.statistics", mapOf("arg.context" to app, "arg.event.statistics.name" to "login success")))
        println("sent statistics \"login success\"; the tracker stand-in prints what it recorded (no joinfail event means it answered)")
        // Gives the tracking request time to reach the tracker, or to end in a joinfail event,
        // before the next part runs.
        Thread.sleep(2000)

        // The style picker, opened by the game with extras; one cell is tapped.
        val screen = Robolectric.buildActivity(DLSelectStyleActivity::class.java, Intent(app, DLSelectStyleActivity::class.java)
            .putExtra("productID", "gems_100").putExtra("origin", "$4.99").putExtra("discount", "$3.99").putExtra("title", "100 gems"))
            .setup().get()
        val grid = screen.findViewById<GridView>(R.id.mosdk_select_pt_gridview)
        println("style picker cells: " + (0 until grid.adapter.count).map { grid.adapter.getItem(it) })
        println("tapping cell d1")
        // Position 2 is the third option of mosdk_gppackage_ty_options, d1 in the setting
        // StylePickerTest lists; the click reports a style and closes the screen.
        grid.adapter.getView(2, null, grid).performClick()
        println("style picker closed: ${screen.isFinishing}")

        // The phone-code picker, with a stored (hidden) phone-code file.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openFileOutput writes where DLJsonTool.jsonNamed looks; the bytes are opaque and
        // decryptAES returns an empty string, so DLPhoneCodePickerTest expects the built-in rows
        // here.
        activity.openFileOutput("lajjy_phone_codes_en.json", Context.MODE_PRIVATE).use { it.write("q8Zk3vT0bXw1Jr9e".toByteArray()) }
        DLPhoneCodePicker.shared().loadPhoneCodes(activity)
        DLPhoneCodePicker.shared().showPhoneCodeDialog(activity, "+33") { println("phone code picked: $it") }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        println("phone-code rows: " + (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it) })
        println("checked row: ${dialog.listView.checkedItemPosition}; tapping row 9")
        shadowOf(dialog.listView).performItemClick(9)

        // Android announces that the payment plugin app was installed.
        app.registerReceiver(PluginInstallListener(object : PluginInstallListener.ExtralPluginInstallListener {
            override fun pluginAppInstalled(packagename: String?) = println("plugin app installed: $packagename")
            override fun pluginAppRemoved(packagename: String?) = println("plugin app removed: $packagename")
        }, "package:com.example.payplugin"), IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.payplugin")))
        // Robolectric delivers the broadcast only when the main looper runs, so without this idle
        // nothing is printed.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
