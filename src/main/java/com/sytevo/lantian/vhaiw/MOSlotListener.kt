package com.sytevo.lantian.vhaiw

/** Receives the messages that SyteVo.slotMessage posts to the slot id it is registered for. */
interface MOSlotListener {
    fun slotHandled(aId: String?, aArgs: Map<String, Any?>?)
}
