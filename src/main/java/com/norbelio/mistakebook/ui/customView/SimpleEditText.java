package com.norbelio.mistakebook.ui.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Like PhoneEditText but with no formatting: it only reports the text with every space removed.
 */
public class SimpleEditText extends AppCompatEditText {
    public InputCallback inputCallback;

    public interface InputCallback {
        void onInput(String str);
    }

    public SimpleEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public SimpleEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SimpleEditText(Context context) {
        super(context);
    }

    @Override // android.widget.TextView
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence != null && charSequence.length() != 0) {
            InputCallback inputCallback = this.inputCallback;
            if (inputCallback == null) {
                return;
            }
            // trim runs after the spaces are removed, so it can only strip other whitespace at the
            // ends.
            inputCallback.onInput(charSequence.toString().replace(" ", "").trim());
            return;
        }
        // Null or empty text reports "" and never null. With no callback set, edits go unreported.
        InputCallback inputCallback2 = this.inputCallback;
        if (inputCallback2 == null) {
            return;
        }
        inputCallback2.onInput("");
    }

    public void setInputCallBack(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }
}
