package android.arch.lifecycle;
// Stand-in for android.arch.lifecycle (not served by Maven Central): only what the support 28 libraries call.
public class ViewModelProvider {
    public interface Factory { <T extends ViewModel> T create(Class<T> modelClass); }
    private final ViewModelStore store;
    private final Factory factory;
    public ViewModelProvider(ViewModelStore store, Factory factory) { this.store = store; this.factory = factory; }
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local and anonymous classes pass here; the library throws IllegalArgumentException for
        // them, as they have no canonical name.
        String key = modelClass.getName();
        ViewModel m = store.map.get(key);
        if (m == null) { m = factory.create(modelClass); store.map.put(key, m); }
        return (T) m;
    }
}
