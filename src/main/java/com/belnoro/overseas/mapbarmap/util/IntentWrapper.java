/*
 * Pairs a Context with an Intent and launches it with failures caught. Callers either pass their
 * own Intent or build one through generateIntent, which returns the wrapper for chaining into
 * tryStartActivity or tryStartActivityForResult. The request code is used only by the for-result
 * path. The listener set through setExceptionListener replaces the error toast only in that path.
 */
package com.belnoro.overseas.mapbarmap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentWrapper {
    /**
     * Type codes accepted by generateIntent: view a URI, open the dialer, or send to an email
     * address.
     */
    public static final int TYPE_ACTION_VIEW = 0x1000;
    public static final int TYPE_ACTION_DIAL = 0x1001;
    public static final int TYPE_ACTION_SEND = 0x1002;
    private Context mContext;
    private Intent mIntent;
    private int mRequestCode;
    private OnExceptionListener mListener;

    public IntentWrapper(Context context) {
        mContext = context;
    }

    /**
     * 处理一些特殊的Intent，比如电话等
     *
     * @param type 参见TYPE_*开头
     */
    public IntentWrapper generateIntent(int type, String... args) {
        // Every case reads args[0], and SEND also reads args[1] as the recipient. An unknown type
        // leaves mIntent as it was, which is null after the one-argument constructor, so both
        // start methods then do nothing.
        switch (type) {
            case TYPE_ACTION_VIEW:
                Uri uri = Uri.parse(args[0]);
                mIntent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            case TYPE_ACTION_DIAL:
                // For example, args[0] "12345" becomes the URI tel:12345, which opens the dialer
                // with the number filled in.
                Uri no = Uri.parse(String.format("tel:%s", args[0]));
                mIntent = new Intent(Intent.ACTION_DIAL, no);
                break;
            case TYPE_ACTION_SEND:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // args[0] is the MIME type of the content to send.
                intent.setType(args[0]);
                //设置邮件地址
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{args[1]});
                // Wrapping the intent in a chooser with an empty title lets the user pick the
                // sending app.
                mIntent = Intent.createChooser(intent, "");
                break;
            default:
                break;
        }
        return this;
    }

    public IntentWrapper(Context context, Intent intent) {
        mContext = context;
        mIntent = intent;
    }

    public IntentWrapper(Context context, Intent intent, int requestCode) {
        this(context, intent);
        mRequestCode = requestCode;
    }

    public void tryStartActivity() {
        // A null context or a missing intent makes this a silent no-op.
        if (mContext != null && mIntent != null) {
            try {
                mContext.startActivity(mIntent);
            } catch (Exception e) {
                // A launch failure, such as no activity handling the intent, shows a short toast
                // naming the intent instead of crashing.
                Toast.makeText(mContext, String.format("无法打开系统界面：%s",
                        mIntent.toString()), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    public void tryStartActivityForResult() {
        if (mContext != null && mIntent != null) {
            try {
                // Only an Activity can receive a result, so a non-Activity context launches
                // nothing and reports no error.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(mIntent, mRequestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When a listener is registered, it takes over error reporting from the toast.
                if (mListener != null) {
                    mListener.onException();
                } else {
                    Toast.makeText(mContext, String.format("无法打开系统界面：%s",
                            mIntent.toString()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public IntentWrapper setExceptionListener(OnExceptionListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnExceptionListener {
        void onException();
    }
}
