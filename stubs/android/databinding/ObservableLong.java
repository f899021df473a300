// Stand-in for android.databinding.ObservableLong (data-binding runtime library 3.1, not served).
package android.databinding;

import java.io.Serializable;

/**
 * An observable long: {@link #set(long)} notifies the registered callbacks when the value changes.
 */
public class ObservableLong extends BaseObservable implements Serializable {
    private long mValue;

    public ObservableLong() {
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
