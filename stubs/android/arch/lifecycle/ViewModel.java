package android.arch.lifecycle;
// Stand-in for android.arch.lifecycle (not served by Maven Central): only what the support 28 libraries call.
public abstract class ViewModel { protected void onCleared() { } }
