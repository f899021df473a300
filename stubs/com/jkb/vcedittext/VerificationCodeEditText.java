// Stand-in for com.jkb.vcedittext.VerificationCodeEditText (VerificationCodeEditText 1.1, not served).
package com.jkb.vcedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An EditText for a code of {@link #DEFAULT_FIGURES} figures (the library's default): it reports
 * every change of the text and, once the last figure is entered, the complete code; longer text
 * is cut to that length.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction,
        TextWatcher {
    /**
     * Fixed here, whatever the layout sets; the library takes the figure count from its XML
     * attributes.
     */
    private static final int DEFAULT_FIGURES = 4;
    private OnVerificationCodeChangedListener onCodeChangedListener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.onCodeChangedListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (onCodeChangedListener != null) {
            onCodeChangedListener.onVerCodeChanged(getText(), start, before, count);
        }
    }

    /** Runs after every watcher's onTextChanged, so bound fields already hold the new code. */
    @Override
    public void afterTextChanged(Editable s) {
        if (getText().length() == DEFAULT_FIGURES) {
            if (onCodeChangedListener != null) {
                onCodeChangedListener.onInputCompleted(getText());
            }
        } else if (getText().length() > DEFAULT_FIGURES) {
            getText().delete(DEFAULT_FIGURES, getText().length());
        }
    }
}
