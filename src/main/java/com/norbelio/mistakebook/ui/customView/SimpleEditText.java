/*
 * Reports its content to an optional InputCallback on each text change, with all spaces removed;
 * empty or null text reports an empty string. Unlike PhoneEditText, it never rewrites what is
 * shown.
 */
package com.norbelio.mistakebook.ui.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SimpleEditText extends AppCompatEditText {
    public InputCallback inputCallback;

    public interface InputCallback {
        void onInput(String text);
    }

    public SimpleEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SimpleEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SimpleEditText(Context context) {
        super(context);
    }

    @Override // android.widget.TextView
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text != null && text.length() != 0) {
            if (inputCallback != null) {
                // replace already removes every space, so trim strips only other leading or
                // trailing control characters such as tabs or newlines.
                inputCallback.onInput(text.toString().replace(" ", "").trim());
            }
            return;
        }
        if (inputCallback != null) {
            inputCallback.onInput("");
        }
    }

    /**
     * Replaces any earlier callback; passing null stops the reports.
     */
    public void setInputCallBack(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }
}
