/*
 * Stand-in. The SDK's phone-code files are its own resources, hidden from a reader with AES and a
 * built-in key; by this project's rule none of them is decoded. This stand-in decodes nothing and
 * returns an empty string, so DLPhoneCodePicker cannot parse the file and takes its built-in list.
 */
package com.sytevo.lantian.vhaiw.ptkj.Aes

object AesUtilForSytevo {
    @JvmStatic
    fun decryptAES(aContent: String?, aKey: String?): String? {
        return ""
    }
}
