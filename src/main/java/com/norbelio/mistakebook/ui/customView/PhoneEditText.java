/*
 * Formats a typed phone number into groups of 3, 4 and 4 separated by spaces, so 13812345678 shows
 * as 138 1234 5678. It reports the text without spaces to an optional InputCallback. On each
 * change it rebuilds the text, rewrites the field only when the result differs, and keeps the
 * cursor near the edit. Empty or null text reports an empty string.
 */
package com.norbelio.mistakebook.ui.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PhoneEditText extends AppCompatEditText {
    public InputCallback inputCallback;

    public interface InputCallback {
        void onInput(String text);
    }

    public PhoneEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public PhoneEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PhoneEditText(Context context) {
        super(context);
    }

    @Override // android.widget.TextView
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text != null && text.length() != 0) {
            int cursor = start + 1;
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < text.length(); index++) {
                // Spaces are kept only at index 3 and 8, the separator slots: "138 1" keeps its
                // space, while a space typed anywhere else is dropped.
                if (index != 3 && index != 8 && text.charAt(index) == ' ') {
                    continue;
                } else {
                    sb.append(text.charAt(index));
                    // When the builder reaches length 4 or 9 and its last character is not a
                    // space, a space goes before that character, so "1381" becomes "138 1".
                    if (sb.length() == 4 || sb.length() == 9) {
                        char last = sb.charAt(sb.length() - 1);
                        if (' ' != last) {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
            }
            if (!sb.toString().equals(text.toString())) {
                // cursor starts one past the edit start. A deletion steps it back, and typing on a
                // separator steps it past the space. A dropped space at the end leaves the cursor
                // at the end.
                if (start >= sb.length() || sb.charAt(start) != ' ') {
                    if (lengthBefore == 1) {
                        cursor--;
                    }
                } else if (lengthBefore == 0) {
                    cursor++;
                } else {
                    cursor--;
                }
                // setText calls onTextChanged again; that pass finds the text already formatted
                // and does not rewrite it.
                setText(sb.toString());
                // Clamped so the cursor never passes the end. Typing 5 at the end of "138 1234"
                // gives start 8 and a space at index 8 of "138 1234 5", so the cursor goes to 10,
                // the end.
                setSelection(Math.min(cursor, sb.length()));
            }
            if (inputCallback != null) {
                // Reports the text passed in, not sb, with every space removed.
                inputCallback.onInput(text.toString().replace(" ", "").trim());
            }
            return;
        }
        if (inputCallback != null) {
            inputCallback.onInput("");
        }
    }

    public void setInputCallBack(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }
}
