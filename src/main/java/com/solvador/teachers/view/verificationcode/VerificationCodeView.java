/*
 * A numeric code entry made of a single EditText limited to six digits. A TextWatcher on it calls
 * the listener's deleteContent when a change removes characters, and inputComplete when a change
 * leaves exactly six. getInputContent reads the current text.
 */
package com.solvador.teachers.view.verificationcode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 6位验证码输入框：输满时 inputComplete，删除时 deleteContent
 */
public class VerificationCodeView extends LinearLayout {

    /**
     * Both the input length filter and the completion check use this value.
     */
    private static final int LENGTH = 6;
    private EditText mEditText;
    private InputCompleteListener mInputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mEditText.setGravity(Gravity.CENTER);
        // The spacing is in ems, so 1 puts a full character width between digits.
        mEditText.setLetterSpacing(1f);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mInputCompleteListener == null) {
                    return;
                }
                // This condition means fewer characters were inserted than replaced. Deleting one
                // digit gives before 1, count 0; selecting two digits and typing one gives before
                // 2, count 1, and both report a delete.
                if (before > count) {
                    mInputCompleteListener.deleteContent();
                } else if (s.length() == LENGTH) {
                    mInputCompleteListener.inputComplete();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }
}
