/*
 * Binds D-day entries to list rows and drives a per-row menu popup. getView fills a ViewHolder,
 * sets the alarm, zodiac and star icons through setDdayIcon, the entry image through setIconImage,
 * and the title and two day texts computed by DdayCalUtils. The menu button opens one shared
 * PopupWindow with share, edit and delete actions; while it is open the static
 * DDayListFragment.isBlock flag is true. Delete removes the database row, releases its alarm,
 * hides its notification, reloads the list from MainActivity and refreshes the widget, so the
 * hosting fragment must belong to a MainActivity.
 */
package com.torlevex.dday.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DdayDBManager;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.ui.activity.DDayRegisterActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.fragment.DDayListFragment;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.utils.DdayDayNameUtil;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.utils.NotificationUtils;
import com.torlevex.dday.utils.lib_alarm_utils;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.ui.dialog.DpUtil;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Dday 목록  Adapter
 *
 */
public class DDayListAdapter extends BaseAdapter {
	private ArrayList<DdayVo> mDdayLists;
    /**
     * Used for its activity's inflater, for the MainActivity reload after a delete, and to start
     * the edit screen so the result is delivered to the fragment.
     */
    private DDayListFragment mDdayListFragment;
	private Context mContext = null;

    /**
     * One popup for the whole adapter: pressing any row's menu button while it is showing only
     * dismisses it, and the next press replaces the reference with a new popup.
     */
    public PopupWindow mPopupWindow;

    public DDayListAdapter(Context context, ArrayList<DdayVo> alist, DDayListFragment listFragment) {
        this.mContext = context;
        mDdayLists = alist;
        this.mDdayListFragment = listFragment;
    }

    /**
     * Swaps the list reference without notifyDataSetChanged; the caller triggers the redraw.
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
        return position;
    }

    /** view holder pattern */
    private static class ViewHolder{
    	public TextView tvTitle;
    	public TextView tvDay;
    	public TextView tvDay2;
    	    
    	public Button btMenu;
    	
