/*
 * Gives an input box focus and moves the cursor after its last character.
 */
package com.solvador.teachers.utils;

import android.widget.EditText;

public class KeyboardUtils {

    /** 让输入框获得焦点，光标移到末尾 */
    public static void onActive(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }
}
