// Stand-in for android.databinding.DynamicUtil (data-binding runtime library 3.1, not served).
package android.databinding;

/** Helpers the generated bindings call on values that may be null. */
public class DynamicUtil {
    /** The value, or false for null. */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