    	public ImageView ivIcon;
    	public ImageView ivAlerm;
    	public ImageView ivStar;
    	public ImageView ivChinese_zodiac;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup viewGroup) {
    	ViewHolder holder;
        // A null convertView means a new row is inflated and its holder stored as the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
        	LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_dday, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.txt_title);
            holder.tvDay = (TextView) convertView.findViewById(R.id.txt_day);
            holder.tvDay2 = (TextView) convertView.findViewById(R.id.txt_day2);
            holder.btMenu = (Button) convertView.findViewById(R.id.bt_menu);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ivAlerm = (ImageView) convertView.findViewById(R.id.iv_alerm);
            holder.ivChinese_zodiac = (ImageView) convertView.findViewById(R.id.iv_chinese_zodiac);
            holder.ivStar = (ImageView) convertView.findViewById(R.id.iv_constellation);

            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }

        final DdayVo item = mDdayLists.get(i);

        // Icons are set visible or gone on every bind so a recycled row does not keep the previous
        // entry's state.
        setDdayIcon(item, holder);

        // The position is stored on the button and read back at click time as _position for the
        // edit action.
        holder.btMenu.setTag(i);
        //Menu 버튼
        holder.btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button acts as a toggle: a second press while the popup is up closes it
                // instead of opening another.
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }else{
                    final int _position = (Integer)view.getTag();
                    int anchorHeight = view.getHeight();
                    // Shifts the popup up by three and a half button heights; for a 40 px button
                    // that is 20 + 120 = 140 px, so the menu opens over the button rather than
                    // below it.
                    int yOffset = anchorHeight/2 + anchorHeight*3;

                    ViewGroup activity_root = (ViewGroup) mDdayListFragment.getActivity().getLayoutInflater().inflate(
                            R.layout.popup_menu, null);

                    mPopupWindow = new PopupWindow( activity_root,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

                    // A non-null background is needed for setOutsideTouchable to dismiss the popup
                    // on touches outside it.
                    mPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
                    mPopupWindow.setTouchable(true);
                    // Not focusable, so the popup does not take key focus from the list.
                    mPopupWindow.setFocusable(false);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.showAsDropDown(view,0, -yOffset);
                    // isBlock stays true for 500 ms after the popup closes, whether it was closed
                    // by a menu action, the button or an outside touch.
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                        @Override
                        public void onDismiss(){
                            new Handler().postDelayed(new Runnable(){
                                @Override  public void run(){
                                    DDayListFragment.isBlock = false;
                                }
                            }, 500);
                        }
                    });
                    // Raised right after showing; the delayed reset in the dismiss listener is the
                    // only place in this class that lowers it.
                    DDayListFragment.isBlock = true;

                    LinearLayout ll_menu1 = (LinearLayout)activity_root.findViewById(R.id.ll_menu1);
                    LinearLayout ll_menu2 = (LinearLayout)activity_root.findViewById(R.id.ll_menu2);
                    LinearLayout ll_menu3 = (LinearLayout)activity_root.findViewById(R.id.ll_menu3);

                    // Share uses the entry captured when the row was bound and closes the popup
                    // afterwards.
                    ll_menu1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //message 창 띠우기
                            DdayCalUtils.shareMessage(mContext, item);
                            mPopupWindow.dismiss();
                        }
                    });

                    ll_menu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Looks up the entry again by the stored position and sends only its
                            // id as the tag_dday_id extra.
                            DdayVo vo = mDdayLists.get(_position);

                            Intent intent =  new Intent(mContext,DDayRegisterActivity.class);
                            intent.putExtra("tag_dday_id", vo.getId());
                            // Started from the fragment so the result comes back to it with
                            // request code Constant.ACT_RESULT_EDIT_DDAY.
                            mDdayListFragment.startActivityForResult(intent, Constant.ACT_RESULT_EDIT_DDAY);
                            mPopupWindow.dismiss();
                        }
                    });

                    ll_menu3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The popup is closed right after the confirm dialog opens; the
                            // dialog's callbacks work from the captured item and context, not from
                            // the popup.
                            String msg = mContext.getResources().getString(R.string.pop_msg_del);
                            // dialog 띠우기
                            DpUtil.alert(mContext, msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button.
                                    DdayDBManager dbManager = new DdayDBManager(mContext);
                                    String where = DdayTable.COL_ID + "=?";
                                    String[] whereValues = new String[]{item.getId()};
                                    // delete returns the number of rows removed; a fresh manager
                                    // is opened and closed for this one call, with the id bound to
                                    // the ? placeholder.
                                    int cnt = dbManager.delete(DdayTable.TABLE_NAME, where, whereValues);
                                    dbManager.close();

                                    // The alarm is released only when exactly one row was deleted;
                                    // its id is the entry id parsed as an integer, so a
                                    // non-numeric id throws NumberFormatException.
                                    if(cnt == 1){
                                        lib_alarm_utils alarm_utils = new lib_alarm_utils(mContext);
                                        alarm_utils.releaseAlarm(Integer.valueOf(item.getId()));
                                    }

                                    // The notification is hidden whatever the delete count was.
                                    NotificationUtils.hideNotification(mContext, item.getId());

                                    // 데이터 다시 불러오기
                                    ((MainActivity)(mDdayListFragment.getActivity())).reloadDBdata();
                                    // After the reload the adapter adopts the activity's list
                                    // reference, so both share one list; the cast throws
                                    // ClassCastException if the host is not a MainActivity.
                                    mDdayLists = ((MainActivity)(mDdayListFragment.getActivity())).mDdayList;
                                    notifyDataSetChanged();

                                    //위젯 업데이트
                                    DdayWidgetUtil.updateWidget(mContext);

                                }
                            },new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });

                            mPopupWindow.dismiss();
                        }
                    });
                }
            }
        });

        setIconImage(mContext, holder, item);

        holder.tvTitle.setText(item.getDdayName());
        // tvDay shows DdayCalUtils.getAnniDay and tvDay2 shows getDay for the same entry.
        holder.tvDay.setText(DdayCalUtils.getAnniDay(mContext, item));
        holder.tvDay2.setText(DdayCalUtils.getDay(mContext, item));

        return convertView;
    }

    /**
     * Shows the alarm icon when getmAlarm is non-zero, and for entry types 1, 2 and 3 shows zodiac
     * and star icons derived from the stored date; every other type hides both.
     */
    private void setDdayIcon(DdayVo item, ViewHolder holder){
        // 알람 아이콘 처리
        if(item.getmAlarm() != 0){
            holder.ivAlerm.setVisibility(View.VISIBLE);
        }else{
            holder.ivAlerm.setVisibility(View.GONE);
        }

        if(  "1".equals(item.getType())
                || "2".equals(item.getType())
                || "3".equals(item.getType())    ){
            holder.ivChinese_zodiac.setVisibility(View.VISIBLE);
            holder.ivStar.setVisibility(View.VISIBLE);

            // getDday is read as yyyyMMdd from its first eight characters; a shorter or
            // non-numeric value throws.
            int year = Integer.valueOf(item.getDday().substring(0,4));
            int month = Integer.valueOf(item.getDday().substring(4,6));
            int day = Integer.valueOf(item.getDday().substring(6,8));
            //음력일 때
            if(    ("0".equals(item.getType()) && "4".equals(item.getCalType()))
                    || ("3".equals(item.getType()) && "1".equals(item.getCalType()))    ){
                // Locale.ENGLISH keeps ASCII digits, and zero padding rebuilds an eight-character
                // string, e.g. year 5, month 3, day 7 gives 00050307.
                String lunarDate = String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day);
                String solarDate = DdayDayNameUtil.getDefaultLunarSunName(mContext, lunarDate, 0);
                // Dashes in the converted date are removed before the same eight-character split.
                solarDate = solarDate.replace("-", "");
                year = Integer.valueOf(solarDate.substring(0,4));
                month = Integer.valueOf(solarDate.substring(4,6));
                day = Integer.valueOf(solarDate.substring(6,8));

                // The zodiac sign uses year, month and day while the star sign uses only month and
                // day.
                holder.ivChinese_zodiac.setImageDrawable(
                        mContext.getResources().getDrawable(DdayCalUtils.getChineseZodiacSign(year, month, day)));

                holder.ivStar.setImageDrawable(
                        mContext.getResources().getDrawable(DdayCalUtils.getStar(month, day)));
            //양력일 때
            }else{
                // A solar date selects the icons directly from the stored fields.
                holder.ivChinese_zodiac.setImageDrawable(
                        mContext.getResources().getDrawable(DdayCalUtils.getChineseZodiacSign(year, month, day)));

                holder.ivStar.setImageDrawable(
                        mContext.getResources().getDrawable(DdayCalUtils.getStar(month, day)));
            }
        }else{
            holder.ivChinese_zodiac.setVisibility(View.GONE);
            holder.ivStar.setVisibility(View.GONE);
        }
    }

    /**
     * Index "1" uses the built-in drawable named by getImageDefId; "2" and "3" use image files 1
     * and 2, and any other value, null included, uses file 3, all from the pictures directory. A
     * missing file falls back to the built-in drawable. getIdentifier returns 0 for an unknown
     * name, and getDrawable then throws Resources.NotFoundException.
     */
    public void setIconImage(Context context, ViewHolder holder, DdayVo item){
        if("1".equals(item.getImageCurrIndex())){
            int id = context.getResources().getIdentifier(item.getImageDefId(), "drawable", context.getPackageName());
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(id));
        }else if("2".equals(item.getImageCurrIndex())){
            File imageFile = new File(lib_dir_utils.getPicturesDirPath(context) + "/" + item.getImagePath_1());
            if(imageFile.exists()){
                // The file is decoded at full size on every bind and then rounded by
                // DdayWidgetUtil before display.
                Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                Bitmap crop_image = DdayWidgetUtil.getRoundedBitmap(image);
                holder.ivIcon.setImageBitmap(crop_image);
            }else{
                int id = context.getResources().getIdentifier(item.getImageDefId(), "drawable", context.getPackageName());
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(id));
            }
        }else if("3".equals(item.getImageCurrIndex())){
            File imageFile = new File(lib_dir_utils.getPicturesDirPath(context) + "/" + item.getImagePath_2());
            if(imageFile.exists()){
                Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                Bitmap crop_image = DdayWidgetUtil.getRoundedBitmap(image);
                holder.ivIcon.setImageBitmap(crop_image);
            }else{
                int id = context.getResources().getIdentifier(item.getImageDefId(), "drawable", context.getPackageName());
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(id));
            }
        }else{
            File imageFile = new File(lib_dir_utils.getPicturesDirPath(context) + "/" + item.getImagePath_3());
            if(imageFile.exists()){
                Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                Bitmap crop_image = DdayWidgetUtil.getRoundedBitmap(image);
                holder.ivIcon.setImageBitmap(crop_image);
            }else{
                int id = context.getResources().getIdentifier(item.getImageDefId(), "drawable", context.getPackageName());
                holder.ivIcon.setImageDrawable(context.getResources().getDrawable(id));
            }
        }
    }

}
