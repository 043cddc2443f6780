package com.sytevo.lantian.vhaiw.resourceloader

import android.content.Context
import android.graphics.drawable.Drawable

object DLImageTool {
    /** The drawable resource of that name, or null when there is none. */
    @JvmStatic
    fun drawableNamed(aContext: Context?, aName: String): Drawable? {
        if (aContext == null) return null
        val id: Int = aContext.resources.getIdentifier(aName, "drawable", aContext.packageName)
        return if (id != 0) aContext.getDrawable(id) else null
    }
}
