/*
 * Checks the phone-code dialog of the DLPhoneCodePicker singleton under Robolectric. Each test
 * stores the opaque code file or not, loads the codes, opens the dialog and reads the latest
 * AlertDialog. Because decryptAES returns an empty string, every test expects the 12 built-in
 * rows, China first.
 */
package com.sytevo.lantian.vhaiw.ptkj

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DLPhoneCodePickerTest {

    /**
     * Codes the dialog's callback passed, in order.
     */
    private val picked = mutableListOf<String>()

    /** Stores an opaque phone-code file, as the SDK's resource download leaves it, and opens the dialog. */
    private fun showDialog(aDefaultCode: String, aStoreFile: Boolean = true): AlertDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (aStoreFile) activity.openFileOutput("lajjy_phone_codes_en.json", Context.MODE_PRIVATE).use { it.write("q8Zk3vT0bXw1Jr9e".toByteArray()) }
        DLPhoneCodePicker.shared().loadPhoneCodes(activity)
        DLPhoneCodePicker.shared().showPhoneCodeDialog(activity, aDefaultCode) { picked.add(it) }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun theDialogListsTheBuiltInCodesAndATapGivesTheCode() {
        val dialog = showDialog("+33")
        assertEquals("Select your phone code", shadowOf(dialog).title)
        val rows = dialog.listView.adapter
        assertEquals(12, rows.count)
        assertEquals("China(+86)", rows.getItem(0))
        assertEquals("Japan(+81)", rows.getItem(11))
        assertEquals("France(+33)", rows.getItem(10))
        // The default "+33" checks its row, France at 10; an unknown default checks row 0.
        assertEquals(10, dialog.listView.checkedItemPosition)
        // A tap passes only the row's code, without the country name.
        shadowOf(dialog.listView).performItemClick(0)
        assertEquals(listOf("+86"), picked)
    }

    @Test
    fun withoutAStoredFileTheFirstLoadGivesTheBuiltInCodes() {
        // No codes loaded yet, as when the app starts.
        DLPhoneCodePicker::class.java.getDeclaredField("mCodes").apply { isAccessible = true }.set(DLPhoneCodePicker.shared(), null)
        assertEquals(12, showDialog("+33", aStoreFile = false).listView.adapter.count)
    }

    @Test
    fun anUnknownDefaultChecksTheFirstRow() {
        assertEquals(0, showDialog("+999").listView.checkedItemPosition)
    }
}
