/*
 * Shows the skins a user can pick for one home-screen widget size, merging six skins built into
 * the app with skins listed by the server. onCreateView reads the provider name and widget id from
 * MainActivity, fills mWidgetSkinList with the built-in entries for that size, binds the list to
 * the adapter and draws the login-dependent header. About 500 ms later it requests the server
 * list. The response callback appends only the entries whose size matches the provider and sends
 * message 100 to MessageHandler, which refreshes the adapter. mWidgetSkinList is the list handed
 * to the adapter and is filled in place, never replaced.
 */
package com.torlevex.dday.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.adapter.WidgetSkinListAdapter;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.vo.WidgetSkinVo;
import com.torlevex.lib_modules.http.INetPost;
import com.torlevex.lib_modules.http.NetHttpTask;
import com.torlevex.lib_modules.utils.lib_web_link;
import com.torlevex.lib_modules.vo.MomsUserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the login button and the two preview images. Every view and
 * adapter field is assigned only in onCreateView, so methods that use them need that method to
 * have run first.
 */
public class DDayWidgetSkinFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast once in onCreateView. It supplies the widget id, provider name, tracker
     * listener and drawer, so this fragment works only inside MainActivity; any other host makes
     * the cast throw ClassCastException.
     */
    private MainActivity mMainActivity;
    private View rootView;
    /**
     * Created in onCreateView on the main thread, so the messages it receives are handled on the
     * main looper.
     */
    private MessageHandler mMessageHandler;

    /**
     * Shows the skin rows; its adapter is set before the server request is posted, so the built-in
     * rows appear at once and server rows appear later.
     */
    private ListView mLvWidgetSkin;
    private WidgetSkinListAdapter mWidgetSkinListAdapter;
    /**
     * Holds the six built-in skins first, then matching server skins in response order. It is
     * recreated empty on every onCreateView, so a rebuilt view starts again from the built-ins.
     */
    private ArrayList<WidgetSkinVo> mWidgetSkinList;

    /**
     * This is compared against fully qualified widget class names such as
     * "com.torlevex.dday.widget.Widget2_2".
     */
    private String mProviderName;

    /**
     * Header text whose string resource depends on login state; only setLoginUiChagne writes it.
     */
    private TextView mTvMsg;
    /**
     * Shown only when logged out. Of the two previews below, exactly one is visible at a time,
     * chosen by login state.
     */
    private ImageView mIvLogin;
    private ImageView mIvPreview1;
    private ImageView mIvPreview2;

    // 프래그먼트가 분리되었는지 여부
    private boolean isFragmentDetach = false;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment from
     * saved state.
     */
    public DDayWidgetSkinFragment(){

    }

    /**
     * The steps run in a fixed order: the list must exist before internalWidgetList adds to it,
     * and mProviderName must be set before both the built-in and the server filtering read it.
     * setLoginUiChagne calls notifyDataSetChanged, so the adapter must exist before it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_widget_skin, container, false);

        mMessageHandler = new MessageHandler();
        mMainActivity = (MainActivity)getActivity();

        // 리스트에 표시할 스킨 리스트를 만든다.
        mWidgetSkinList = new ArrayList<WidgetSkinVo>();

        // 프로바이더명
        mProviderName = ((MainActivity)getActivity()).mProviderName;

        // 내장된 스킨 리스트를 가져온다.
        internalWidgetList(mProviderName);

        // 어댑터에 레이아웃과 스킨 리스트를 넣는다.
        mWidgetSkinListAdapter = new WidgetSkinListAdapter(getActivity(), (MainActivity)getActivity(), mWidgetSkinList);
        // From here the ListView draws whatever mWidgetSkinList holds, so later appends need a
        // notifyDataSetChanged call to show.
        mLvWidgetSkin = (ListView)rootView.findViewById(R.id.lv_widget_skin);
        mLvWidgetSkin.setAdapter(mWidgetSkinListAdapter);

        mTvMsg = (TextView)rootView.findViewById(R.id.tvMsg);
        mIvLogin = (ImageView)rootView.findViewById(R.id.ivLogin);
        mIvPreview1 = (ImageView)rootView.findViewById(R.id.ivPreview1);
        mIvPreview2 = (ImageView)rootView.findViewById(R.id.ivPreview2);

        // Clicks on all three images go to onClick below, which switches on the view id.
        mIvLogin.setOnClickListener(this);
        mIvPreview1.setOnClickListener(this);
        mIvPreview2.setOnClickListener(this);

        // Called only after the adapter and all four views are assigned, because it dereferences
        // each of them.
        setLoginUiChagne();

        // 서버에서 스킨 리스트를 가져온다.
        Handler handler = new Handler();
        // The fetch is posted to the main looper 500 ms later instead of running inline, so this
        // method returns and the built-in list can draw first. The runnable calls getActivity()
        // when it runs, not when it is posted.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // 스킨 정보를 가져온다.
                NetHttpTask netHttpTask = new NetHttpTask(getActivity(), new INetPost() {
                    // The result is cast to JSONObject. If "wg_list" or any key read below is
                    // missing, getJSONArray or getString throws JSONException. The loop then
                    // stops, entries added before the throw stay in the list, and the refresh
                    // message at the end is never sent.
                    @Override
                    public void onPostResult(Object result) throws Exception {

                        JSONObject jsonObject = (JSONObject)result;
                        // Each element of this array is one server skin, with the keys read below.
                        JSONArray jsonArray = jsonObject.getJSONArray("wg_list");

                        // An element is kept only when its "size" equals the size string for the
                        // current provider. With provider Widget2_2, a "2X1" entry fails all six
                        // tests and is dropped, while a "2X2" entry matches the third branch and
                        // is appended. The comparison is case-sensitive, so "2x2" is dropped too.
                        for(int i=0; i<jsonArray.length(); i++){
                            JSONObject data = jsonArray.getJSONObject(i);

                            // Read for filtering only; the entry stores the size again under the
                            // same key.
                            String size = data.getString("size");

                            // Widget1_1
                            if("com.torlevex.dday.widget.Widget1_1".equals(mProviderName) && "1X1".equals(size)){
                                // All six branches build identical entries and differ only in
                                // their provider/size pair. Supporting another widget size needs a
                                // branch here and one in internalWidgetList, or that size gets no
                                // server skins.
                                WidgetSkinVo widgetSkinVo = new WidgetSkinVo();

                                // The widget id is read from MainActivity again for every entry,
                                // at callback time rather than when the request was made.
                                widgetSkinVo.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
                                widgetSkinVo.setId(data.getString("id"));
                                widgetSkinVo.setType(data.getString("type"));
                                widgetSkinVo.setName(data.getString("name"));
                                widgetSkinVo.setSize(data.getString("size"));
                                widgetSkinVo.setPreview(data.getString("preview"));
                                // The server "skin" field becomes the download URL. No skin file
                                // path is set here, unlike the built-in entries, which have a file
                                // path and an empty URL.
                                widgetSkinVo.setSkinDownUrl(data.getString("skin"));
                                widgetSkinVo.setReg_date(data.getString("reg_date"));
                                // Server entries get flag "1" here, while internalWidgetList gives
                                // the built-in entries "0".
                                widgetSkinVo.setIsInternalSkin("1");
                                widgetSkinVo.setTcType(data.getString("tc_type"));
                                // Appended after the six built-ins, in the order the server lists
                                // them; no check is made against ids already in the list, so
                                // repeated ids are kept.
                                mWidgetSkinList.add(widgetSkinVo);

                            }
                            else if("com.torlevex.dday.widget.Widget2_1".equals(mProviderName) && "2X1".equals(size)){
                                WidgetSkinVo widgetSkinVo = new WidgetSkinVo();

                                widgetSkinVo.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
                                widgetSkinVo.setId(data.getString("id"));
                                widgetSkinVo.setType(data.getString("type"));
                                widgetSkinVo.setName(data.getString("name"));
                                widgetSkinVo.setSize(data.getString("size"));
                                widgetSkinVo.setPreview(data.getString("preview"));
                                widgetSkinVo.setSkinDownUrl(data.getString("skin"));
                                widgetSkinVo.setReg_date(data.getString("reg_date"));
                                widgetSkinVo.setIsInternalSkin("1");
                                widgetSkinVo.setTcType(data.getString("tc_type"));
                                mWidgetSkinList.add(widgetSkinVo);

                            }
                            else if("com.torlevex.dday.widget.Widget2_2".equals(mProviderName) && "2X2".equals(size)){
                                WidgetSkinVo widgetSkinVo = new WidgetSkinVo();

                                // Same widget id lookup as in the other branches; each matching
                                // element gets its own new value object.
                                widgetSkinVo.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
                                widgetSkinVo.setId(data.getString("id"));
                                widgetSkinVo.setType(data.getString("type"));
                                widgetSkinVo.setName(data.getString("name"));
                                widgetSkinVo.setSize(data.getString("size"));
                                widgetSkinVo.setPreview(data.getString("preview"));
                                widgetSkinVo.setSkinDownUrl(data.getString("skin"));
                                widgetSkinVo.setReg_date(data.getString("reg_date"));
                                widgetSkinVo.setIsInternalSkin("1");
                                widgetSkinVo.setTcType(data.getString("tc_type"));
                                mWidgetSkinList.add(widgetSkinVo);

                            }
                            else if("com.torlevex.dday.widget.Widget3_2".equals(mProviderName) && "3X2".equals(size)){
                                WidgetSkinVo widgetSkinVo = new WidgetSkinVo();

                                widgetSkinVo.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
                                widgetSkinVo.setId(data.getString("id"));
                                widgetSkinVo.setType(data.getString("type"));
                                widgetSkinVo.setName(data.getString("name"));
                                widgetSkinVo.setSize(data.getString("size"));
                                widgetSkinVo.setPreview(data.getString("preview"));
                                widgetSkinVo.setSkinDownUrl(data.getString("skin"));
                                widgetSkinVo.setReg_date(data.getString("reg_date"));
                                widgetSkinVo.setIsInternalSkin("1");
                                widgetSkinVo.setTcType(data.getString("tc_type"));
                                mWidgetSkinList.add(widgetSkinVo);

                            }
                            else if("com.torlevex.dday.widget.Widget4_2".equals(mProviderName) && "4X2".equals(size)){
                                WidgetSkinVo widgetSkinVo = new WidgetSkinVo();

                                // A 4X2 entry reaches this branch only when the provider is
                                // exactly Widget4_2; the size test alone is not enough.
                                widgetSkinVo.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
                                widgetSkinVo.setId(data.getString("id"));
                                widgetSkinVo.setType(data.getString("type"));
                                widgetSkinVo.setName(data.getString("name"));
                                widgetSkinVo.setSize(data.getString("size"));
                                widgetSkinVo.setPreview(data.getString("preview"));
                                widgetSkinVo.setSkinDownUrl(data.getString("skin"));
                                widgetSkinVo.setReg_date(data.getString("reg_date"));
                                widgetSkinVo.setIsInternalSkin("1");
                                widgetSkinVo.setTcType(data.getString("tc_type"));
                                mWidgetSkinList.add(widgetSkinVo);

                            }
                            else if("com.torlevex.dday.widget.Widget4_3".equals(mProviderName) && "4X3".equals(size)){
                                // Here Widget4_3 is matched by name, while internalWidgetList uses
                                // 4X3 as its fallback. A provider name matching none of the six,
                                // including null, therefore gets the built-in 4X3 skins but no
                                // server skins.
                                WidgetSkinVo widgetSkinVo = new WidgetSkinVo();

                                widgetSkinVo.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
                                widgetSkinVo.setId(data.getString("id"));
                                widgetSkinVo.setType(data.getString("type"));
                                widgetSkinVo.setName(data.getString("name"));
                                widgetSkinVo.setSize(data.getString("size"));
                                widgetSkinVo.setPreview(data.getString("preview"));
                                widgetSkinVo.setSkinDownUrl(data.getString("skin"));
                                widgetSkinVo.setReg_date(data.getString("reg_date"));
                                widgetSkinVo.setIsInternalSkin("1");
                                widgetSkinVo.setTcType(data.getString("tc_type"));
                                mWidgetSkinList.add(widgetSkinVo);

                            }
                        }

                        // 어답터 갱신을 위해
                        mMessageHandler.sendEmptyMessage(100);
                    }

                    // Errors are ignored: the list keeps the built-in skins plus nothing from the
                    // server, and no refresh message is sent.
                    @Override
                    public void onPostError(Object result) throws Exception {
                    }
                }, NetHttpTask.PROGRESS_TYPE_NONE);

                // 요청 코드를 넘긴다.
                Integer paramVals[] = {3857};
                // execute receives a single-element array holding the request code; the outcome
                // comes back later through onPostResult or onPostError above.
                netHttpTask.execute(paramVals);
            }
        }, 500);

        // Reported as soon as the view is built, before the delayed fetch runs and whether or not
        // it succeeds.
        mMainActivity.mOnTrackerListener.onTracker("tracker_dday_skin");

        return rootView;
    }

    /**
     * Sets the flag that makes setLoginUiChagne return early. Once set, it stays true for this
     * instance.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        isFragmentDetach = true;
    }

    /**
     * 로그인/비로그인 화면을 그린다.
     */
    public void setLoginUiChagne(){

        // After onDetach, getActivity() and getResources() have no host to use, so the method
        // returns before touching them. Before onDetach, it still relies on onCreateView having
        // assigned the views and adapter.
        if(isFragmentDetach == true){
            return;
        }
        // Login state is read fresh on each call, so calling again after a login or logout redraws
        // the header to match.
        MomsUserData momsUserData = new MomsUserData(getActivity());
        boolean isLogin = momsUserData.isLogin();

        // Logged in: login message, login button hidden, first preview shown, second hidden.
        // Logged out: every one of the four is flipped, so the second preview shows instead. Both
        // previews open the same page in onClick.
        if(isLogin == true){
            mTvMsg.setText(getResources().getString(R.string.widget_skin_login));
            mIvLogin.setVisibility(View.GONE);
            mIvPreview1.setVisibility(View.VISIBLE);
            mIvPreview2.setVisibility(View.GONE);
        }
        else{
            mTvMsg.setText(getResources().getString(R.string.widget_skin_no_login));
            mIvLogin.setVisibility(View.VISIBLE);
            mIvPreview1.setVisibility(View.GONE);
            mIvPreview2.setVisibility(View.VISIBLE);
        }


        // The list is redrawn whenever the header is, which is why this method needs the adapter
        // to exist.
        mWidgetSkinListAdapter.notifyDataSetChanged();
    }

    // 내부에 저장된 스킨 리스트를 넣어준다.
    public void internalWidgetList(String providerName){
        // The six built-in skins share the widget id, type "1", an empty download URL, flag "0"
        // and a fixed tc type pattern. Only size, id, name and the two drawable references change
        // with the provider.
        WidgetSkinVo w1 = new WidgetSkinVo();
        WidgetSkinVo w2 = new WidgetSkinVo();
        WidgetSkinVo w3 = new WidgetSkinVo();
        WidgetSkinVo w4 = new WidgetSkinVo();
        WidgetSkinVo w5 = new WidgetSkinVo();
        WidgetSkinVo w6 = new WidgetSkinVo();

        // Every built-in entry carries the widget id MainActivity holds when this runs, the same
        // lookup the server entries use.
        w1.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
        w2.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
        w3.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
        w4.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
        w5.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!
        w6.setAppWidgetId(((MainActivity) getActivity()).mWidgetId); // 신규위젯 아이디. 중요!!!!

        w1.setType("1");
        w2.setType("1");
        w3.setType("1");
        w4.setType("1");
        w5.setType("1");
        w6.setType("1");

        w1.setSkinDownUrl("");
        w2.setSkinDownUrl("");
        w3.setSkinDownUrl("");
        w4.setSkinDownUrl("");
        w5.setSkinDownUrl("");
        w6.setSkinDownUrl("");

        w1.setIsInternalSkin("0");
        w2.setIsInternalSkin("0");
        w3.setIsInternalSkin("0");
        w4.setIsInternalSkin("0");
        w5.setIsInternalSkin("0");
        w6.setIsInternalSkin("0");

        // w1 to w6 map to resource suffixes 2 to 7. For example, w3 takes widget_info_reg_date4,
        // and in the 2X2 branch it also takes widget_info_reg_id4_2X2, widget_info_reg_name4_2X2
        // and drawable wg004_2x2.
        w1.setReg_date(getActivity().getResources().getString(R.string.widget_info_reg_date2));
        w2.setReg_date(getActivity().getResources().getString(R.string.widget_info_reg_date3));
        w3.setReg_date(getActivity().getResources().getString(R.string.widget_info_reg_date4));
        w4.setReg_date(getActivity().getResources().getString(R.string.widget_info_reg_date5));
        w5.setReg_date(getActivity().getResources().getString(R.string.widget_info_reg_date6));
        w6.setReg_date(getActivity().getResources().getString(R.string.widget_info_reg_date7));

        // Every entry gets tc type "1" except w3, which gets "2".
        w1.setTcType("1");
        w2.setTcType("1");
        w3.setTcType("2");
        w4.setTcType("1");
        w5.setTcType("1");
        w6.setTcType("1");


        if("com.torlevex.dday.widget.Widget1_1".equals(mProviderName) == true){
        }

        // Widget1_1
        if("com.torlevex.dday.widget.Widget1_1".equals(providerName)){
            w1.setSize("1X1");
            w2.setSize("1X1");
            w3.setSize("1X1");
            w4.setSize("1X1");
            w5.setSize("1X1");
            w6.setSize("1X1");

            w1.setId(getActivity().getResources().getString(R.string.widget_info_reg_id2_1X1));
            w2.setId(getActivity().getResources().getString(R.string.widget_info_reg_id3_1X1));
            w3.setId(getActivity().getResources().getString(R.string.widget_info_reg_id4_1X1));
            w4.setId(getActivity().getResources().getString(R.string.widget_info_reg_id5_1X1));
            w5.setId(getActivity().getResources().getString(R.string.widget_info_reg_id6_1X1));
            w6.setId(getActivity().getResources().getString(R.string.widget_info_reg_id7_1X1));

            w1.setName(getActivity().getResources().getString(R.string.widget_info_reg_name2_1X1));
            w2.setName(getActivity().getResources().getString(R.string.widget_info_reg_name3_1X1));
            w3.setName(getActivity().getResources().getString(R.string.widget_info_reg_name4_1X1));
            w4.setName(getActivity().getResources().getString(R.string.widget_info_reg_name5_1X1));
            w5.setName(getActivity().getResources().getString(R.string.widget_info_reg_name6_1X1));
            w6.setName(getActivity().getResources().getString(R.string.widget_info_reg_name7_1X1));

            // Preview and skin file path store drawable resource ids as decimal strings via
            // String.valueOf. These fields hold numbers for built-in entries, while server entries
            // hold the JSON "preview" string and no file path.
            w1.setPreview(String.valueOf(R.drawable.wg002_1x1_preview));
            w2.setPreview(String.valueOf(R.drawable.wg003_1x1_preview));
            w3.setPreview(String.valueOf(R.drawable.wg004_1x1_preview));
            w4.setPreview(String.valueOf(R.drawable.wg005_1x1_preview));
            w5.setPreview(String.valueOf(R.drawable.wg006_1x1_preview));
            w6.setPreview(String.valueOf(R.drawable.wg007_1x1_preview));

            // Drawable names without the _preview suffix are stored as the skin file itself, one
            // per entry, matching the size of the branch.
            w1.setSkinFilePath(String.valueOf(R.drawable.wg002_1x1));
            w2.setSkinFilePath(String.valueOf(R.drawable.wg003_1x1));
            w3.setSkinFilePath(String.valueOf(R.drawable.wg004_1x1));
            w4.setSkinFilePath(String.valueOf(R.drawable.wg005_1x1));
            w5.setSkinFilePath(String.valueOf(R.drawable.wg006_1x1));
            w6.setSkinFilePath(String.valueOf(R.drawable.wg007_1x1));
        }
        // Widget2_1
        else if("com.torlevex.dday.widget.Widget2_1".equals(providerName)){
            w1.setSize("2X1");
            w2.setSize("2X1");
            w3.setSize("2X1");
            w4.setSize("2X1");
            w5.setSize("2X1");
            w6.setSize("2X1");

            w1.setId(getActivity().getResources().getString(R.string.widget_info_reg_id2_2X1));
            w2.setId(getActivity().getResources().getString(R.string.widget_info_reg_id3_2X1));
            w3.setId(getActivity().getResources().getString(R.string.widget_info_reg_id4_2X1));
            w4.setId(getActivity().getResources().getString(R.string.widget_info_reg_id5_2X1));
            w5.setId(getActivity().getResources().getString(R.string.widget_info_reg_id6_2X1));
            w6.setId(getActivity().getResources().getString(R.string.widget_info_reg_id7_2X1));

            w1.setName(getActivity().getResources().getString(R.string.widget_info_reg_name2_2X1));
            w2.setName(getActivity().getResources().getString(R.string.widget_info_reg_name3_2X1));
            w3.setName(getActivity().getResources().getString(R.string.widget_info_reg_name4_2X1));
            w4.setName(getActivity().getResources().getString(R.string.widget_info_reg_name5_2X1));
            w5.setName(getActivity().getResources().getString(R.string.widget_info_reg_name6_2X1));
            w6.setName(getActivity().getResources().getString(R.string.widget_info_reg_name7_2X1));

            w1.setPreview(String.valueOf(R.drawable.wg002_2x1_preview));
            w2.setPreview(String.valueOf(R.drawable.wg003_2x1_preview));
            w3.setPreview(String.valueOf(R.drawable.wg004_2x1_preview));
            w4.setPreview(String.valueOf(R.drawable.wg005_2x1_preview));
            w5.setPreview(String.valueOf(R.drawable.wg006_2x1_preview));
            w6.setPreview(String.valueOf(R.drawable.wg007_2x1_preview));

            w1.setSkinFilePath(String.valueOf(R.drawable.wg002_2x1));
            w2.setSkinFilePath(String.valueOf(R.drawable.wg003_2x1));
            w3.setSkinFilePath(String.valueOf(R.drawable.wg004_2x1));
            w4.setSkinFilePath(String.valueOf(R.drawable.wg005_2x1));
            w5.setSkinFilePath(String.valueOf(R.drawable.wg006_2x1));
            w6.setSkinFilePath(String.valueOf(R.drawable.wg007_2x1));
        }
        // Widget2_2
        else if("com.torlevex.dday.widget.Widget2_2".equals(providerName)){
            w1.setSize("2X2");
            w2.setSize("2X2");
            w3.setSize("2X2");
            w4.setSize("2X2");
            w5.setSize("2X2");
            w6.setSize("2X2");

            w1.setId(getActivity().getResources().getString(R.string.widget_info_reg_id2_2X2));
            w2.setId(getActivity().getResources().getString(R.string.widget_info_reg_id3_2X2));
            w3.setId(getActivity().getResources().getString(R.string.widget_info_reg_id4_2X2));
            w4.setId(getActivity().getResources().getString(R.string.widget_info_reg_id5_2X2));
            w5.setId(getActivity().getResources().getString(R.string.widget_info_reg_id6_2X2));
            w6.setId(getActivity().getResources().getString(R.string.widget_info_reg_id7_2X2));

            w1.setName(getActivity().getResources().getString(R.string.widget_info_reg_name2_2X2));
            w2.setName(getActivity().getResources().getString(R.string.widget_info_reg_name3_2X2));
            w3.setName(getActivity().getResources().getString(R.string.widget_info_reg_name4_2X2));
            w4.setName(getActivity().getResources().getString(R.string.widget_info_reg_name5_2X2));
            w5.setName(getActivity().getResources().getString(R.string.widget_info_reg_name6_2X2));
            w6.setName(getActivity().getResources().getString(R.string.widget_info_reg_name7_2X2));

            w1.setPreview(String.valueOf(R.drawable.wg002_2x2_preview));
            w2.setPreview(String.valueOf(R.drawable.wg003_2x2_preview));
            w3.setPreview(String.valueOf(R.drawable.wg004_2x2_preview));
            w4.setPreview(String.valueOf(R.drawable.wg005_2x2_preview));
            w5.setPreview(String.valueOf(R.drawable.wg006_2x2_preview));
            w6.setPreview(String.valueOf(R.drawable.wg007_2x2_preview));

            w1.setSkinFilePath(String.valueOf(R.drawable.wg002_2x2));
            w2.setSkinFilePath(String.valueOf(R.drawable.wg003_2x2));
            w3.setSkinFilePath(String.valueOf(R.drawable.wg004_2x2));
            w4.setSkinFilePath(String.valueOf(R.drawable.wg005_2x2));
            w5.setSkinFilePath(String.valueOf(R.drawable.wg006_2x2));
            w6.setSkinFilePath(String.valueOf(R.drawable.wg007_2x2));
        }
        // Widget3_2
        else if("com.torlevex.dday.widget.Widget3_2".equals(providerName)){
            w1.setSize("3X2");
            w2.setSize("3X2");
            w3.setSize("3X2");
            w4.setSize("3X2");
            w5.setSize("3X2");
            w6.setSize("3X2");

            w1.setId(getActivity().getResources().getString(R.string.widget_info_reg_id2_3X2));
            w2.setId(getActivity().getResources().getString(R.string.widget_info_reg_id3_3X2));
            w3.setId(getActivity().getResources().getString(R.string.widget_info_reg_id4_3X2));
            w4.setId(getActivity().getResources().getString(R.string.widget_info_reg_id5_3X2));
            w5.setId(getActivity().getResources().getString(R.string.widget_info_reg_id6_3X2));
            w6.setId(getActivity().getResources().getString(R.string.widget_info_reg_id7_3X2));

            w1.setName(getActivity().getResources().getString(R.string.widget_info_reg_name2_3X2));
            w2.setName(getActivity().getResources().getString(R.string.widget_info_reg_name3_3X2));
            w3.setName(getActivity().getResources().getString(R.string.widget_info_reg_name4_3X2));
            w4.setName(getActivity().getResources().getString(R.string.widget_info_reg_name5_3X2));
            w5.setName(getActivity().getResources().getString(R.string.widget_info_reg_name6_3X2));
            w6.setName(getActivity().getResources().getString(R.string.widget_info_reg_name7_3X2));

            w1.setPreview(String.valueOf(R.drawable.wg002_3x2_preview));
            w2.setPreview(String.valueOf(R.drawable.wg003_3x2_preview));
            w3.setPreview(String.valueOf(R.drawable.wg004_3x2_preview));
            w4.setPreview(String.valueOf(R.drawable.wg005_3x2_preview));
            w5.setPreview(String.valueOf(R.drawable.wg006_3x2_preview));
            w6.setPreview(String.valueOf(R.drawable.wg007_3x2_preview));

            w1.setSkinFilePath(String.valueOf(R.drawable.wg002_3x2));
            w2.setSkinFilePath(String.valueOf(R.drawable.wg003_3x2));
            w3.setSkinFilePath(String.valueOf(R.drawable.wg004_3x2));
            w4.setSkinFilePath(String.valueOf(R.drawable.wg005_3x2));
            w5.setSkinFilePath(String.valueOf(R.drawable.wg006_3x2));
            w6.setSkinFilePath(String.valueOf(R.drawable.wg007_3x2));
        }
        // Widget4_2
        else if("com.torlevex.dday.widget.Widget4_2".equals(providerName)){
            w1.setSize("4X2");
            w2.setSize("4X2");
            w3.setSize("4X2");
            w4.setSize("4X2");
            w5.setSize("4X2");
            w6.setSize("4X2");

            w1.setId(getActivity().getResources().getString(R.string.widget_info_reg_id2_4X2));
            w2.setId(getActivity().getResources().getString(R.string.widget_info_reg_id3_4X2));
            w3.setId(getActivity().getResources().getString(R.string.widget_info_reg_id4_4X2));
            w4.setId(getActivity().getResources().getString(R.string.widget_info_reg_id5_4X2));
            w5.setId(getActivity().getResources().getString(R.string.widget_info_reg_id6_4X2));
            w6.setId(getActivity().getResources().getString(R.string.widget_info_reg_id7_4X2));

            w1.setName(getActivity().getResources().getString(R.string.widget_info_reg_name2_4X2));
            w2.setName(getActivity().getResources().getString(R.string.widget_info_reg_name3_4X2));
            w3.setName(getActivity().getResources().getString(R.string.widget_info_reg_name4_4X2));
            w4.setName(getActivity().getResources().getString(R.string.widget_info_reg_name5_4X2));
            w5.setName(getActivity().getResources().getString(R.string.widget_info_reg_name6_4X2));
            w6.setName(getActivity().getResources().getString(R.string.widget_info_reg_name7_4X2));

            w1.setPreview(String.valueOf(R.drawable.wg002_4x2_preview));
            w2.setPreview(String.valueOf(R.drawable.wg003_4x2_preview));
            w3.setPreview(String.valueOf(R.drawable.wg004_4x2_preview));
            w4.setPreview(String.valueOf(R.drawable.wg005_4x2_preview));
            w5.setPreview(String.valueOf(R.drawable.wg006_4x2_preview));
            w6.setPreview(String.valueOf(R.drawable.wg007_4x2_preview));

            w1.setSkinFilePath(String.valueOf(R.drawable.wg002_4x2));
            w2.setSkinFilePath(String.valueOf(R.drawable.wg003_4x2));
            w3.setSkinFilePath(String.valueOf(R.drawable.wg004_4x2));
            w4.setSkinFilePath(String.valueOf(R.drawable.wg005_4x2));
            w5.setSkinFilePath(String.valueOf(R.drawable.wg006_4x2));
            w6.setSkinFilePath(String.valueOf(R.drawable.wg007_4x2));
        }
        // Widget4_3
        else {
            w1.setSize("4X3");
            w2.setSize("4X3");
            w3.setSize("4X3");
            w4.setSize("4X3");
            w5.setSize("4X3");
            w6.setSize("4X3");

            w1.setId(getActivity().getResources().getString(R.string.widget_info_reg_id2_4X3));
            w2.setId(getActivity().getResources().getString(R.string.widget_info_reg_id3_4X3));
            w3.setId(getActivity().getResources().getString(R.string.widget_info_reg_id4_4X3));
            w4.setId(getActivity().getResources().getString(R.string.widget_info_reg_id5_4X3));
            w5.setId(getActivity().getResources().getString(R.string.widget_info_reg_id6_4X3));
            w6.setId(getActivity().getResources().getString(R.string.widget_info_reg_id7_4X3));

            w1.setName(getActivity().getResources().getString(R.string.widget_info_reg_name2_4X3));
            w2.setName(getActivity().getResources().getString(R.string.widget_info_reg_name3_4X3));
            w3.setName(getActivity().getResources().getString(R.string.widget_info_reg_name4_4X3));
            w4.setName(getActivity().getResources().getString(R.string.widget_info_reg_name5_4X3));
            w5.setName(getActivity().getResources().getString(R.string.widget_info_reg_name6_4X3));
            w6.setName(getActivity().getResources().getString(R.string.widget_info_reg_name7_4X3));

            w1.setPreview(String.valueOf(R.drawable.wg002_4x3_preview));
            w2.setPreview(String.valueOf(R.drawable.wg003_4x3_preview));
            w3.setPreview(String.valueOf(R.drawable.wg004_4x3_preview));
            w4.setPreview(String.valueOf(R.drawable.wg005_4x3_preview));
            w5.setPreview(String.valueOf(R.drawable.wg006_4x3_preview));
            w6.setPreview(String.valueOf(R.drawable.wg007_4x3_preview));

            w1.setSkinFilePath(String.valueOf(R.drawable.wg002_4x3));
            w2.setSkinFilePath(String.valueOf(R.drawable.wg003_4x3));
            w3.setSkinFilePath(String.valueOf(R.drawable.wg004_4x3));
            w4.setSkinFilePath(String.valueOf(R.drawable.wg005_4x3));
            w5.setSkinFilePath(String.valueOf(R.drawable.wg006_4x3));
            w6.setSkinFilePath(String.valueOf(R.drawable.wg007_4x3));
        }

        // Called from onCreateView, this runs before the fetch is even posted, and server entries
        // are only appended after it, so the six built-ins always come first in the list.
        mWidgetSkinList.add(w1);
        mWidgetSkinList.add(w2);
        mWidgetSkinList.add(w3);
        mWidgetSkinList.add(w4);
        mWidgetSkinList.add(w5);
        mWidgetSkinList.add(w6);
    }

    @Override
    public void onClick(View v) {
        // Both preview ids share one case and open the same page; the login id only opens the left
        // drawer.
        switch (v.getId()){
            case R.id.ivLogin:
                mMainActivity.openLeftDrawer();
                break;
            case R.id.ivPreview1:
            case R.id.ivPreview2:
                // 스킨 미리보기 페이지
                lib_web_link  libWebLink = new lib_web_link();
                // The URL is the server base from NetHttpTask plus a fixed path, and the title is
                // the common preview string. The trailing 2 and false are passed to runWebBrowser
                // unchanged.
                libWebLink.runWebBrowser(getActivity(), NetHttpTask.getServerUrl(getActivity()) + "/help/dday/skin_preview.html", getActivity().getResources().getString(R.string.common_preview), 2, false);
                break;
        }
    }

    // 핸들러
    public class MessageHandler extends Handler {
        /**
         * Inner class so it can reach the adapter field. Only what 100, sent once server parsing
         * ends, is acted on; other codes pass through without effect.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Handled on the main looper where the handler was created, so the adapter refresh
            // runs there even if onPostResult ran on another thread.
            if(msg.what == 100){
                // 어댑터 갱신
                mWidgetSkinListAdapter.notifyDataSetChanged();
            }

        }
    }
}
