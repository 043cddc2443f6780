/*
 * Loads a localized, encrypted list of country dialing codes and shows it as a single-choice
 * dialog. loadPhoneCodes picks a file name from the setup language, reads that file from app
 * storage, decrypts it and parses a JSON array. The result fills three index-aligned arrays:
 * codes, country names and display rows. When a first load yields no parsable array, a built-in
 * list fills them instead. showPhoneCodeDialog reads those arrays, so loadPhoneCodes must have run
 * on the shared() instance first, or mCodes!! throws.
 */
package com.sytevo.lantian.vhaiw.ptkj

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.sytevo.lantian.vhaiw.HWUtil
import com.sytevo.lantian.vhaiw.SyteVo
import com.sytevo.lantian.vhaiw.YQConstants
import com.sytevo.lantian.vhaiw.ptkj.Aes.AesUtilForSytevo
import com.sytevo.lantian.vhaiw.resourceloader.DLJsonTool
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DLPhoneCodePicker private constructor() : YQConstants {

    private val mFileName: String = "lajjy_phone_codes.json"

    private var mCountries: Array<String?>? = null

    private var mCodes: Array<String?>? = null

    private var mItems: Array<String?>? = null

    /**
     * Preselects the row whose code equals aDefaultCode, else row 0; with the built-in list, "+1"
     * preselects row 1. The listener fires on every row tap, not on OK, and receives a code string
     * such as "+86".
     */
    fun showPhoneCodeDialog(aActivity: Activity, aDefaultCode: String, aPhoneCodePickerListener:(phonecode:String)->Unit){
        val codes: Array<String?> = mCodes!!
        val count: Int = codes.size
        val items: Array<String?>? = mItems
        var defaultItem:Int = 0
        for (index in 0 until count){
            if (aDefaultCode == codes[index]){
                defaultItem = index
                break
            }
        }

        val dialog : AlertDialog.Builder = AlertDialog.Builder(aActivity)
        val title: String? = HWUtil.getLocalizedString(aActivity.applicationContext,"mosdk_form_select_phone_code_title")
        val okBtnTitle: String? =HWUtil.getLocalizedString(aActivity.applicationContext,"mosdk_form_select_phone_code_ok_btn_title")

        dialog.setTitle(title)
        // which indexes codes directly. This works because mItems and mCodes are built with the
        // same length and order.
        dialog.setSingleChoiceItems(items, defaultItem
        ) { _: DialogInterface, which: Int ->
            val code: String? = codes[which]
            if (code != null) {
                aPhoneCodePickerListener(code)
            }
        }

        // OK only closes the dialog, since the choice was already delivered on tap.
        dialog.setPositiveButton(
            okBtnTitle) { _, _ -> }
        dialog.show()
    }

    fun loadPhoneCodes(aContext: Context){
        val fileName: String? = getCodeFileName(aContext)
        loadPhoneCodes(aContext,fileName)
    }

    /**
     * Does nothing when either argument is null. DLJsonTool.jsonNamed gives the name of a file
     * that openFileInput opens, so the data comes from the app's private files. It is read line by
     * line, with the line breaks dropped.
     */
    private fun loadPhoneCodes(aContext: Context?, aPath: String?) {
        if (aContext != null && aPath != null) {
            val sBuf = StringBuilder()
            try {
                // A null or empty resolved name reads nothing, like a file that cannot be read.
                val inputName: String? = DLJsonTool.jsonNamed(aContext, aPath)
                if (inputName != null && inputName.isNotEmpty()) {
                    val inputStream: FileInputStream = aContext.openFileInput(inputName)
                    val buf = BufferedReader(InputStreamReader(inputStream))
                    var inString: String?
                    buf.use {
                        while (buf.readLine().also { inString = it } != null) {
                            sBuf.append(inString)
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // With no file or after an IOException the buffer is empty: arrays from an earlier load
            // stay, else nothing is parsed and the built-in list below is used.
            val json = sBuf.toString()
            if (json.isNotEmpty() || mCodes == null){
                // Only non-empty text is decrypted, using DLJsonTool.SECRET, and the decrypted
                // text must be a JSON array for the parse below to succeed.
                val jsonStr: String? = if (json.isEmpty()) "" else AesUtilForSytevo.decryptAES(json, DLJsonTool.SECRET)
                var array: JSONArray? = null
                try {
                    array = JSONArray(jsonStr)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (array !=null) {
                    val count: Int = array.length()
                    mCodes = arrayOfNulls(count)
                    mCountries = arrayOfNulls(count)
                    mItems = arrayOfNulls(count)
                    // Each element needs an int "code" and a string "en". For example
                    // {"code":44,"en":"United Kingdom"} gives the code "+44" and the row "United
                    // Kingdom(+44)". A missing "code" leaves all three entries null at that index,
                    // and a missing "en" leaves the country and row null. The dialog ignores taps
                    // on a null code.
                    for (index in 0 until count) {
                        try {
                            val obj: JSONObject = array[index] as JSONObject
                            val code: Int = obj.getInt("code")
                            mCodes!![index] = "+$code"

                            val country: String = obj.getString("en")
                            mCountries!![index] = country
                            mItems!![index] = country + "(" + mCodes!![index] +")"
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }else{
                    // Built-in list used when the JSON cannot be parsed. Codes and countries are
                    // paired by index, and the rows shown are built from them as above.
                    mCodes = arrayOf<String?> ("+86",
                        "+1",
                        "+44",
                        "+82",
                        "+66",
                        "+852",
                        "+853",
                        "+886",
                        "+65",
                        "+49",
                        "+33",
                        "+81")
                        mCountries = arrayOf<String?> ("China",
                        "United States of America",
                        "United Kiongdom",
                        "Korea",
                        "Thailand",
                        "Hongkong",
                        "Macao",
                        "Taiwan",
                        "Singapore",
                        "Germany",
                        "France",
                        "Japan")
                    // Rows use the same country(code) format, so row 0 is "China(+86)".
                    mItems = Array(mCodes!!.size) { mCountries!![it] + "(" + mCodes!![it] + ")" }
                }
            }

        }
    }


    companion object {

        /**
         * "zh-Hans" maps to the unsuffixed name, and a null or unlisted language falls back to
         * "lajjy_phone_codes_en". Every result ends in ".json".
         */
        private fun getCodeFileName(aContext: Context): String {
            val language:String? = SyteVo.shared().getSetUpLanguage(aContext)
            var fileName:String = "lajjy_phone_codes_en"
            if (language!= null){
               when (language){
                   "en" -> fileName ="lajjy_phone_codes_en"
                   "ko-KR" -> fileName ="lajjy_phone_codes_ko-KR"
                   "zh-Hant" -> fileName ="lajjy_phone_codes_zh-Hant"
                   "zh-Hans" -> fileName ="lajjy_phone_codes"
                   "de-DE" -> fileName ="lajjy_phone_codes_de-DE"
                   "fr-CA" -> fileName ="lajjy_phone_codes_fr-CA"
                   "th-TH" -> fileName ="lajjy_phone_codes_th-TH"
                   else -> {

                   }
               }
            }
            fileName += ".json"
            return fileName
        }

        /*** 单一实例*/

        private val gInstance: DLPhoneCodePicker = DLPhoneCodePicker()

        @JvmStatic
        fun shared(): DLPhoneCodePicker{
            return gInstance
        }
    }
}
