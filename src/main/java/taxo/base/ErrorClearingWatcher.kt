package taxo.base

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Удаляет сообщение об ошибке из текстового поля, когда в нём меняют текст.
 */
class ErrorClearingWatcher(
    private val layout: TextInputLayout

) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // This runs on every edit, including deletions, so the error disappears as soon as the
        // text changes.
        layout.error = null
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
