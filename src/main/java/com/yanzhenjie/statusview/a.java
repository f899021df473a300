package com.yanzhenjie.statusview;

/**
 * <p>Attrs of status view.</p>
 */
public final class a {

    /**
     * <p>Status view attributes.</p>
     *
     */
    public static final class a_2 {
        /**
         * <p>Index of fitsView in StatusView.</p>
         * Constant value: 0.
         */
        public static final int StatusView_fitsView = 0;
        /**
         * <p>Attributes of status view.</p>
         * Constant value: new int[]{2130772471}.
         */
        public static final int[] StatusView = new int[]{2130772471};
    }
}
