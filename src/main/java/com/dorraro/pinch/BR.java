package com.dorraro.pinch;

/**
 * Ids of the bindable variables, as the data-binding compiler numbers them: {@code _all} first,
 * then the names in alphabetical order. DataBinderMapper's name table and the literals in the
 * bindings' setVariable use the same numbers.
 */
public class BR {
    /**
     * The ids follow alphabetical order, so a new variable shifts every later id;
     * DataBinderMapper's table and the setVariable literals must shift with it.
     */
    public static final int _all = 0;
    public static final int cameraVm = 1;
    public static final int conversition = 2;
    public static final int data = 3;
    public static final int friendVm = 4;
    public static final int handle = 5;
    public static final int loginVM = 6;
    public static final int oppositeUser = 7;
    public static final int relationship = 8;
    public static final int uHomeViewModel = 9;
    public static final int user = 10;
    public static final int userinfo = 11;
    public static final int vfViewModel = 12;
    public static final int vm = 13;
}
