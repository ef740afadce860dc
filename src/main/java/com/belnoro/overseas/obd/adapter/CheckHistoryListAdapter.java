/*
 * Builds each row from the built-in two-line list item: the first line shows the clear's time, the
 * second its codes. The second line is filled even for a closed row and only its visibility
 * follows isOpen, so opening a row needs only a data change and a redraw.
 */
package com.belnoro.overseas.obd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.overseas.obd.bean.CheckHistoryInfo;

import java.util.List;

/**
 * Lists fault-code clears by time; an open row also shows its codes, one a line.
 */
public class CheckHistoryListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<CheckHistoryInfo> mInfos;

    public CheckHistoryListAdapter(Context context, List<CheckHistoryInfo> infos) {
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is; every field is set again below, so nothing from
            // its last item remains.
            view = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CheckHistoryInfo info = mInfos.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(info.getTime());
        TextView codes = (TextView) view.findViewById(android.R.id.text2);
        // Codes ["P0100", "P0200"] give two lines of text, "P0100" and "P0200".
        codes.setText(TextUtils.join("\n", info.getList()));
        codes.setVisibility(info.isOpen() ? View.VISIBLE : View.GONE);
        return view;
    }
}
