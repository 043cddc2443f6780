/*
 * Passes a style tapped in the picker to the game: each select_ method of the adapter listener
 * sends EVENT_PT_STYLE_SELECTED, with that style code under ARG_PT_STYLE, through SyteVo to every
 * listener.
 */
package com.sytevo.lantian.vhaiw.wyzf

import android.content.Context
import com.sytevo.lantian.vhaiw.KGEvent
import com.sytevo.lantian.vhaiw.LMPlugin
import com.sytevo.lantian.vhaiw.SyteVo
import com.sytevo.lantian.vhaiw.YQConstants

/**
 * Payment style plugin: hands the style chosen in DLSelectStyleActivity on to the game as the SDK
 * event EVENT_PT_STYLE_SELECTED, with the style under ARG_PT_STYLE.
 */
class Plugin : LMPlugin, SelectPtSytleListViewAdapter.SelectPtSytleListViewAdapterListener, YQConstants {

    /**
     * Equal to the class name, so SyteVo.getPlugin finds the plugin by its mosdk_plugins entry.
     */
    override fun pluginId(): String {
        return "com.sytevo.lantian.vhaiw.wyzf.Plugin"
    }

    override fun pluginName(): String {
        return "wyzf"
    }

    override fun pluginInit(aContext: Context?): Boolean {
        return true
    }

    /**
     * sendEvent calls each listener on this thread, so the game has the style before the select_
     * call returns.
     */
    private fun selectStyle(aStyle: String) {
        SyteVo.shared().sendEvent(KGEvent(EVENT_PT_STYLE_SELECTED, mapOf(ARG_PT_STYLE to aStyle)))
    }

    override fun select_b() = selectStyle("b")
    override fun select_c() = selectStyle("c")
    override fun select_d() = selectStyle("d")
    override fun select_e() = selectStyle("e")
    override fun select_f() = selectStyle("f")
    override fun select_g() = selectStyle("g")
    override fun select_h() = selectStyle("h")
    override fun select_j() = selectStyle("j")
    override fun select_l() = selectStyle("l")
    override fun select_m() = selectStyle("m")
    override fun select_n() = selectStyle("n")
    override fun select_nn() = selectStyle("nn")
    /**
     * For a code without its own method; StylePickerTest expects "b1" in the list to arrive as
     * "unkown".
     */
    override fun select_unkown() = selectStyle("unkown")

    companion object {
        const val EVENT_PT_STYLE_SELECTED = "event.platform.pt.style.selected"
        const val ARG_PT_STYLE = "arg.pt.style"
    }
}
