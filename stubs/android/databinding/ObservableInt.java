// Stand-in for android.databinding.ObservableInt (data-binding runtime library 3.1, not served).
package android.databinding;

import java.io.Serializable;

/**
 * An observable int: {@link #set(int)} notifies the registered callbacks when the value changes.
 */
public class ObservableInt extends BaseObservable implements Serializable {
    private int mValue;

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
