/*
 * Gives the initial-delay preference's edit box a numeric-only keyboard and a hint of 5 when the
 * dialog binds it.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import android.text.InputType
import android.widget.EditText
import androidx.preference.EditTextPreference

internal object DelayInputConfigurer : EditTextPreference.OnBindEditTextListener {
    override fun onBindEditText(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.hint = "5"
    }
}
