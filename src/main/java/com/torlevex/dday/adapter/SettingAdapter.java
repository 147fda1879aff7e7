/*
 * Supplies a fixed list of six settings-menu labels to a list view. The labels are read from
 * string resources once, in the constructor. getView inflates the row layout only when no recycled
 * view is passed in, and caches the row's title TextView in a ViewHolder stored as the view's tag.
 */
package com.torlevex.dday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevex.dday.R;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<String> mDatas;
	
	public SettingAdapter(Context context) {
		mContext = context;
		// Row positions follow the order of these adds: position 0 shows the notification-setting
		// label and position 5 shows the personal-info label.
		mDatas = new ArrayList<String>();
        mDatas.add(context.getResources().getString(R.string.setting_menu_notification_setting));
		mDatas.add(context.getResources().getString(R.string.setting_menu_notification));
		mDatas.add(context.getResources().getString(R.string.setting_menu_affiliates_enquiry));
		mDatas.add(context.getResources().getString(R.string.setting_menu_bug));
		mDatas.add(context.getResources().getString(R.string.setting_menu_backup));
		mDatas.add(context.getResources().getString(R.string.setting_menu_person_info));
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the position passed with a click is what identifies the row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so only new rows pay for inflation
		// and findViewById.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_setting, null);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.tv_setting_menu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.title.setText(mDatas.get(position));
		return convertView;
	}
	public class ViewHolder {
		private TextView title;
	}

}
