// Stand-in for com.jkb.vcedittext.VerificationAction (VerificationCodeEditText 1.1, not served).
package com.jkb.vcedittext;

/** The verification-code input's contract. */
public interface VerificationAction {
    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    /** Told of each change of the code and of the code once every figure is entered. */
    interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
