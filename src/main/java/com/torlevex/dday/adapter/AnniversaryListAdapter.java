/*
 * Feeds a list with anniversary rows, each showing an anniversary label on the left and its
 * calendar date on the right. getView inflates or reuses a row, caches its two text views in a
 * ViewHolder, then lets blerTextView color both before the text is set. The color depends on how
 * the row's date compares with today in the Asia/Seoul time zone: past dates are gray, today and
 * later dates are black. The list is held by reference and can be swapped with setDDayList.
 */
package com.torlevex.dday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.vo.AnniversaryVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 기념일 목록  Adapter
 *
 */
public class AnniversaryListAdapter extends BaseAdapter {
	/**
	 * Read directly by getCount, getItem and getView, so it must not be null; the constructor and
	 * setDDayList store the caller's list reference as given.
	 */
	private ArrayList<AnniversaryVo> mAnniLists;
	private Context mContext = null;

    public AnniversaryListAdapter(Context context, ArrayList<AnniversaryVo> alist) {
        this.mContext = context;
        mAnniLists = alist;

    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setDDayList(ArrayList<AnniversaryVo> alist) {
    	this.mAnniLists = alist;
    }
    public ArrayList<AnniversaryVo> getDDayList() {
        return this.mAnniLists;
    }


    @Override
    public int getCount() {
        return mAnniLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mAnniLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    /** view holder pattern */
    private static class ViewHolder{
    	private TextView tvAnni;
    	private TextView tvCalDay;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
    	ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached as the tag; otherwise the holder stored earlier is reused and
        // findViewById is skipped.
        if (convertView == null) {
        	LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_detail, null);
            holder = new ViewHolder();
            holder.tvAnni = (TextView) convertView.findViewById(R.id.tvLeft);
            holder.tvCalDay = (TextView) convertView.findViewById(R.id.tvRight);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }

        final AnniversaryVo item = mAnniLists.get(i);

        // Colors are reset on every bind because a recycled row may still carry the colors of a
        // previous item.
        blerTextView(item, holder);

        holder.tvAnni.setText(String.valueOf(item.getAnniversary()));
        holder.tvCalDay.setText(item.getCalDay());

        return convertView;
    }

    /**
     * Picks the text color for both views by comparing the item's date with today. It throws
     * NumberFormatException or StringIndexOutOfBoundsException when getCalDay, after dashes are
     * removed, is shorter than eight characters or not numeric.
     */
    private void blerTextView(AnniversaryVo item, ViewHolder holder){
        Calendar sel = Calendar.getInstance();
        sel.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        Calendar curr = Calendar.getInstance();
        curr.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

        // A value shaped like yyyy-MM-dd becomes yyyyMMdd; characters 0-3 give the year, 4-5 the
        // month and 6-7 the day, so a month written 03 parses as 3.
        String calYmd = item.getCalDay().replace("-", "");
        int year = Integer.valueOf(calYmd.substring(0,4));
        int month = Integer.valueOf(calYmd.substring(4,6));
        int day = Integer.valueOf(calYmd.substring(6,8));

        // Today's fields are read from curr before sel is moved to the item's date.
        int currYear = curr.get(Calendar.YEAR);
        int currMonth = curr.get(Calendar.MONTH) + 1;
        int currDay = curr.get(Calendar.DAY_OF_MONTH);

        // Calendar months start at 0, so month 3 becomes 2. sel keeps the time of day from when
        // it was created. On the same date it is therefore a few milliseconds before curr, which is
        // why the same-day check runs first.
        sel.set(year, month - 1, day);

        // Today and future dates both end up black; only a date strictly before today reaches the
        // gray branch.
        if(year == currYear && month == currMonth && day == currDay){
            holder.tvAnni.setTextColor(mContext.getResources().getColor(R.color.black_000000));
            holder.tvCalDay.setTextColor(mContext.getResources().getColor(R.color.black_000000));
        }else if(sel.getTimeInMillis() < curr.getTimeInMillis()){
            holder.tvAnni.setTextColor(mContext.getResources().getColor(R.color.gray_e2e2e2));
            holder.tvCalDay.setTextColor(mContext.getResources().getColor(R.color.gray_e2e2e2));
        }else{
            holder.tvAnni.setTextColor(mContext.getResources().getColor(R.color.black_000000));
            holder.tvCalDay.setTextColor(mContext.getResources().getColor(R.color.black_000000));
        }
    }
}
