// Stand-in for android.databinding.ObservableField (data-binding runtime library 3.1, not served).
package android.databinding;

import java.io.Serializable;

/**
 * An observable object reference: {@link #set(Object)} notifies the registered callbacks when
 * the value changes.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
