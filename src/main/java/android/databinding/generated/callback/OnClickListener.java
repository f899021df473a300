package android.databinding.generated.callback;

/**
 * Click listener the bindings create once per bound onClick expression. It hands the click to
 * its binding with the source id, and the binding runs the expression for that id.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The source id tells a binding with several onClick expressions which one to run; the
        // clicked view is passed along.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
