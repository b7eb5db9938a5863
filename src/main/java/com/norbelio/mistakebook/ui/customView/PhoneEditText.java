package com.norbelio.mistakebook.ui.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Groups typed digits 3-4-4 with spaces, for example "12345678901" becomes "123 4567 8901".
 */
public class PhoneEditText extends AppCompatEditText {
    public InputCallback inputCallback;

    public interface InputCallback {
        void onInput(String str);
    }

    public PhoneEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public PhoneEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PhoneEditText(Context context) {
        super(context);
    }

    @Override // android.widget.TextView
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence != null && charSequence.length() != 0) {
            int i4 = i + 1;
            StringBuilder sb = new StringBuilder();
            for (int i5 = 0; i5 < charSequence.length(); i5++) {
                // A space is kept only at index 3 or 8. Spaces anywhere else are dropped.
                if (i5 != 3 && i5 != 8 && charSequence.charAt(i5) == ' ') {
                    continue;
                } else {
                    sb.append(charSequence.charAt(i5));
                    // When the builder reaches length 4 or 9, a space goes before the last
                    // character, which puts the separators at 3 and 8.
                    if (sb.length() == 4 || sb.length() == 9) {
                        char charAt = sb.charAt(sb.length() - 1);
                        if (' ' != charAt) {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
            }
            // The text is rewritten only when formatting changed it. setText calls back into this
            // method, and that second pass finds the text already formatted, so it stops there.
            if (!sb.toString().equals(charSequence.toString())) {
                // i4 starts one past the edit start. A deletion steps it back, and typing onto a
                // separator steps it past the space. A dropped space at the end leaves the cursor
                // at the end.
                if (i >= sb.length() || sb.charAt(i) != ' ') {
                    if (i2 == 1) {
                        i4--;
                    }
                } else if (i2 == 0) {
                    i4++;
                } else {
                    i4--;
                }
                setText(sb.toString());
                setSelection(Math.min(i4, sb.length()));
            }
            InputCallback inputCallback = this.inputCallback;
            if (inputCallback == null) {
                return;
            }
            // The callback gets the text with spaces removed, not the displayed grouping.
            inputCallback.onInput(charSequence.toString().replace(" ", "").trim());
            return;
        }
        // Null or empty text reports "" and never null.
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
