// Stand-in for me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator (Fragmentation 1.3, not served).
package me.yokeyword.fragmentation.anim;

/**
 * The library's horizontal slide. Its slide animations are resources of the library, which is
 * not here, so fragments change at once (no animation resources).
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
