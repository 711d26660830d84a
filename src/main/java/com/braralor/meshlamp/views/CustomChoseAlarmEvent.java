/*
 * Shows a dialog whose list holds the alarm event names from a string-array resource, with a
 * marker image on the row at the index passed in as position. Every constructor ends in the
 * three-argument one, which loads the names before onCreate builds the list and its adapter. Row
 * clicks go to an AlarmChoiceClickListener built with this dialog, which can reach mContext,
 * mListData and mPosition through the public fields.
 */
package com.braralor.meshlamp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ws.mesh.gwi.R;

import unnamed.AlarmChoiceClickListener;
import unnamed.AppState;

/**
 * Dialog listing the alarm events to choose from
 */
public class CustomChoseAlarmEvent extends Dialog {


    public Context mContext;
    public String[] mListData;
    /**
     * Index of the row whose marker image is shown; the one-argument and cancel-listener
     * constructors pass 0, so the first row is marked.
     */
    public int mPosition;
    public CustomChoseAlarmEvent(Context context) {
        this(context,0,0);
    }

    /**
     * Takes the same defaults as the single-argument constructor, then applies the cancel settings
     * once the base setup is done.
     */
    public CustomChoseAlarmEvent(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context,0,0);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public CustomChoseAlarmEvent(Context context, int theme,int position) {
        super(context, theme);
        mPosition = position;
        mContext = context;
        mListData = AppState.application.getResources().getStringArray(R.array.alarm_event_data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_custom_chose_alarm_event);
        ListView lv = (ListView)findViewById(R.id.show_alarm_data);

        AlarmEventAdapter adapter = new AlarmEventAdapter();

        lv.setAdapter(adapter);
        lv.setDivider(mContext.getResources().getDrawable(R.drawable.list_view_divider));
        // The divider height is in pixels.
        lv.setDividerHeight(2);
        lv.setOnItemClickListener(new AlarmChoiceClickListener(this));

    }


    class  AlarmEventAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null array gives an empty list instead of an exception.
            return mListData != null ? mListData.length:0;
        }

        @Override
        public Object getItem(int position) {
            return mListData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row inflates the item layout once and caches its two views
            // in a holder stored as the tag, and a reused row reads them back from that tag.
            ViewHolder holder = null;

            if (convertView == null){
                convertView = View.inflate(mContext,R.layout.alarm_event_item,null);
                holder = new ViewHolder();
                holder.nameText = (TextView)convertView.findViewById(R.id.alarm_event_name);
                holder.statusImage = (ImageView)convertView.findViewById(R.id.alarm_event_selected_status);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Visibility is set in both branches because a recycled row may still show the marker
            // from an earlier position, and GONE also frees its space; with mPosition 2, only row
            // 2 shows the image.
            if (mPosition == position){
                holder.statusImage.setVisibility(View.VISIBLE);
            }else {
                holder.statusImage.setVisibility(View.GONE);
            }
            holder.nameText.setText(mListData[position]);

            return convertView;
        }
    }


    /**
     * Static, so holders keep no reference to the adapter or the dialog.
     */
    static class ViewHolder {
        public  TextView nameText;
        public  ImageView statusImage;
    }
}
