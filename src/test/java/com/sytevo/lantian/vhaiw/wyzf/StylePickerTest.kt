/*
 * Checks the payment style screens and the install receiver under Robolectric.
 * DLSelectStyleActivity is started with purchase extras, and its grid builds one cell per entry of
 * the setting mosdk_gppackage_ty_options. Taps reach the game as EVENT_PT_STYLE_SELECTED events,
 * which a listener added before each test collects. Other tests cover the screen without a
 * productID or without the setting, the list adapter with the registered wyzf plugin, and
 * PluginInstallListener's package check.
 */
package com.sytevo.lantian.vhaiw.wyzf

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.sytevo.lantian.vhaiw.KGEvent
import com.sytevo.lantian.vhaiw.KGEventListener
import com.sytevo.lantian.vhaiw.R
import com.sytevo.lantian.vhaiw.SyteVo
import java.util.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StylePickerTest {

    private val styles = mutableListOf<Any?>()

    /**
     * Runs before every test on the shared SyteVo; each new listener fills its own test's list,
     * and listeners of earlier tests stay registered.
     */
    @Before
    fun listenForStyles() {
        SyteVo.shared().addListener(object : KGEventListener {
            override fun eventTriggered(aEvent: KGEvent?): Boolean {
                if (aEvent!!.name == Plugin.EVENT_PT_STYLE_SELECTED) styles.add(aEvent.get(Plugin.ARG_PT_STYLE))
                return false
            }
        })
    }

    private fun startScreen(aIntent: Intent): DLSelectStyleActivity {
        // setup takes the activity through create, start and resume, so its views and adapter
        // exist on return.
        return Robolectric.buildActivity(DLSelectStyleActivity::class.java, aIntent).setup().get()
    }

    private fun text(aActivity: Activity, aId: Int): String = aActivity.findViewById<TextView>(aId).text.toString()

    @Test
    fun theScreenShowsTheConfiguredStylesAndATapReportsOneAndCloses() {
        val activity = startScreen(Intent(RuntimeEnvironment.getApplication(), DLSelectStyleActivity::class.java)
            .putExtra("productID", "gems_100").putExtra("origin", "$4.99").putExtra("discount", "$3.99")
            .putExtra("title", "100 gems"))
        assertEquals("100 gems", text(activity, R.id.mosdk_select_pt_activity_title))
        val grid = activity.findViewById<GridView>(R.id.mosdk_select_pt_gridview)
        // getView builds each cell as the grid would, giving views whose backgrounds and clicks
        // can be checked.
        val cells = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }
        // mosdk_gppackage_ty_options=b1,c,d1,e,g,j,n,nn
        assertEquals(listOf(R.drawable.mosdk_activity_style_n1, R.drawable.mosdk_activity_style_c,
            R.drawable.mosdk_activity_style_d1, R.drawable.mosdk_eactivity_style_e, R.drawable.mosdk_activity_style_g,
            R.drawable.mosdk__activity_style_j, R.drawable.mosdk_activity_style_n, R.drawable.mosdk_activity_style_nn),
            cells.map { shadowOf(it.background).createdFromResId })
        // With origin and discount extras, the description and discount views are shown and filled
        // from them.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mosdk_select_pt_activty_content_des).visibility)
        assertEquals("Choose how you want to pay", text(activity, R.id.mosdk_select_pt_activty_content_des))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mosdk_select_pt_activity_discount_view).visibility)
        assertEquals("Special offer: $4.99", text(activity, R.id.mosdk_select_pt_p_title))
        assertEquals("Discount with this style", text(activity, R.id.mosdk_select_dicount_iocon_des))
        assertEquals("Original price: $4.99", text(activity, R.id.mosdk_select_pt_origin_pri_label))
        assertEquals("Discount price: $3.99", text(activity, R.id.mosdk_select_pt_dicount_pri_label))
        assertEquals(R.drawable.mosdk_discount_des_icon_d,
            shadowOf(activity.findViewById<ImageView>(R.id.mosdk_select_dicount_iocon).drawable).createdFromResId)

        // The first cell, b1, is reported as "b", and the tap also finishes the screen.
        cells[0].performClick()
        assertEquals(listOf("b"), styles)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutProductIdOnlyTheStaticScreenShowsAndCloseClosesIt() {
        val activity = startScreen(Intent(RuntimeEnvironment.getApplication(), DLSelectStyleActivity::class.java))
        // Without productID the grid gets no adapter at all, not an empty one.
        assertNull(activity.findViewById<GridView>(R.id.mosdk_select_pt_gridview).adapter)
        activity.findViewById<Button>(R.id.mosdk_select_pt_activity_close_btn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheStyleSettingTheScreenOpensWithNoCells() {
        (SyteVo::class.java.getDeclaredField("mSettings").apply { isAccessible = true }.get(SyteVo.shared()) as Properties)
            .remove("mosdk_gppackage_ty_options")
        val activity = startScreen(Intent(RuntimeEnvironment.getApplication(), DLSelectStyleActivity::class.java)
            .putExtra("productID", "gems_100"))
        // With the key gone, the adapter exists but has no cells.
        assertEquals(0, activity.findViewById<GridView>(R.id.mosdk_select_pt_gridview).adapter.count)
    }

    @Test
    fun theListVersionReportsOnlyExactCodesAndKeepsTheScreenOpen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = ListView(activity)
        // The adapter calls the plugin SyteVo keeps, so its events reach the listener above.
        list.adapter = SelectPtSytleListViewAdapter(activity, arrayOf("f", "b1"),
            SyteVo.shared().getPlugin("com.sytevo.lantian.vhaiw.wyzf.Plugin") as Plugin)
        list.adapter.getView(0, null, list).performClick()
        list.adapter.getView(1, null, list).performClick()
        // The list maps "f" to select_f but has no method for "b1", which arrives as "unkown"; the
        // grid maps it to "b".
        assertEquals(listOf("f", "unkown"), styles)
        // The list adapter only reports a style; it does not finish the activity it was built
        // with.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theInstallListenerForwardsOnlyItsPackage() {
        val app = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<String?>()
        val receiver = PluginInstallListener(object : PluginInstallListener.ExtralPluginInstallListener {
            override fun pluginAppInstalled(packagename: String?) { seen.add("added $packagename") }
            override fun pluginAppRemoved(packagename: String?) { seen.add("removed $packagename") }
        }, "package:com.example.payplugin")
        // Both actions and the package scheme are needed, since package broadcasts carry a
        // package: URI and a filter without the scheme would not match them.
        app.registerReceiver(receiver, IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.payplugin")))
        // A different package must not reach the callbacks.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")))
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.payplugin")))
        // Broadcasts are delivered when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        // The callbacks receive the whole data string with its package: prefix, not the bare name.
        assertEquals(listOf("added package:com.example.payplugin", "removed package:com.example.payplugin"), seen)
    }
}
