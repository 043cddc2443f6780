package com.sytevo.lantian.vhaiw

/**
 * An event that SyteVo sends to its listeners: a name such as "event.platform.event.statistics"
 * and its arguments under "arg..." keys.
 */
class KGEvent(val name: String?, private val args: Map<String, Any?> = emptyMap()) {
    fun get(aKey: String): Any? = args[aKey]
}
