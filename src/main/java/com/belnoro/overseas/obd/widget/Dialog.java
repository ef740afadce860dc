package com.belnoro.overseas.obd.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: a message, a confirm button that runs its click and a cancel button. Either
 * button closes it.
 */
public class Dialog extends AlertDialog {

    private String mConfirmText;
    private String mCancelText;
    private DialogInterface.OnClickListener mConfirmClick;

    public Dialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        super.setMessage(message);
    }

    public void setConfirmText(String text) {
        mConfirmText = text;
    }

    public void setCancelText(String text) {
        mCancelText = text;
    }

    public void setConfirmClick(DialogInterface.OnClickListener listener) {
        mConfirmClick = listener;
    }

    @Override
    public void show() {
        setButton(BUTTON_POSITIVE, mConfirmText, mConfirmClick);
        setButton(BUTTON_NEGATIVE, mCancelText, (DialogInterface.OnClickListener) null);
        super.show();
    }
}
