package com.sytevo.lantian.vhaiw.ptkj

import android.content.Context
import com.sytevo.lantian.vhaiw.LMPlugin
import com.sytevo.lantian.vhaiw.SyteVo
import com.sytevo.lantian.vhaiw.YQConstants
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Platform kit: sends statistics to the tracker named by the setting mosdk_ptkj_track_url.
 */
class Plugin : LMPlugin, YQConstants {

    override fun pluginId(): String {
        return "com.sytevo.lantian.vhaiw.ptkj.Plugin"
    }

    override fun pluginName(): String {
        return "ptkj"
    }

    override fun pluginInit(aContext: Context?): Boolean {
        return true
    }

    /**
     * Puts the name into aArgs under "dotName" and posts it to the tracker. Returns the tracker's
     * HTTP status, or null when the tracker cannot be reached. Blocks: call it off the main thread.
     */
    fun trackEvent(aArgs: MutableMap<String, Any?>, aEventName: String): Int? {
        aArgs["dotName"] = aEventName
        val url: String = SyteVo.shared().getValue("mosdk_ptkj_track_url") ?: return null
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8")
                connection.outputStream.use { it.write(aEventName.toByteArray(Charsets.UTF_8)) }
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }
}
