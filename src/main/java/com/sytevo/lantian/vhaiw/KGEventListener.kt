/*
 * Receives each KGEvent that SyteVo.sendEvent delivers; sendEvent ignores the returned Boolean.
 */
package com.sytevo.lantian.vhaiw

interface KGEventListener {
    fun eventTriggered(aEvent: KGEvent?): Boolean
}
