// Stand-in for me.yokeyword.fragmentation.ISupportFragment (Fragmentation 1.3, not served).
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** A fragment the Fragmentation activities and fragments can load, start and pop. */
public interface ISupportFragment {
    /** Receives a result meant for this fragment (here delivered by the host's own calls). */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Handles a back press; true if it was consumed. */
    boolean onBackPressedSupport();
}
