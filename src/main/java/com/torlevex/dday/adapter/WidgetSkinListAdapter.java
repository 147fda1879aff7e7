/*
 * Lists the widget skins available for the widget being edited in MainActivity. Each row shows
 * whether the skin is the widget's current one, a preview image, and an action icon that depends
 * on the skin type, the login state and whether the skin file is already downloaded. Clicking a
 * row either writes the skin into the widget's database record, re-adds the widget and finishes
 * the activity, or opens a download or login dialog. Remote previews are fetched by DownloadImage
 * and handed to MessageHandler. The handler caches the bitmap on the list item and triggers a
 * re-render through notifyDataSetChanged, so mWidgetLists is shared state between getView and the
 * handler.
 */
package com.torlevex.dday.adapter;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.WidgetTable;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.ui.dialog.LoginAlertDialog;
import com.torlevex.dday.ui.dialog.SkinDownloadDialog;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.utils.imagedown.ImageDownloaderTask;
import com.torlevex.dday.vo.WidgetSkinVo;
import com.torlevex.dday.vo.WidgetVoItem;
import com.torlevex.lib_modules.vo.MomsUserData;

import java.io.File;
import java.util.ArrayList;

public class WidgetSkinListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<WidgetSkinVo> mWidgetLists;
	private MainActivity mMainActivity;
	/**
	 * The handler is created with no arguments, so it binds to the looper of the thread that
	 * constructs the adapter, and handleMessage runs on that thread.
	 */
	private MessageHandler mMessageHandler;
	private WidgetVoItem mWidgetVoItem;
	
	public WidgetSkinListAdapter(Context context, MainActivity activity, ArrayList<WidgetSkinVo> widgetLists) {
		mContext = context;
		mMainActivity  = activity;
		mWidgetLists = widgetLists;
		mMessageHandler = new MessageHandler();
		
		//변경전 스킨 ID...
		String query = "SELECT * FROM "+WidgetTable.TABLE_NAME+" WHERE widget_id='"+mMainActivity.mWidgetId+"'";
		// This is a snapshot of the widget's record taken once, at construction. getView compares
		// each skin id with it to tick the current skin, and clicks do not refresh it.
		mWidgetVoItem = DdayDbUtil.getWidgetInfo(context, query);
	}
	
	public void setDDayList(ArrayList<WidgetSkinVo> dday) {
		// The list is only replaced here; the caller must call notifyDataSetChanged for the view
		// to redraw.
		mWidgetLists = dday;
	}
	
	public ArrayList<WidgetSkinVo> getDDayList() {
		return mWidgetLists;
	}	
	
	@Override
	public int getCount() {
		return mWidgetLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mWidgetLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parents) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_widget_skin, null);
			holder = new ViewHolder();
			holder.llRoot = (LinearLayout)convertView.findViewById(R.id.ll_root);
			holder.cbCheckedItem = (CheckBox)convertView.findViewById(R.id.cb_checked_item);
			holder.ivPreview = (ImageView)convertView.findViewById(R.id.iv_preview);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			holder.ivSkinDown = (ImageView)convertView.findViewById(R.id.ivSkinDown);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The click listener is re-attached on every bind and captures this vo, so a recycled row
		// always acts on the item it currently shows.
		final WidgetSkinVo vo = mWidgetLists.get(position);
		//현재 체크 여부... (기존의 DB 정보의 ID와 list에서의 ID 비교)
		if(vo.getId().equals(mWidgetVoItem.getId())) {
			holder.cbCheckedItem.setChecked(true);
		} else {
			holder.cbCheckedItem.setChecked(false);
		}
		
		//사전에 다운 받은 이미지 사용가능...
		if("1".equals(vo.getIsInternalSkin()) && vo.getPreview()!=null && !"".equals(vo.getPreview())) {
			if(vo.getPreviewImage() == null) { //비트맵 생성 필요... (이미 생성되어 있다면 재 생성 하지 않음)
				// The image is cleared first so a recycled row does not show another skin's bitmap
				// while the download runs.
				holder.ivPreview.setImageDrawable(null);
				DownloadImage download = new DownloadImage(mContext, vo.getPreview(), position);
				download.execute();
			} else {
				holder.ivPreview.setImageBitmap(vo.getPreviewImage());
			}
		} else { //preview 값을 리소스 ID로 사용
			int preview = Integer.valueOf(vo.getPreview());
			holder.ivPreview.setImageDrawable(mContext.getResources().getDrawable(preview));
		}
		
		holder.tvTitle.setText(vo.getName());
		holder.tvDate.setText(vo.getReg_date());
		
		// DB상에 INTERNAL 이면 그냥 사용... EXTERNAL 면.... PATH가 존재 하면 사용... 존재 하지 않으면 다운로드...  
		if("0".equals(vo.getIsInternalSkin())) { //local
			if(position == 0) {
				holder.ivSkinDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_btn_skin_set_login));
			} else {
				MomsUserData data = new MomsUserData(mContext);
				if(data.isLogin()) {
					holder.ivSkinDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_btn_skin_set_login));
				} else {
					holder.ivSkinDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_btn_skin_set_no_login));
				}
			}
		} else { //external
			//파일 존재 여부 확인...
			String folderPath = DdayWidgetUtil.getSkinImageFolderPath(mContext);
			String[] names = vo.getSkinDownUrl().split("/");
			// The local file name is the last path segment of the download URL; for example,
			// "a/b/skin1.png" gives "skin1.png" inside the skin folder.
			String fileName = names[names.length-1];
			File downFile = new File(folderPath+File.separator+fileName);
			if(downFile.exists()) {
				holder.ivSkinDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_btn_skin_set_login));
			} else {
				holder.ivSkinDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_btn_skin_set_download));
			}
		}
		

		holder.llRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = vo.getIsInternalSkin();
				
				//위젯 스킨 적용...
				// 기본스킨일 경우와 아닐경우...
				if(position == 0) { //기본 스킨을 선택했을 경우...
					
					//현재 ID의 스킨 DB 정보 업데이트...
					String query = "SELECT * FROM "+WidgetTable.TABLE_NAME+" WHERE widget_id='"+vo.getAppWidgetId()+"'";
					// The record is looked up by the vo's own appWidgetId, and the remaining
					// fields keep their stored values; size is read back for addWidget.
					WidgetVoItem voItem = DdayDbUtil.getWidgetInfo(mContext, query);
					voItem.setSkinFilePath(vo.getSkinFilePath());
					voItem.setId(vo.getId());
					voItem.setIsInternalSkin("0"); //기본 스킨을 사용하여야 하니까 0으로
					voItem.setTcType(vo.getTcType());
					
					//업데이트
					DdayDbUtil.updateWidgetDB(mContext, voItem);
					
					DdayWidgetUtil.addWidget(mContext, AppWidgetManager.getInstance(mContext), voItem.getSize(), vo.getAppWidgetId());
					
					mMainActivity.finish();
				} //case : if 기본스킨
				else { // 기본 스킨이 아닌경우...
					//로그인 여부를 알아야 함....
					MomsUserData data = new MomsUserData(mContext);
					if(data.isLogin()) { // login 상태
						if("0".equals(type)) { //로그인 상태니 바로 사용...
							String query = "SELECT * FROM "+WidgetTable.TABLE_NAME+" WHERE widget_id='"+vo.getAppWidgetId()+"'";
							WidgetVoItem voItem = DdayDbUtil.getWidgetInfo(mContext, query);
							// Logged-in local skins store the full resource name derived from the
							// numeric id string, unlike position 0, which stores the raw path.
							voItem.setSkinFilePath(getWidgetSkinFileName(mContext, vo.getSkinFilePath()));
							voItem.setId(vo.getId());
							voItem.setIsInternalSkin("0");
							voItem.setTcType(vo.getTcType());
							
							//업데이트
							DdayDbUtil.updateWidgetDB(mContext, voItem);
							
							DdayWidgetUtil.addWidget(mContext, AppWidgetManager.getInstance(mContext), voItem.getSize(), vo.getAppWidgetId());
							
							mMainActivity.finish();
						} else { //외부 사용
							String folderPath = DdayWidgetUtil.getSkinImageFolderPath(mContext);
							String[] names = vo.getSkinDownUrl().split("/");
							String fileName = names[names.length-1];
							File downFile = new File(folderPath+File.separator+fileName);
							// This uses the same file-name derivation as getView, so the icon
							// shown and the click behaviour agree on whether the skin is
							// downloaded.
							if(downFile.exists()) {
								String query = "SELECT * FROM "+WidgetTable.TABLE_NAME+" WHERE widget_id='"+vo.getAppWidgetId()+"'";
								WidgetVoItem voItem = DdayDbUtil.getWidgetInfo(mContext, query);
								voItem.setSkinFilePath(downFile.getAbsolutePath()); //다운로드한 스킨 파일 경로
								voItem.setId(vo.getId());
								// Downloaded skins are stored with flag "1" and the absolute file
								// path.
								voItem.setIsInternalSkin("1");
								voItem.setTcType(vo.getTcType());
								
								//업데이트
								DdayDbUtil.updateWidgetDB(mContext, voItem);
								
								DdayWidgetUtil.addWidget(mContext, AppWidgetManager.getInstance(mContext), voItem.getSize(), vo.getAppWidgetId());
								
								mMainActivity.finish();
							} else {
								SkinDownloadDialog dialog = new SkinDownloadDialog(mContext, vo.getSkinDownUrl());
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										//skin 리스트 아이콘 변경...
										notifyDataSetChanged();
									}
								});
								dialog.show();
							}
						}
					} else { //login NO
						// Logged-out users get a login prompt whose title and message depend on
						// whether the skin is local or external. Both prompts receive the skin id
						// and size.
						if("0".equals(type)) {
							//login 유도 팝업... 
							LoginAlertDialog dialog = new LoginAlertDialog(mContext, mMainActivity);
							dialog.setTitle(mContext.getResources().getString(R.string.pop_login_title2));
							dialog.setMsg(mContext.getResources().getString(R.string.pop_login_text_2));
							dialog.setSkinId(vo.getId());
							dialog.setSkinSize(vo.getSize());
							dialog.show();
						} else {
							//login 유도 팝업...
							LoginAlertDialog dialog = new LoginAlertDialog(mContext, mMainActivity);
							dialog.setTitle(mContext.getResources().getString(R.string.pop_login_title));
							dialog.setMsg(mContext.getResources().getString(R.string.pop_login_text_1));
							dialog.setSkinId(vo.getId());
							dialog.setSkinSize(vo.getSize());
							dialog.show();
						}
					}
				} //case : else 기본 스킨이 아닌경우..
			}
		});
		
		return convertView;
	}
	
	/**
	 * Turns a numeric resource-id string into its full "package:type/entry" name. parseInt throws
	 * on non-numeric input, and getResourceName throws Resources.NotFoundException for an unknown
	 * id.
	 */
	private String getWidgetSkinFileName(Context context, String fileName) {

		// 리소스 ID 문자열을 리소스 이름으로 변환
        int resId = Integer.parseInt(fileName);
        return context.getResources().getResourceName(resId);
	}
	
	private static class ViewHolder {
		private LinearLayout llRoot;
		private CheckBox cbCheckedItem;
		private ImageView ivPreview;
		private TextView tvTitle;
		private TextView tvDate;
		private ImageView ivSkinDown;
	}
	
	/**
	 * Fetches one preview off the main thread. onPostExecute runs on the main thread and forwards
	 * the bitmap together with the row position it was requested for.
	 */
	private class DownloadImage extends AsyncTask<String, Integer, Bitmap> {
		private Context context = null;
		private String imgUrl = null;
		private int position;
		
		public DownloadImage(Context context, String url, int position) {
			this.context = context;
			this.imgUrl = url;
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// The execute() params are ignored; the URL comes from the constructor.
			return ImageDownloaderTask.downloadBitmap(imgUrl, false);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			Message msg = new Message();
			msg.what = 100;
			msg.arg1 = position;
			msg.obj = result;
			// A failed download may deliver a null bitmap. Stored as-is, it leaves getPreviewImage
			// null, so the next bind of that row starts another download.
			mMessageHandler.sendMessage(msg);
		}
	}
	
	public class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with what 100, as sent by DownloadImage, are handled.
			if(msg.what == 100) { //image download
				//다운 받은 비트맵 얻음...
				int position = msg.arg1;
				Bitmap bitmap = (Bitmap) msg.obj;
				
				//현재 Position의 WidgetSkinVo 객체를 얻어 비트맵 set후 다시 리스트 set 한다.
				WidgetSkinVo vo =  mWidgetLists.get(position);
				vo.setPreviewImage(bitmap);
				// The list already holds the same object, so set changes nothing structurally.
				// notifyDataSetChanged rebinds the rows so getView draws the cached bitmap instead
				// of downloading again.
				mWidgetLists.set(position, vo);
				
				//리스트 뷰... 업데이트...
				notifyDataSetChanged();
			}
		}//end : handleMessage
	}//end : MessageHandler
}
