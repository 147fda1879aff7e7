/*
 * Shows icon choices in an adapter view, each with a selection marker. Each IconsetVo carries its
 * drawable id and a flag for whether its marker is shown; getView draws the icon and shows or
 * hides the marker from that flag. showSelIcon moves the selection by clearing every flag, setting
 * the chosen one and redrawing, and records the position in mSelPos.
 */
package com.torlevex.dday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlevex.dday.R;
import com.torlevex.dday.vo.IconsetVo;

import java.util.ArrayList;

/**
 * 아이콘 목록  Adapter
 *
 */
public class IconListAdapter extends BaseAdapter {
	private ArrayList<IconsetVo> mIconLists;
	private Context mContext = null;
	/**
	 * Updated by the constructor and showSelIcon; getView does not read it, since the marker
	 * follows each item's flag.
	 */
	public int mSelPos = 0;

    /**
     * selPos is only stored; it sets no item's flag, so markers reflect whatever flags the items
     * already carry.
     */
    public IconListAdapter(Context context, ArrayList<IconsetVo> alist, int selPos) {
        this.mContext = context;
        mIconLists = alist;
		this.mSelPos = selPos;
    }

    public void setDDayList(ArrayList<IconsetVo> alist) {
    	this.mIconLists = alist;
    }
    public ArrayList<IconsetVo> getDDayList() {
        return this.mIconLists;
    }


    @Override
    public int getCount() {
        return mIconLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mIconLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** view holder pattern */
    private static class ViewHolder{
    	private ImageView ivIcon;
		private ImageView ivIconSet;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
    	ViewHolder holder;
        if (convertView == null) {
        	LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_icon_set, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.ivIconSet = (ImageView) convertView.findViewById(R.id.iv_icon_sel);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }

        final IconsetVo item = mIconLists.get(i);
		holder.ivIcon.setVisibility(View.VISIBLE);
		holder.ivIconSet.setVisibility(View.VISIBLE);
		// getIconResouseId must name an existing drawable, or getDrawable throws
		// Resources.NotFoundException.
		holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(item.getIconResouseId()));

		// Both views are made visible above and the marker is then hidden unless the item's flag
		// is set, so a recycled row cannot keep an old marker state.
		if(item.isSelIconVisible()){
			holder.ivIconSet.setVisibility(View.VISIBLE);
		}else{
			holder.ivIconSet.setVisibility(View.GONE);
		}
        return convertView;
    }

	/**
	 * Leaves exactly one flag set: selecting 2 when 5 was selected clears 5 and every other item,
	 * then sets 2. An out-of-range position throws IndexOutOfBoundsException after all flags are
	 * already cleared.
	 */
	public void showSelIcon(int position){
		mSelPos = position;
		for(int i=0; i<mIconLists.size(); i++){
			mIconLists.get(i).setSelIconVisible(false);
		}
		mIconLists.get(position).setSelIconVisible(true);
		notifyDataSetChanged();
	}
}
