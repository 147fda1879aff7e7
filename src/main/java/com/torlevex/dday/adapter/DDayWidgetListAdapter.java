/*
 * Binds D-day entries to the compact rows of list_item_widget_dday, showing only the title and the
 * two day texts from DdayCalUtils.getAnniDay and getDay. Rows are recycled through a ViewHolder
 * stored as the view tag. Unlike the main list adapter it sets no icons and attaches no click
 * handling. The list is held by reference and swapped with setDDayList.
 */
package com.torlevex.dday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.vo.DdayVo;

import java.util.ArrayList;

/**
 * Dday 목록  Adapter
 *
 */
public class DDayWidgetListAdapter extends BaseAdapter {
	private static String TAG = "DDayListAdapter";
	/**
	 * Read directly by getCount, getItem and getView, so it must not be null.
	 */
	private ArrayList<DdayVo> mDdayLists;
	private Context mContext = null;

    public DDayWidgetListAdapter(Context context, ArrayList<DdayVo> alist) {
        this.mContext = context;
        mDdayLists = alist;
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setDDayList(ArrayList<DdayVo> alist) {
    	this.mDdayLists = alist;
    }
    public ArrayList<DdayVo> getDDayList() {
        return this.mDdayLists;
    }

    @Override
    public int getCount() {
        return mDdayLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mDdayLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change when rows move.
        return position;
    }

    /** view holder pattern */
    private static class ViewHolder{
    	private TextView tvTitle;
    	private TextView tvDay;
    	private TextView tvDay2;
    	    
    	private Button btMenu;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
    	ViewHolder holder;
        // A null convertView means a new row is inflated and its holder stored as the tag;
        // otherwise the stored holder is reused.
        if (convertView == null) {
        	LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_widget_dday, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.txt_title);
            holder.tvDay = (TextView) convertView.findViewById(R.id.txt_day);
            holder.tvDay2 = (TextView) convertView.findViewById(R.id.txt_day2);
            holder.btMenu = (Button) convertView.findViewById(R.id.bt_menu);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }

        final DdayVo item = mDdayLists.get(i);

        // All three texts are overwritten on every bind, so a recycled row never shows stale
        // values.
        holder.tvTitle.setText(item.getDdayName());
        holder.tvDay.setText(DdayCalUtils.getAnniDay(mContext, item));
        holder.tvDay2.setText(DdayCalUtils.getDay(mContext, item));

        return convertView;
    }
}
