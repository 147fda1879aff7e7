/*
 * Shows the detail screen for one saved d-day, taken from the host MainActivity's list at its
 * current position. uiInit re-reads that entry from the database, fills the header texts and icons
 * by the entry's type code, and builds the anniversary list. addDdayList appends rows in batches
 * by advancing the shared mCountVo counter and filtering past dates through isVisible.
 * listViewRecalculation then gives the ListView a fixed height, and the outer CScrollView's
 * end-of-scroll callback loads the next batch. Navigation, deletion and a successful edit rebuild
 * everything through uiInit, while the preview click only refills the list with past dates
 * included.
 */
package com.torlevex.dday.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.adapter.AnniversaryListAdapter;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DdayDBManager;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.ui.activity.DDayRegisterActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.view.CScrollView;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.utils.DdayDayNameUtil;
import com.torlevex.dday.utils.DdayDetailMidUtil;
import com.torlevex.dday.utils.DdayListCalUtils;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.utils.NotificationUtils;
import com.torlevex.dday.utils.lib_alarm_utils;
import com.torlevex.dday.vo.AnniversaryVo;
import com.torlevex.dday.vo.DdayCountInitVo;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.ui.dialog.DpUtil;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Works only inside MainActivity: onCreateView casts the host, and the methods below read and
 * change its mDdayList and mDdayPos directly and call its reloadDBdata and changeFragment.
 */
public class DDayDetailFragment extends Fragment implements View.OnClickListener{

	private MainActivity mMainActivity;
	private View rootView;
	private ImageView mIvIcon;
	private ImageView mIvAlerm;
	private ImageView mIvShare;
	private ImageView mIvSetup;
	private ImageView mIvDelete;
	private TextView mTvDdayName;
	private TextView mTvDdayOriDay;
	private TextView mTvDday1;
	private TextView mTvDday2;
	private TextView mTvDday3;
	private TextView mTvDday4;
	private TextView mTvDday5;
	private TextView mTvDday6;
	private TextView mTvToday;
	private LinearLayout mLlPreview;

	private LinearLayout mLlMidDday56;
	private DdayVo mDdayVo; //dday vo
	/**
	 * Running counter for list generation. addDdayList advances its day count row by row, so
	 * initCount must reset it before the list is rebuilt from the start.
	 */
	private DdayCountInitVo mCountVo; //count vo
	private ImageView mIvChineseZodiac; // 십이지신
	private ImageView mIvStar; //별자리

	/**
	 * Set by DdayCalUtils.getCurrType. addDdayList compares it with fixed literals, and any value
	 * that matches none of them falls through to that method's last branch.
	 */
	private String mCurrType ; //list에서 도출해야 할 type
	private ArrayList<AnniversaryVo> mAnniList; // listVo
	private AnniversaryListAdapter mAnniAdapter; //listadapter

	private ImageView mIvBefore,mIvNext;
	private String mDdayId;
	private CScrollView mSvDetailList;
	private ListView mLvAnniversary;
	/** The baby or pregnancy footer under mLvAnniversary, removed again when uiInit rebuilds. */
	private View mFooterView;
	private CheckBox mCbNotiFix;
	/**
	 * When true, isVisible accepts every row, past dates included. Only the llPreview click sets
	 * it, and every uiInit call clears it.
	 */
	private boolean isPreviewVisible =false;
	private TextView mTvMensesTerms;

