package com.sytevo.lantian.vhaiw

import android.content.Context
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Core of the SDK: the settings, the plugins named in them, the event bus that carries KGEvents to
 * every KGEventListener, and the named slots of MOSlotListeners.
 */
class SyteVo private constructor() {

    private val mSettings: Properties = Properties()

    private val mPlugins: MutableMap<String, LMPlugin> = ConcurrentHashMap()

    private val mListeners: CopyOnWriteArrayList<KGEventListener> = CopyOnWriteArrayList()

    private val mSlots: MutableMap<String, MOSlotListener> = ConcurrentHashMap()

    /**
     * Reads the settings file from the assets and creates and initialises every plugin named in
     * mosdk_plugins. Plugins of an earlier init are destroyed first, so that none keeps listening.
     */
    fun init(aContext: Context) {
        mPlugins.values.forEach { it.pluginDestory() }
        mPlugins.clear()
        mSettings.clear()
        aContext.assets.open(CONFIG_FILE).use { mSettings.load(it) }
        for (className in getValue("mosdk_plugins").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            val plugin = Class.forName(className).getDeclaredConstructor().newInstance() as LMPlugin
            plugin.pluginInit(aContext)
            mPlugins[plugin.pluginId()] = plugin
        }
    }

    fun getPlugin(aId: String): LMPlugin? = mPlugins[aId]

    /** The setting, or null when it is unset. */
    fun getValue(aKey: String): String? = mSettings.getProperty(aKey)

    fun getSetUpLanguage(aContext: Context?): String? = getValue("mosdk_setup_language")

    fun addListener(aListener: KGEventListener) {
        mListeners.addIfAbsent(aListener)
    }

    fun removeListener(aListener: KGEventListener) {
        mListeners.remove(aListener)
    }

    /** Sends the event to every listener; the game sends its events through this. */
    fun sendEvent(aEvent: KGEvent) {
        for (listener in mListeners) {
            listener.eventTriggered(aEvent)
        }
    }

    /** Sends a statistics event without a Context, so that hytracker does not track it again. */
    fun sendCustomEventStatistics(aName: String) {
        sendEvent(KGEvent("event.platform.event.statistics", mapOf("arg.event.statistics.name" to aName)))
    }

    fun slotRegister(aId: String, aListener: MOSlotListener) {
        mSlots[aId] = aListener
    }

    fun slotUnregister(aId: String) {
        mSlots.remove(aId)
    }

    /** Calls the slot's listener on the calling thread; a slot without one drops the message. */
    fun slotMessage(aId: String, aArgs: Map<String, Any?>) {
        mSlots[aId]?.slotHandled(aId, aArgs)
    }

    companion object {

        private const val CONFIG_FILE: String = "mosdk_config.properties"

        private val gInstance: SyteVo = SyteVo()

        @JvmStatic
        fun shared(): SyteVo {
            return gInstance
        }
    }
}
