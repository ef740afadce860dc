/*
 * Serves one row per message in the array, showing each message's title in the built-in
 * single-line list item.
 */
package com.belnoro.overseas.obd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mapbar.obd.CheckerMessage;

/**
 * Lists a check's messages by title.
 */
public class CheckerAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * The array given is kept as it is, so changing its elements shows on the next getView. Its
     * length fixes the row count.
     */
    private final CheckerMessage[] mMessages;

    public CheckerAdapter(Context context, CheckerMessage[] messages) {
        mInflater = LayoutInflater.from(context);
        mMessages = messages;
    }

    @Override
    public int getCount() {
        return mMessages.length;
    }

    @Override
    public Object getItem(int position) {
        return mMessages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The root of this built-in layout is itself a TextView, which is why the view is cast
            // directly below.
            view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(mMessages[position].title);
        return view;
    }
}
