/*
 * Shows the MainActivity's d-day list in a ListView, or an empty-state panel and a start image
 * when the list has no entries. The fragment shares state through MainActivity: mDdayList supplies
 * the rows. A row tap stores mDdayPos and mFirstVisiblePos before switching to DDayDetailFragment,
 * and mFirstVisiblePos restores the scroll position when the view is rebuilt. The add button opens
 * DDayRegisterActivity for a result. An add or edit result reloads the data, refreshes the adapter
 * and visibility, and reposts the notifications.
 */
package com.torlevex.dday.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.adapter.DDayListAdapter;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.ui.activity.DDayRegisterActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.utils.NotificationUtils;
import com.torlevex.lib_modules.utils.lib_web_link;

/**
 * dday 목록 프래그먼츠.
 */

public class DDayListFragment extends Fragment {
	private MainActivity mMainActivity;
	private View rootView;
	public ListView mLvDday;
	public LinearLayout mLlNoDday;
	public LinearLayout mTopBanner;

	public ImageView mIvStart;
	private ImageView mIvDdayAdd;
	public DDayListAdapter mDdayListAdapter;
	private TextView mTvMsg;
	private ImageView mIvHelp;

	/**
	 * Static, so every instance of this fragment shares it; while it is true, row taps are
	 * ignored.
	 */
	public static boolean isBlock = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater
				.inflate(R.layout.fragment_dday_list, container, false);
		mMainActivity = (MainActivity) getActivity();

		mLvDday = (ListView) rootView.findViewById(R.id.lv_dday);

		// footerview 추가
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.list_footer_empty, null, false);
		// The footer adds one extra row after the data, so with 3 entries the footer sits at
		// position 3.
		mLvDday.addFooterView(view);
		mLlNoDday = (LinearLayout) rootView.findViewById(R.id.ll_no_dday);
		mIvStart = (ImageView) rootView.findViewById(R.id.ivStart);

		mTopBanner = (LinearLayout) rootView.findViewById(R.id.ll_top_banner);

		// Either the list or the empty panel with its start image is visible, never both.
		if(mMainActivity.mDdayList.size() == 0){
			mLvDday.setVisibility(View.GONE);
			mLlNoDday.setVisibility(View.VISIBLE);
			mIvStart.setVisibility(View.VISIBLE);
		}else{
			mLvDday.setVisibility(View.VISIBLE);
			mLlNoDday.setVisibility(View.GONE);
			mIvStart.setVisibility(View.GONE);
		}
		
		mDdayListAdapter = new DDayListAdapter(getActivity(),
				mMainActivity.mDdayList, this);
		mLvDday.setAdapter(mDdayListAdapter);

		mLvDday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (!isBlock) {

					// 데이터가 있는 경우에만 동작하도록.
					if (position < mMainActivity.mDdayList.size()) {
						mMainActivity.mDdayPos = position;
						// Saving the first visible row here lets the list scroll back to it when
						// this fragment is created again.
						mMainActivity.mFirstVisiblePos = mLvDday.getFirstVisiblePosition();
						mMainActivity.changeFragment(new DDayDetailFragment());

					}
				}
			}
		});

		//마지막 위치를 포커싱
		if(mMainActivity.mDdayList.size() != 0 && mMainActivity.mDdayList.size() > mMainActivity.mFirstVisiblePos){
			mLvDday.setSelection(mMainActivity.mFirstVisiblePos);
		}
		// 안내버튼 클릭 이벤트 처리.
		mIvHelp = (ImageView) rootView.findViewById(R.id.iv_help);
		mIvHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 도움말 페이지 열기
				lib_web_link web_link = new lib_web_link();
				// Opens the bundled help page from the app assets, titled with the common help
				// string.
				web_link.runWebBrowser(
						getActivity(),
						"file:///android_asset/html/help/dday.html",
						getActivity().getResources().getString(
								R.string.common_help), 2, false);
			}
		});

		// + 버튼 이벤트 처리.
		mIvDdayAdd = (ImageView) rootView.findViewById(R.id.ivDdayAdd);
		mIvDdayAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 디데이 등록 화면.
				Intent intent = new Intent(getActivity(),
						DDayRegisterActivity.class);
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult under ACT_RESULT_ADD_DDAY.
				startActivityForResult(intent, Constant.ACT_RESULT_ADD_DDAY);
			}
		});

		String msg = getResources().getString(R.string.dday_list_msg);

		mTvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
		// The message resource is parsed as HTML, so markup in the string is rendered instead of
		// shown as text.
		mTvMsg.setText(Html.fromHtml(msg));

		// 트래커 기록.
		mMainActivity.mOnTrackerListener.onTracker("tracker_dday_list");

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The data are reloaded for either request code whatever resultCode is, so a cancelled add
		// or edit also triggers a reload.
		if (requestCode == Constant.ACT_RESULT_ADD_DDAY || requestCode == Constant.ACT_RESULT_EDIT_DDAY) {

			mMainActivity.reloadDBdata();
			// Passes the activity's current list to the adapter after the reload, then notifies it
			// so that the rows redraw.
			mDdayListAdapter.setDDayList(mMainActivity.mDdayList);
			mDdayListAdapter.notifyDataSetChanged();
			// 첫 디데이를 등록하면 빈 화면 대신 목록을 보인다
			boolean empty = mMainActivity.mDdayList.size() == 0;
			mLvDday.setVisibility(empty ? View.GONE : View.VISIBLE);
			mLlNoDday.setVisibility(empty ? View.VISIBLE : View.GONE);
			mIvStart.setVisibility(empty ? View.VISIBLE : View.GONE);

			// Clears every notification first, then calls showNotification once for each reloaded
			// entry in list order.
			NotificationUtils.hideAllNotification(getActivity());

			for (int i = 0; i < mMainActivity.mDdayList.size(); i++) {
				NotificationUtils.showNotification(getActivity(),
						mMainActivity.mDdayList.get(i));
			}

		}
	}
}
