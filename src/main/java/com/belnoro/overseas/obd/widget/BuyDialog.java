package com.belnoro.overseas.obd.widget;

import android.content.Context;
import android.view.View;

import com.belnoro.overseas.R;

/**
 * Offers the purchase: Buy and Close go to the listener.
 */
public class BuyDialog extends android.app.Dialog {

    public interface BuyDialogListener extends View.OnClickListener {
    }

    private final BuyDialogListener mListener;

    public BuyDialog(Context context, BuyDialogListener listener) {
        super(context, R.style.Dialog);
        mListener = listener;
        layout();
    }

    private void layout() {
        setContentView(R.layout.layout_buy_dialog);
        findViewById(R.id.btn_buy).setOnClickListener(mListener);
        findViewById(R.id.btn_close).setOnClickListener(mListener);
    }

    public void show(int width, int height) {
        show();
        getWindow().setLayout(width, height);
    }

    /** Lays the dialog out again for the new orientation. */
    public void onConfigurationChanged(int orientation) {
        layout();
    }
}