	/**
	 * Rows attempted per addDdayList call. Fewer may be added because past dates are filtered out
	 * and the year-limit checks can end a batch early.
	 */
	private static final int LIST_INSERT_COUNT = 50;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_dday_detail, container,false);

		// The cast throws ClassCastException under any other activity; every later method relies
		// on this field.
		mMainActivity = (MainActivity)getActivity();

		uiInit();

		// tracker
		mMainActivity.mOnTrackerListener.onTracker("tracker_dday_detail");

		return rootView;
	}


	private void uiInit(){


		// uiInit runs again after navigation, deletion and a successful edit, so it reads the
		// position afresh and resets state each time.
		int mDdayPos = mMainActivity.mDdayPos;
		int ddayListSize = mMainActivity.mDdayList.size();
		isPreviewVisible = false;
		// Only the id comes from the cached list; the full record is queried again so that freshly
		// saved fields are shown.
		mDdayId = mMainActivity.mDdayList.get(mDdayPos).getId();

		String selectQuery = "SELECT * FROM "+DdayTable.TABLE_NAME+" WHERE id='"+mDdayId+"'";

		mDdayVo = DdayDbUtil.getDdayInfo(getActivity(), selectQuery);


		//아이콘 세팅
		mIvIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
		setIconImage(getActivity(), mIvIcon, mDdayVo);

		// 알람
		mIvAlerm = (ImageView) rootView.findViewById(R.id.iv_alerm);

		//share
		mIvShare = (ImageView) rootView.findViewById(R.id.iv_share);

		//setup
		mIvSetup = (ImageView) rootView.findViewById(R.id.iv_setup);

		//delete
		mIvDelete = (ImageView) rootView.findViewById(R.id.iv_delete);

		//before arrow
		mIvBefore = (ImageView) rootView.findViewById(R.id.iv_before);

		//next arrow
		mIvNext = (ImageView) rootView.findViewById(R.id.iv_next);


		// 별자리
		mIvChineseZodiac = (ImageView) rootView.findViewById(R.id.iv_chinese_zodiac);
		mIvStar = (ImageView) rootView.findViewById(R.id.iv_constellation);



		//click 이벤트
		mIvShare.setOnClickListener(this);
		mIvSetup.setOnClickListener(this);
		mIvDelete.setOnClickListener(this);

		mIvBefore.setOnClickListener(this);
		mIvNext.setOnClickListener(this);

		// Arrow visibility depends on where the position sits in the list. With three entries at
		// position 2, only the back arrow shows. Because onClick moves the position by one and the
		// arrow at each end is hidden, mDdayPos stays within the list.
		if(ddayListSize == 1){
			mIvBefore.setVisibility(View.INVISIBLE);
			mIvNext.setVisibility(View.INVISIBLE);
		}else if(mDdayPos == 0){
			mIvBefore.setVisibility(View.INVISIBLE);
			mIvNext.setVisibility(View.VISIBLE);
		}else if(mDdayPos ==(ddayListSize-1)){
			mIvBefore.setVisibility(View.VISIBLE);
			mIvNext.setVisibility(View.INVISIBLE);
		}else{
			mIvBefore.setVisibility(View.VISIBLE);
			mIvNext.setVisibility(View.VISIBLE);
		}


		//현재 타입 확인!!
		mCurrType = DdayCalUtils.getCurrType(mDdayVo);

		//고정 체크
		mCbNotiFix = (CheckBox) rootView.findViewById(R.id.cbNotiFix);
		// This listener is attached before setChecked below. So whenever the stored state differs
		// from the box's current state, it fires during uiInit and repeats the database write and
		// the notification call.
		mCbNotiFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//DB변경
					DdayDbUtil.updateDdayDB(getActivity(), mDdayVo.getId(), "true");
					//db reload
					mMainActivity.reloadDBdata();

					// vo is the same object as mDdayVo, so setShowNoti also updates the fragment's
					// record.
					DdayVo vo = mDdayVo;
					vo.setShowNoti("true");
					NotificationUtils.showNotification(getActivity(),vo);
				}else{
					//DB변경
					DdayDbUtil.updateDdayDB(getActivity(), mDdayVo.getId(), "false");
					//db reload
					mMainActivity.reloadDBdata();
					//notification gone
					NotificationUtils.hideNotification(getActivity(),mDdayVo.getId());
				}
			}
		});


		if(mDdayVo.getShowNoti().equals("true")){ //상세에서 고정하기
			mCbNotiFix.setChecked(true);
		}else{
			mCbNotiFix.setChecked(false);
		}


		//dday title
		mTvDdayName = (TextView) rootView.findViewById(R.id.txt_title);
		//solar or lunar
		mTvDdayOriDay = (TextView) rootView.findViewById(R.id.txt_day);

		// 생리 총 주기
		mTvMensesTerms = (TextView) rootView.findViewById(R.id.txt_terms);

		//d-day 1 (기본, 생리, 임신가능)
		mTvDday1 = (TextView) rootView.findViewById(R.id.tv_dday_1);

		//d-day 2 (baby, pregnont)
		mTvDday2 = (TextView) rootView.findViewById(R.id.tv_dday_2);

		//d-day 3 (baby, pregnont)
		mTvDday3 = (TextView) rootView.findViewById(R.id.tv_dday_3);

		//d-day 4 (애완, 결혼)
		mTvDday4 = (TextView) rootView.findViewById(R.id.tv_dday_4);

		//d-day 5 (애완, 결혼)
		mTvDday5 = (TextView) rootView.findViewById(R.id.tv_dday_5);

		//d-day 6 (애완, 결혼)
		mTvDday6 = (TextView) rootView.findViewById(R.id.tv_dday_6);


		//오늘 날짜
		mTvToday = (TextView) rootView.findViewById(R.id.tvToday);

		//제목 입력
		mTvDdayName.setText(mDdayVo.getDdayName());

		//날짜 입력
		mTvDdayOriDay.setText(DdayCalUtils.getAnniDay(getActivity(), mDdayVo));

		//리스트 미리보기
		mLlPreview = (LinearLayout) rootView.findViewById(R.id.llPreview);
		
		//d-day 5, 6 영역
		mLlMidDday56 = (LinearLayout) rootView.findViewById(R.id.ll_dday56);

		//click 이벤트
		mLlPreview.setOnClickListener(this);
		// Hidden on every rebuild. isVisible shows it again only when it filters out a past row
		// for type 0, 3 or 4.
		mLlPreview.setVisibility(View.GONE);

		//생리주기
		setMensesTerms();

		//d-day정보 ui설정
		setDdayTextView();	

		//d-day정보 아이콘 설정
		setDdayIcon();	

		//list d-day 설정
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));                    //Calendar타입의 today값을 현재날짜값 +9:00시간(한국)으로 설정
		int tYear = today.get(Calendar.YEAR);				               //오늘날짜 Year값 형변환하여 저장
		int tMonth = today.get(Calendar.MONTH)+1;				           //오늘날짜 Month값 형변환하여 저장
		int tDay = today.get(Calendar.DATE);					           //오늘날짜 DATE값 형변환하여 저장
		int tDayNum = today.get(Calendar.DAY_OF_WEEK);				           //오늘날짜 DAY_OF_WEEK값 형변환하여 저장

		// The year is printed in full, month and day are padded to two digits, and the weekday
		// name comes from getYoIl using Calendar's DAY_OF_WEEK number.
		String todayInfo = String.format("%02d-%02d-%02d(%s)", tYear, tMonth, tDay, DdayCalUtils.getYoIl(getActivity(), tDayNum));

		mTvToday.setText(getActivity().getResources().getString(R.string.str_today)+" "+todayInfo);
		
		//count vo
		mCountVo = DdayListCalUtils.initCount(getActivity(), mDdayVo);

		// list
		mAnniList = new ArrayList<AnniversaryVo>();
		mLvAnniversary = (ListView) rootView.findViewById(R.id.lvDdayList);
		// A footer added during an earlier build would otherwise stay attached, and addDdayList
		// may add a new one.
		if(mFooterView != null){
			mLvAnniversary.removeFooterView(mFooterView);
		}

		// A new adapter is bound to the new mAnniList each rebuild; addDdayList then fills that
		// same list object.
		mAnniAdapter = new AnniversaryListAdapter(getActivity(), mAnniList);
		mLvAnniversary.setAdapter(mAnniAdapter);		

		mSvDetailList = (CScrollView) rootView.findViewById(R.id.sv_detaillist);
		// Each time the scroll view reports its end, one more batch is appended and the adapter is
		// told that its data changed.
		mSvDetailList.setOnEndScrollListener(new CScrollView.OnEndScrollListener() {
			@Override
			public void onEndScroll() {
				//리스트 뷰 스크롤 더 있을때 추가해주는 부분입니다.
				addDdayList();
				mAnniAdapter.notifyDataSetChanged();  
				mSvDetailList.setIsOverScroll(false);
			}
		});

		addDdayList();

		// When fewer than ten rows pass the filter, for example because most generated dates are
		// past, a second batch is added; no third batch is tried here.
		if(mAnniList.size()<10){
			addDdayList();
		}


	}

	/**
	 * <pre>
	 * 아이콘 설정
	 * </pre>
	 * @param mContext
	 * @param mIv
	 * @param ddayVo
	 * @return void
	 */
	public void setIconImage(Context mContext,ImageView mIv, DdayVo ddayVo){
		// Index "1" always uses the default drawable named by getImageDefId. "2", "3" and any
		// other value load imagePath_1, _2 or _3 from the pictures directory, decode the file and
		// round it, and use the same default drawable when the file does not exist.
		if("1".equals(ddayVo.getImageCurrIndex())){

			int resId = mContext.getResources().getIdentifier(mDdayVo.getImageDefId(), "drawable", mContext.getPackageName());
			mIv.setImageDrawable(mContext.getResources().getDrawable(resId));

		}else if("2".equals(ddayVo.getImageCurrIndex())){
			File mFile = new File(lib_dir_utils.getPicturesDirPath(mContext)+"/"+ddayVo.getImagePath_1());
			if(mFile.exists()){
				Bitmap bm = BitmapFactory.decodeFile(mFile.getAbsolutePath());					
				mIv.setImageBitmap(DdayWidgetUtil.getRoundedBitmap(bm));

			}else{
				int resId = mContext.getResources().getIdentifier(mDdayVo.getImageDefId(), "drawable", mContext.getPackageName());
				mIv.setImageDrawable(mContext.getResources().getDrawable(resId));
			}

		}else if("3".equals(ddayVo.getImageCurrIndex())){
			File mFile = new File(lib_dir_utils.getPicturesDirPath(mContext)+"/"+ddayVo.getImagePath_2());
			if(mFile.exists()){
				Bitmap bm = BitmapFactory.decodeFile(mFile.getAbsolutePath());
				mIv.setImageBitmap(DdayWidgetUtil.getRoundedBitmap(bm));

			}else{
				int resId = mContext.getResources().getIdentifier(mDdayVo.getImageDefId(), "drawable", mContext.getPackageName());
				mIv.setImageDrawable(mContext.getResources().getDrawable(resId));
			}

		}else{

			File mFile = new File(lib_dir_utils.getPicturesDirPath(mContext)+"/"+ddayVo.getImagePath_3());
			//file을 찾을수 없는 경우 결국은 기본 이미지로 대체 해줘야함.
			if(mFile.exists()){
				Bitmap bm = BitmapFactory.decodeFile(mFile.getAbsolutePath());
				mIv.setImageBitmap(DdayWidgetUtil.getRoundedBitmap(bm));

			}else{
				int resId = mContext.getResources().getIdentifier(mDdayVo.getImageDefId(), "drawable", mContext.getPackageName());
				mIv.setImageDrawable(mContext.getResources().getDrawable(resId));
			}
		}
	}


	/**
	 * <pre>
	 * List View의 사이즈를 재설정 해주는 부분
	 * </pre>
	 * @return void
	 */
	public void listViewRecalculation(){

		// Adds each row's height plus one divider between rows, but none after the last row. Three
		// rows of 100 px with a 2 px divider give 100+2+100+2+100 = 304, which becomes the
		// ListView's fixed height.
		int listH = 0;

		for(int i = 0; i < mAnniAdapter.getCount(); i++) {

			View listItem = mAnniAdapter.getView(i, null, mLvAnniversary);

			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
			// without any parent limit.
			listItem.measure(0 , 0);

			if (i == mAnniAdapter.getCount()-1) {

				listH += listItem.getMeasuredHeight();

			}else{

				listH += (listItem.getMeasuredHeight()+ mLvAnniversary.getDividerHeight());
			}
		}

		//아기, 임신 타입은 항목 하나 높이 추가
		if( "1".equals(mDdayVo.getType()) ||  "2".equals(mDdayVo.getType()) ){

			// Footer views are not counted by mAnniAdapter, so types 1 and 2 reserve one more
			// row's height, measured from row 0; this needs the list to hold at least one row.
			View topScular = mAnniAdapter.getView(0, null, mLvAnniversary);
			topScular.measure(0 , 0);
			listH +=topScular.getMeasuredHeight();
		}
		
		

		ViewGroup.LayoutParams params = mLvAnniversary.getLayoutParams();
		params.height = listH;
		mLvAnniversary.setLayoutParams(params);
		mLvAnniversary.requestLayout();
	}


	/**
	 * <pre>
	 * 생리관련 총주기 ui 변경
	 * </pre>
	 * @return void
	 */
	private void setMensesTerms(){

		// Only types 5 and 6 show the cycle line: a leading space, the terms label, the stored
		// cycle value, a space, then the day label.
		if("5".equals(mDdayVo.getType()) || "6".equals(mDdayVo.getType())){
			String total_str = getActivity().getResources().getString(R.string.str_d_menses_tems);
			String day = getActivity().getResources().getString(R.string.str_d_day);
			mTvMensesTerms.setVisibility(View.VISIBLE);
			mTvMensesTerms.setText(" "+total_str+mDdayVo.getMensesCycle()+" "+day);
		}else{
			mTvMensesTerms.setVisibility(View.GONE);
		}
	}


	/**
	 * <pre>
	 * D-day 정보 아이콘 설정 
	 * </pre>
	 * @return void
	 */
	private void setDdayIcon(){
		// 알람
		if(mDdayVo.getmAlarm() !=0){
			//see		
			mIvAlerm.setVisibility(View.VISIBLE);
		}else{
			//gone
			mIvAlerm.setVisibility(View.GONE);
		}


		// Types 1 to 3 show zodiac and constellation icons; all other types hide both.
		if("1".equals(mDdayVo.getType()) || "2".equals(mDdayVo.getType()) || "3".equals(mDdayVo.getType())){
			mIvChineseZodiac.setVisibility(View.VISIBLE);
			mIvStar.setVisibility(View.VISIBLE);


			// getDday is read as yyyyMMdd, with characters 0-4 as the year, 4-6 the month and 6-8
			// the day. A shorter string throws StringIndexOutOfBoundsException, and non-digits
			// throw NumberFormatException.
			int jYear = Integer.valueOf(mDdayVo.getDday().substring(0, 4));
			int jMonth = Integer.valueOf(mDdayVo.getDday().substring(4, 6));
			int jDay = Integer.valueOf(mDdayVo.getDday().substring(6, 8));



			// For type 3 with calType "1", the stored date is converted through
			// getDefaultLunarSunName with its dashes removed, and the converted year, month and
			// day pick the icons. Otherwise the stored date is used directly.
			if(
					("0".equals(mDdayVo.getType()) && "4".equals(mDdayVo.getCalType()))
					|| ("3".equals(mDdayVo.getType()) && "1".equals(mDdayVo.getCalType()))) { //애완동물 음력 경우


				// Locale.ENGLISH keeps ASCII digits in the formatted date whatever the device
				// locale is.
				String mTmpString = String.format(Locale.ENGLISH, "%04d%02d%02d",jYear , jMonth , jDay);
				String lunarStr = DdayDayNameUtil.getDefaultLunarSunName(getActivity(), mTmpString, 0).replace("-", "");

				int jYearTmp = Integer.valueOf(lunarStr.substring(0, 4));
				int jMonthTmp = Integer.valueOf(lunarStr.substring(4, 6));
				int jDayTmp = Integer.valueOf(lunarStr.substring(6, 8));

				mIvChineseZodiac.setImageDrawable(getActivity().getResources().getDrawable(DdayCalUtils.getChineseZodiacSign(jYearTmp, jMonthTmp, jDayTmp)));
				mIvStar.setImageDrawable(getActivity().getResources().getDrawable(DdayCalUtils.getStar(jMonthTmp, jDayTmp)));

			}else{
				mIvChineseZodiac.setImageDrawable(getActivity().getResources().getDrawable(DdayCalUtils.getChineseZodiacSign(jYear, jMonth, jDay)));
				mIvStar.setImageDrawable(getActivity().getResources().getDrawable(DdayCalUtils.getStar(jMonth, jDay)));
			}

			
		}else{
			mIvChineseZodiac.setVisibility(View.GONE);
			mIvStar.setVisibility(View.GONE);		
		}
	}



	/**
	 * <pre>
	 * D-day 정보 ui 변경
	 * </pre>
	 * @return void
	 */
	public void setDdayTextView(){

		// Every branch sets all five visibilities because the same views are reused when uiInit
		// switches to another entry. Types 0, 5 and any unmatched code use only tv_dday_1; types 1
		// and 2 use tv_dday_2 and tv_dday_3; types 3 and 4 use tv_dday_4 plus the ll_dday56 pair.
		if("0".equals(mDdayVo.getType())){ //기본

			mTvDday1.setVisibility(View.VISIBLE);
			mTvDday2.setVisibility(View.GONE);
			mTvDday3.setVisibility(View.GONE);
			mTvDday4.setVisibility(View.GONE);
			mLlMidDday56.setVisibility(View.GONE);

			mTvDday1.setText(DdayCalUtils.getDay(getActivity(), mDdayVo)); //기본 d-day
			
		}else if("1".equals(mDdayVo.getType())){ //아기

			mTvDday1.setVisibility(View.GONE);
			mTvDday2.setVisibility(View.VISIBLE);
			mTvDday3.setVisibility(View.VISIBLE);
			mTvDday4.setVisibility(View.GONE);
			mLlMidDday56.setVisibility(View.GONE);
			
			mTvDday2.setText(DdayDetailMidUtil.getBabyDay(getActivity(), mDdayVo.getDday()));
			mTvDday3.setText(DdayDetailMidUtil.getBabyWeekMonth(getActivity(), mDdayVo.getDday()));
			
		}else if("2".equals(mDdayVo.getType())){ //임신

			mTvDday1.setVisibility(View.GONE); //이건 사용 안하면서 
			mTvDday2.setVisibility(View.VISIBLE); 
			mTvDday3.setVisibility(View.VISIBLE); 
			mTvDday4.setVisibility(View.GONE); 
			mLlMidDday56.setVisibility(View.GONE);
			
			mTvDday2.setText(DdayDetailMidUtil.getPregnantDay(getActivity(), DdayCalUtils.getDay(getActivity(), mDdayVo)));
			mTvDday3.setText(DdayDetailMidUtil.getPrenantMonth(mDdayVo.getDday()));
			
		}else if("3".equals(mDdayVo.getType())){//애완동물
			
			mTvDday1.setVisibility(View.GONE); //이건 사용 안하면서 
			mTvDday2.setVisibility(View.GONE); 
			mTvDday3.setVisibility(View.GONE); 
			mTvDday4.setVisibility(View.VISIBLE); 
			mLlMidDday56.setVisibility(View.VISIBLE);
			
			mTvDday4.setText(DdayDetailMidUtil.getCurrAge(getActivity(), mDdayVo, DdayCalUtils.getDay(getActivity(), mDdayVo))+ " / "+ DdayDetailMidUtil.getTotalDay(getActivity(), mDdayVo)); 					//현재나이 / 함께한 날
			mTvDday5.setText(DdayDetailMidUtil.getNextBirth(getActivity(), mDdayVo)); //다음 생일
			mTvDday6.setText(DdayCalUtils.getDay(getActivity(), mDdayVo));
			
		}else if("4".equals(mDdayVo.getType())){ //결혼관련
			
			mTvDday1.setVisibility(View.GONE); //이건 사용 안하면서 
			mTvDday2.setVisibility(View.GONE); 
			mTvDday3.setVisibility(View.GONE);
			mTvDday4.setVisibility(View.VISIBLE); 
			mLlMidDday56.setVisibility(View.VISIBLE);
			
			// The wedding count is computed from the raw stored date string, not from the whole
			// record.
			mTvDday4.setText(DdayDetailMidUtil.getWeddingDayCount(getActivity(), DdayCalUtils.getDayCount(mDdayVo.getDday())));
			mTvDday5.setText(DdayDetailMidUtil.getWeddingDay(getActivity(), mDdayVo.getDday()));
			mTvDday6.setText(DdayDetailMidUtil.getWeddingDday(getActivity(), mDdayVo.getDday()));
			
		}else if("5".equals(mDdayVo.getType())){ //생리주기
			
			mTvDday1.setVisibility(View.VISIBLE); //은 생리주기
			mTvDday2.setVisibility(View.GONE); 
			mTvDday3.setVisibility(View.GONE);
			mTvDday4.setVisibility(View.GONE); 
			mLlMidDday56.setVisibility(View.GONE);
			mTvDday1.setText(DdayCalUtils.getDay(getActivity(), mDdayVo));
		
		}else { //임신가능일
			
			mTvDday1.setVisibility(View.VISIBLE); //은 임신주기 
			mTvDday2.setVisibility(View.GONE); 
			mTvDday3.setVisibility(View.GONE);
			mTvDday4.setVisibility(View.GONE); 
			mLlMidDday56.setVisibility(View.GONE);			
			mTvDday1.setText(DdayCalUtils.getDay(getActivity(), mDdayVo));
			
		}
	}

	/**
	 * <pre>
	 * list 정보 추가 하는 부분 
	 * </pre>
	 * @return void
	 */
	public void addDdayList(){

		// Most branches advance mCountVo with the step function for mCurrType, build one row from
		// the new count, and keep it if the branch's check passes. The menses and fertile branches
		// add every row without changing the count here. Because the counter lives in a field,
		// each call continues where the previous one stopped.
		for(int i =0; i <LIST_INSERT_COUNT; i++){

			if("type_default_day_count".equals(mCurrType)){

				// current day count 값 재설정
				int currDay = mCountVo.getDayCount();

				// The new count must be stored before getAnniVoDayCount runs, because the row is
				// built from mCountVo rather than from newCurrDay.
				int newCurrDay = DdayListCalUtils.getDefaultDayCount(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoDayCount(getActivity(), mDdayVo, mCountVo);
				if(isVisible(mAnniVo)){ //지난 날짜는 안보이게
					mAnniList.add(mAnniVo);
				}

			}else if("type_default_dday".equals(mCurrType)){

				// current day count 값 재설정
				int currDay = mCountVo.getDayCount();
				int newCurrDay = DdayListCalUtils.getDefaultDDay(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoDday(getActivity(), mDdayVo, mCountVo);
				if(isVisible(mAnniVo)){ //지난 날짜는 안보이게
					mAnniList.add(mAnniVo);
				}


			}else if("type_default_lunar".equals(mCurrType)){ //음력 부분

				int currDay = mCountVo.getDayCount();

				// This ends the whole batch, not just the row, once the base year plus the count
				// reaches 2045. With base year 2030 and count 15 the sum is 2045, so the loop
				// breaks.
				if( (Integer.parseInt(mDdayVo.getDday().substring(0, 4))) +currDay>=2045){ //2045년 이후는 추가하지 않음
					break;
				}

				int newCurrDay = DdayListCalUtils.getDefaultLunar(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoLunar(getActivity(), mDdayVo, mCountVo);
				// A null row is skipped without stopping the loop; only this branch checks for
				// null.
				if(mAnniVo != null){
					if(isVisible(mAnniVo)){
						mAnniList.add(mAnniVo);
					}
				}

			}else if("type_baby".equals(mCurrType)){

				// current day count 값 재설정
				int currDay = mCountVo.getDayCount();
				int newCurrDay = DdayListCalUtils.getBabyDayCount(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoDayCount(getActivity(), mDdayVo, mCountVo);
				
				// Baby rows skip the past-date filter. A row whose text starts with "일곱" is
				// dropped, and one starting with "여섯" adds the footer. The text must be at least
				// two characters long, or substring throws.
				if(!mAnniVo.getAnniversary().substring(0, 2).equals("일곱")){
					mAnniList.add(mAnniVo);
				}
				
				if(mAnniVo.getAnniversary().substring(0, 2).equals("여섯")){
					//마지막 항목 뒤에 view 추가(footer)
					View footerView = getActivity().getLayoutInflater().inflate(R.layout.list_footer, null, false);
					TextView tvfooter = (TextView) footerView.findViewById(R.id.tv_list_footer);
					tvfooter.setText(getActivity().getResources().getString(R.string.str_baby_footer)); 
					mLvAnniversary.addFooterView(footerView);
					// Only the latest footer is remembered, and uiInit removes only that one.
					mFooterView = footerView;
				}

			}else if("type_pregnant_woman".equals(mCurrType)){

				// current day count 값 재설정
				int currDay = mCountVo.getDayCount();
				int newCurrDay = DdayListCalUtils.getPregnantWoman(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoDday(getActivity(), mDdayVo, mCountVo);
				// Pregnancy rows also skip the past-date filter. A row starting with "41" is
				// dropped, and a row starting with "40" adds the pregnancy footer.
				if(!mAnniVo.getAnniversary().substring(0, 2).equals("41")){
					
					mAnniList.add(mAnniVo);
				}
				
				if(mAnniVo.getAnniversary().substring(0, 2).equals("40")){
					//마지막 항목 뒤에 view 추가(footer)
					View footerView = getActivity().getLayoutInflater().inflate(R.layout.list_footer, null, false);
					TextView tvfooter = (TextView) footerView.findViewById(R.id.tv_list_footer);
					tvfooter.setText(getActivity().getResources().getString(R.string.str_pragnant_footer)); 
					mLvAnniversary.addFooterView(footerView);
					mFooterView = footerView;
				}

			}else if("type_birthday".equals(mCurrType)){ // 생일 양력

				// current day count 값 재설정
				int currDay = mCountVo.getDayCount();
				int newCurrDay = DdayListCalUtils.getBirthDayCount(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoDayCount(getActivity(), mDdayVo, mCountVo);
				if(isVisible(mAnniVo)){ //지난 날짜는 안보이게
					mAnniList.add(mAnniVo);
				}

			}else if("type_birthday_LUNAR".equals(mCurrType)){ // 생일 음력

				// current day count 값 재설정
				int currDay = mCountVo.getDayCount();
				//기준이 될 d-day의 년도
				int baseDay = Integer.parseInt(mDdayVo.getDday().substring(0, 4));
				// Estimates the row's year in whole 365-day steps. Base year 2000 with count 730
				// gives 2002; reaching 2045 ends the batch before the counter moves.
				int currYear = baseDay+ (currDay/365);
				
				if(currYear >=2045){
					break;
				}

				int newCurrDay = DdayListCalUtils.getBirthDayCount(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoDayCount(getActivity(), mDdayVo, mCountVo);
				if(isVisible(mAnniVo)){ //지난 날짜는 안보이게
					mAnniList.add(mAnniVo);
				}

			}else if("type_wedding_day".equals(mCurrType)){ // 결혼 기념일

				// current day count 값 재설정
				int currDay = mCountVo.getDayCount();
				int newCurrDay = DdayListCalUtils.getWeddingDayCount(currDay);
				mCountVo.setDayCount(newCurrDay);

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoDayCount(getActivity(), mDdayVo, mCountVo);
				if(isVisible(mAnniVo)){ //지난 날짜는 안보이게
					mAnniList.add(mAnniVo);
				}

			}else if("type_menses".equals(mCurrType)){ //생리주기

				// No step and no filter here: mCountVo is passed as it is, and every returned row
				// is added.
				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoMenses(getActivity(), mDdayVo, mCountVo);
				mAnniList.add(mAnniVo);


			}else { //임신가능

				AnniversaryVo mAnniVo = DdayListCalUtils.getAnniVoChildAble(getActivity(), mDdayVo, mCountVo);
				mAnniList.add(mAnniVo);
			}			
		}//end for

		// Runs once after the whole batch, so the fixed ListView height follows the grown list.
		listViewRecalculation(); //리스트 사이즈 재계산
	}


	/**
	 * <pre>
	 * list에서 오늘 이전 날짜를 걸러내는 filter 입니다. (미리보기 중이면 모두 보여줌)
	 * </pre>
	 * @param mAnniVo
	 * @return boolean
	 */
	private boolean isVisible(AnniversaryVo mAnniVo){

		// Both calendars are read in Seoul time. today is then moved to the row's date but keeps
		// the time of day from when it was created.
		Calendar today = Calendar.getInstance();
		today.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));           
		Calendar realToday = Calendar.getInstance();
		realToday.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));        

		// getCalDay must yield eight digits as yyyyMMdd once dashes are removed.
		String currDayString = mAnniVo.getCalDay().replace("-", ""); //날짜
		int currYear = Integer.valueOf(currDayString.substring(0, 4)); // 해당 날짜 년
		int currMonth = Integer.valueOf(currDayString.substring(4, 6)); // 해당 날짜 월
		int currDay = Integer.valueOf(currDayString.substring(6, 8)); // 해당 날짜 일   

		int tYear = realToday.get(Calendar.YEAR);				           //오늘날짜 Year값 형변환하여 저장
		int tMonth = realToday.get(Calendar.MONTH)+1;				       //오늘날짜 Month값 형변환하여 저장
		int tDay = realToday.get(Calendar.DATE);					       //오늘날짜 DATE값 형변환하여 저장

		//calendar에 대한 설정
		today.set(currYear, currMonth-1, currDay);


		if(isPreviewVisible){
			return true;
			
		}else{

				// The exact date match comes first because today keeps the current time of day. A
				// row dated today therefore has slightly fewer milliseconds than realToday and
				// would otherwise be judged past.
				if(currYear == tYear && currMonth == tMonth && currDay == tDay){
					return true;
					
				}else  if(today.getTimeInMillis() < realToday.getTimeInMillis()){
					
					if("0".equals(mDdayVo.getType()) || "3".equals(mDdayVo.getType()) || "4".equals(mDdayVo.getType()) ){ //지난 날짜가 있으면 미리보기 버튼을 보여준다.
						
						// As a side effect, a filtered past row reveals the preview button, but
						// only for types 0, 3 and 4; the row is still rejected.
						mLlPreview.setVisibility(View.VISIBLE);
						
					}
					return false;
					
				}else{
					return true;
				}

		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_share: //share
			DdayCalUtils.shareMessage(getActivity(), mDdayVo);
			break;

		case R.id.iv_setup: //setup
			// Started from the fragment, so the result comes back to onActivityResult below with
			// ACT_RESULT_EDIT_DDAY.
			Intent intent = new Intent(getActivity(), DDayRegisterActivity.class); //modifi activity
			intent.putExtra("tag_dday_id", mDdayVo.getId());
			startActivityForResult(intent,Constant.ACT_RESULT_EDIT_DDAY);//intent
			break;

		case R.id.iv_delete: //delete
			String msg = getResources().getString(R.string.pop_msg_del);
			DpUtil.alert(getActivity(), msg, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					//delete
					DdayDBManager mDBManager = new DdayDBManager(getActivity());

					String WhereClause = DdayTable.COL_ID+"=?";
					String[] WhereArgs ={mDdayVo.getId()};

					mDBManager.delete(DdayTable.TABLE_NAME, WhereClause, WhereArgs);
					mDBManager.close();

					NotificationUtils.hideNotification(getActivity(),mDdayVo.getId());

					// D-DAY 알람 해제
					lib_alarm_utils alerm = new lib_alarm_utils(mMainActivity);
					alerm.releaseAlarm(Integer.valueOf(mDdayVo.getId()));

					mMainActivity.reloadDBdata();

					// With no entries left, the screen switches to the list fragment. Otherwise a
					// position past the new end is reset to 0: deleting the last of three at
					// position 2 leaves two entries, so the position becomes 0.
					if(mMainActivity.mDdayList.size() ==0){
						mMainActivity.changeFragment(new DDayListFragment());
					}else{

						if(mMainActivity.mDdayPos>= mMainActivity.mDdayList.size()){
							mMainActivity.mDdayPos =0;
						}						
						uiInit();
					}

					// The widget is updated after either branch above.
					DdayWidgetUtil.updateWidget(getActivity());
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {


				}
			});

			break;
		case R.id.iv_before: //before
			// The arrows are hidden at the list ends, so this step keeps the position in range.
			mMainActivity.mDdayPos--;
			uiInit();
			break;
		case R.id.iv_next: //next
			mMainActivity.mDdayPos++;
			uiInit();
			break;

		case R.id.llPreview: //리스트 미리보기
			
			
			// Preview resets the counter and refills the same list from the start with the filter
			// off. isPreviewVisible stays true until the next uiInit, so later scroll batches also
			// include past dates.
			isPreviewVisible =true; 
			
			mLlPreview.setVisibility(View.GONE);

			//count vo
			mCountVo = DdayListCalUtils.initCount(getActivity(), mDdayVo);
			mAnniList.clear();
			addDdayList();
			//refresh adapter
			mAnniAdapter.setDDayList(mAnniList);
			mAnniAdapter.notifyDataSetChanged();			

			break;
		}

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK for the edit request acts. The data are reloaded, all notifications are
		// hidden, showNotification is called for every reloaded entry, and then the screen is
		// rebuilt.
		super.onActivityResult(requestCode, resultCode, data);
		// The request code used when opening the register screen from the setup button.
		if(requestCode == Constant.ACT_RESULT_EDIT_DDAY){
			if(resultCode == Activity.RESULT_OK){
				//db reload
				mMainActivity.reloadDBdata();

				// noti reload
				NotificationUtils.hideAllNotification(getActivity());				
				for(int i= 0; i < mMainActivity.mDdayList.size();i++){
					NotificationUtils.showNotification(getActivity(),mMainActivity.mDdayList.get(i));
				}								

				uiInit();				
			}
		}
	}

}
