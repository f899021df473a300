// Stand-in for me.yokeyword.fragmentation.anim.FragmentAnimator (Fragmentation 1.3, not served).
package me.yokeyword.fragmentation.anim;

/** The animation resources used when a fragment is started (enter/exit) and popped (popEnter/popExit); 0 = none. */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
