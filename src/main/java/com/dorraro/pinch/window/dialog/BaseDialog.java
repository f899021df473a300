/*
 * Shared base for the app's popup dialogs: a BaseDialogBuilder collects texts, colours, a list or
 * adapter and flags, and its subclass's build creates the matching dialog. The base constructor
 * creates a plain Dialog and then calls initContent with the builder. Subclasses either override
 * initContent, or inflate their own layout into a new Dialog after super returns, replacing the
 * first one. layoutDialog sizes and places the window from screen fractions, and show, isShowing
 * and dismiss each check for a null dialog first. Button taps reach callers through
 * ButtonListener, and the no-op DialogClickListener lets a caller override only the clicks it
 * needs.
 */
package com.dorraro.pinch.window.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorraro.pinch.R;
import com.dorraro.pinch.util.DisplayUtil;

import java.util.List;

/**
 * 通用dialog
 */
public abstract class BaseDialog {
    // ----- Variable -----
    /**
     * dialog实体
     */
    protected Dialog dialog;
    /**
     * 模块点击事件
     */
    protected ButtonListener listener;
    protected OnItemClickListener itemClickListener;
    /**
     * Builder内容
     */
    private BaseDialogBuilder builder;

    /**
     * Stored by setCallback(Callback); UserInfoDialog and WinnerDialog keep their own listeners in
     * separate fields, set through overloads that take other parameter types.
     */
    protected Callback callback;

    // ----- Structure -----
    protected BaseDialog(BaseDialogBuilder builder) {
        // Default dialog, so dialog is not null while initContent runs; subclasses here assign
        // their own instance, and this one is then dropped without being shown.
        dialog = new Dialog(builder.getContext(), R.style.DialogStyle_nomal);
        // initContent runs inside this constructor, before the subclass constructor body and
        // before builder is stored below, so overrides must read the parameter; getBuilder still
        // returns null at that point.
        initContent(builder);
        this.builder = builder;
    }

    // ----- Interface -----
    public void dismiss() {
        if (null != dialog) {
            // cancel closes the dialog and notifies any cancel listener set on it; the dismiss
            // that follows is the plain close.
            dialog.cancel();
            dialog.dismiss();
        }
    }

    /**
     * Sizes and places the dialog's window. A width fraction of exactly 0 gives WRAP_CONTENT, and
     * a height fraction of 0 or less does the same. Any other fraction scales the matching entry
     * of DisplayUtil.getScreenWH (first for width, second for height), truncated to int: a first
     * entry of 1080 with 0.8 gives a width of 864.
     */
    public void layoutDialog(Dialog dialog, int gravity, double widthPercentage, double heightPercentage) {
        Window window = dialog.getWindow();
        // The soft keyboard starts hidden and neither resizes nor pans the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float[] wh = DisplayUtil.getScreenWH(dialog.getContext());
        if (widthPercentage == 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {// 具体比例值
            layoutParams.width = (int) (wh[0] * widthPercentage);
        }
        //高度
        if (heightPercentage <= 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = (int) (wh[1] * heightPercentage);
        }
        layoutParams.gravity = gravity;
        // Changes to layoutParams take effect only once they are written back to the window here.
        window.setAttributes(layoutParams);
    }


    /**
     * Hook called from the base constructor. The default does nothing, so subclasses that build
     * their view in their own constructor need not override it.
     */
    protected void initContent(BaseDialogBuilder builder) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Kept for the caller; the list dialogs report taps through their own adapters.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }

    public void show() {
        // Skips the call while already showing, so repeated show calls open the dialog once.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public BaseDialogBuilder getBuilder() {
        // Null until the constructor has finished, because the field is assigned after
        // initContent.
        return builder;
    }

    // ----- InnerClass -----

    public interface Callback<T> {
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public interface ButtonListener {
        void leftClick();

        void midClick();

        /**
         * EditDialog passes the edit field's text here; DescDialog passes an empty string.
         */
        void rightClick(String edittext);
    }

    /**
     * 初始化用到的参数
     */
    public static abstract class BaseDialogBuilder<T extends BaseDialog> {
        /**
         * Every base setter returns this typed as BaseDialogBuilder, so a chain that mixes in
         * subclass setters must call those first or cast back.
         */
        private boolean dismissOnTouch;
        private boolean cancelable;
        private float dimAmount;//背景昏暗度
        private String content;
        private ButtonListener listener;//回调接口
        private Context context;
        private String leftText;
        private String rightText;
        private String title;
        private int leftColor;
        private int rightColor;
        /**
         * Written by setColor. 0 is the default, and DescDialog treats it as keeping the layout's
         * own colour.
         */
        private int contentColor;
        private int extra;
        private RecyclerView.Adapter adapter;
        /**
         * Raw list: the dialog that reads it decides the element type, and WinnerDialog binds each
         * element as a winner entry.
         */
        private List list;
        private int gravity;
        private boolean itemRightVisible;
        private boolean showLeft;


        public BaseDialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public BaseDialogBuilder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public BaseDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public BaseDialogBuilder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public BaseDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BaseDialogBuilder setList(List list) {
            this.list = list;
            return this;
        }

        public BaseDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public Context getContext() {
            return context;
        }

        public BaseDialogBuilder setExtra(int extra) {
            this.extra = extra;
            return this;
        }

        public BaseDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public BaseDialogBuilder setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public BaseDialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public BaseDialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public String getLeftText() {
            return leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public String getContent() {
            return content;
        }

        public int getLeftColor() {
            return leftColor;
        }

        public int getRightColor() {
            return rightColor;
        }

        public float getDimAmount() {
            return dimAmount;
        }

        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        public boolean isDismissOnTouch() {
            return dismissOnTouch;
        }

        public List getList() {
            return list;
        }

        public ButtonListener getListener() {
            return listener;
        }

        public int getContentColor() {
            return contentColor;
        }

        /**
         * Each concrete builder returns its own dialog here; the dialog is fully built by its
         * constructor but is not shown until show is called.
         */
        public abstract T build();

        /** Where dialogs with a fixed position (PermissionDialog: the centre) would be placed. */
        public BaseDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Whether list rows show their right arrow. */
        public BaseDialogBuilder setShowArrow(boolean itemRightVisible) {
            this.itemRightVisible = itemRightVisible;
            return this;
        }

        public boolean isItemRightVisible() {
            return itemRightVisible;
        }

        /** Whether DeleteCommentDialog shows its left (share) item. */
        public BaseDialogBuilder setShowLeft(boolean showLeft) {
            this.showLeft = showLeft;
            return this;
        }

        public boolean isShowLeft() {
            return showLeft;
        }

        /** Sets the colour the dialogs read with getContentColor. */
        public BaseDialogBuilder setColor(int color) {
            this.contentColor = color;
            return this;
        }

    }

    /**
     * 点击事件为空实现
     */
    public static class DialogClickListener implements BaseDialog.ButtonListener {

        @Override
        public void leftClick() {
        }

        @Override
        public void midClick() {
        }

        @Override
        public void rightClick(String result) {
        }

    }
}
