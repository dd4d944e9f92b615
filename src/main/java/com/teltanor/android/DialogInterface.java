package com.teltanor.android;

/**
 * A screen shown as a dialog or sheet: its texts can be set before it is shown and are applied once
 * its view exists.
 */
public interface DialogInterface extends ViewInterface {

    boolean isShowing();

    void setCanceledOnTouchOutside(boolean isCancelOnOutSideTouch);

    void show();

    int getLayout();

    /**
     * Zero means none.
     */
    void setCustomLayout(int customLayout);

    /**
     * A null text hides the view.
     */
    void setTitle(String title);

    void setMessage(String message);

    void setPositive(String positive);

    void setNegative(String negative);

    void onClickPositive();

    void onClickNegative();
}
