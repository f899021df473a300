// Stand-in for android.databinding.ObservableBoolean (data-binding runtime library 3.1, not served).
package android.databinding;

import java.io.Serializable;

/**
 * An observable boolean: {@link #set(boolean)} notifies the registered callbacks when the value changes.
 */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
