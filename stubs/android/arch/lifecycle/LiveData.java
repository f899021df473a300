package android.arch.lifecycle;
// Stand-in for android.arch.lifecycle (not served by Maven Central): only what the support 28 libraries call.
public abstract class LiveData<T> {
    private T value;
    /**
     * Only stores the value; the library also requires the main thread and notifies active
     * observers.
     */
    protected void setValue(T value) { this.value = value; }
    public T getValue() { return value; }
    public void removeObserver(Observer<T> observer) { }
    protected void onActive() { }
    protected void onInactive() { }
}
