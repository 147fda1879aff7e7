/*
 * Shows a modal grid of 20 d-day icons, marks one as selected when it opens, and on confirm writes
 * the chosen icon back into the owning DDayRegisterActivity. onCreate calls addIconList, which
 * builds the list and picks the preselected position. It uses the activity's mIconLastSelPos, or
 * the d-day type passed in when that value is -1, and the result seeds the IconListAdapter. Taps
 * move the selection inside the adapter. The positive button reads the adapter's mSelPos, sets the
 * activity's mIvDefaultIcon image and stores the position back in mIconLastSelPos for the next
 * opening.
 */
package com.torlevex.dday.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.torlevex.dday.R;
import com.torlevex.dday.adapter.IconListAdapter;
import com.torlevex.dday.ui.activity.DDayRegisterActivity;
import com.torlevex.dday.vo.IconsetVo;

import java.util.ArrayList;

public class IconsetDialog extends Dialog implements View.OnClickListener {
    private Context mContext = null;
    private GridView mGvIconList;
    private ArrayList<IconsetVo> mIconList;
    private LayoutInflater mInflater;
    private Button mBtNegative;
    private Button mBtPositive;
    private IconListAdapter mIconListAdapter;
    /**
     * The position marked when the dialog opens, set in addIconList. It stays 0 if neither branch
     * there assigns it. Confirm reads the adapter's field, not this one.
     */
    private int mSelPos;
    /**
     * The owner, whose public fields are read and written directly. It must be set before the
     * dialog is shown, because addIconList reads it during onCreate.
     */
    private DDayRegisterActivity mActivity;
    private int mDdayType;

    public IconsetDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams replaces the window's attributes wholesale, with its default
        // MATCH_PARENT size both ways, and dims what is behind to 70%.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);

        // The back key does not close the dialog; only the two buttons dismiss it.
        setCancelable(false);

        setContentView(R.layout.dialog_iconset);
        mIconList = new ArrayList<IconsetVo>();

        // Must run before the adapter is built, since it sets mSelPos and marks the preselected
        // item.
        addIconList();
        mIconListAdapter = new IconListAdapter(mContext, mIconList, mSelPos);

        mBtNegative = (Button)findViewById(R.id.btnNegative);
        mBtPositive = (Button)findViewById(R.id.btnPositive);

        mBtNegative.setOnClickListener(this);
        mBtPositive.setOnClickListener(this);

        mGvIconList = (GridView)findViewById(R.id.gv_icon_list);
        mGvIconList.setAdapter(mIconListAdapter);
        mGvIconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the adapter learns of the tap. Nothing reaches the activity until the
                // positive button is pressed.
                mIconListAdapter.showSelIcon(position);
            }
        });
    }

    /**
     * ddayType is the d-day type that picks the default icon when none was confirmed before.
     */
    public IconsetDialog(Context context, DDayRegisterActivity activity, int ddayType) {
        // Chains to the two-argument constructor with a translucent no-title theme, then stores
        // the activity and type that addIconList needs.
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mActivity = activity;
        mDdayType = ddayType;
    }

    /**
     * 아이콘 세팅
     */
    public void addIconList() {
        // List position i holds the icon numbered i+1, so positions 0 to 19 match icon_d_001 to
        // icon_d_020 in order.
        IconsetVo iconVo1 = new IconsetVo(false, R.drawable.icon_d_001);
        IconsetVo iconVo2 = new IconsetVo(false, R.drawable.icon_d_002);
        IconsetVo iconVo3 = new IconsetVo(false, R.drawable.icon_d_003);
        IconsetVo iconVo4 = new IconsetVo(false, R.drawable.icon_d_004);
        IconsetVo iconVo5 = new IconsetVo(false, R.drawable.icon_d_005);
        IconsetVo iconVo6 = new IconsetVo(false, R.drawable.icon_d_006);
        IconsetVo iconVo7 = new IconsetVo(false, R.drawable.icon_d_007);
        IconsetVo iconVo8 = new IconsetVo(false, R.drawable.icon_d_008);
        IconsetVo iconVo9 = new IconsetVo(false, R.drawable.icon_d_009);
        IconsetVo iconVo10 = new IconsetVo(false, R.drawable.icon_d_010);
        IconsetVo iconVo11 = new IconsetVo(false, R.drawable.icon_d_011);
        IconsetVo iconVo12 = new IconsetVo(false, R.drawable.icon_d_012);
        IconsetVo iconVo13 = new IconsetVo(false, R.drawable.icon_d_013);
        IconsetVo iconVo14 = new IconsetVo(false, R.drawable.icon_d_014);
        IconsetVo iconVo15 = new IconsetVo(false, R.drawable.icon_d_015);
        IconsetVo iconVo16 = new IconsetVo(false, R.drawable.icon_d_016);
        IconsetVo iconVo17 = new IconsetVo(false, R.drawable.icon_d_017);
        IconsetVo iconVo18 = new IconsetVo(false, R.drawable.icon_d_018);
        IconsetVo iconVo19 = new IconsetVo(false, R.drawable.icon_d_019);
        IconsetVo iconVo20 = new IconsetVo(false, R.drawable.icon_d_020);

        // -1 means no icon has been confirmed yet. Positions 0 to 18 mark the matching item. Any
        // other value, including 19 or one out of range, marks the 20th icon, while mSelPos still
        // copies the raw value.
        if (mActivity.mIconLastSelPos != -1) {
            if (mActivity.mIconLastSelPos == 0) {
                iconVo1.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 1) {
                iconVo2.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 2) {
                iconVo3.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 3) {
                iconVo4.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 4) {
                iconVo5.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 5) {
                iconVo6.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 6) {
                iconVo7.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 7) {
                iconVo8.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 8) {
                iconVo9.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 9) {
                iconVo10.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 10) {
                iconVo11.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 11) {
                iconVo12.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 12) {
                iconVo13.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 13) {
                iconVo14.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 14) {
                iconVo15.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 15) {
                iconVo16.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 16) {
                iconVo17.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 17) {
                iconVo18.setSelIconVisible(true);
            } else if (mActivity.mIconLastSelPos == 18) {
                iconVo19.setSelIconVisible(true);
            } else {
                iconVo20.setSelIconVisible(true);
            }
            mSelPos = mActivity.mIconLastSelPos;
        } else {

            // Default by type: type 0 picks position 0, and types 1 to 6 pick position 2n+6. For
            // example, type 3 marks icon_d_013 at position 12. Any other type marks nothing and
            // leaves mSelPos unchanged.
            if (mDdayType == 0) {
                iconVo1.setSelIconVisible(true);
                mSelPos = 0;
            } else if (mDdayType == 1) {
                iconVo9.setSelIconVisible(true);
                mSelPos = 8;
            } else if (mDdayType == 2) {
                iconVo11.setSelIconVisible(true);
                mSelPos = 10;
            } else if (mDdayType == 3) {
                iconVo13.setSelIconVisible(true);
                mSelPos = 12;
            } else if (mDdayType == 4) {
                iconVo15.setSelIconVisible(true);
                mSelPos = 14;
            } else if (mDdayType == 5) {
                iconVo17.setSelIconVisible(true);
                mSelPos = 16;
            } else if (mDdayType == 6) {
                iconVo19.setSelIconVisible(true);
                mSelPos = 18;
            }
        }

        // Items are added after the selection flag is set, in the order that makes each list index
        // equal its icon number minus one.
        mIconList.add(iconVo1);
        mIconList.add(iconVo2);
        mIconList.add(iconVo3);
        mIconList.add(iconVo4);
        mIconList.add(iconVo5);
        mIconList.add(iconVo6);
        mIconList.add(iconVo7);
        mIconList.add(iconVo8);
        mIconList.add(iconVo9);
        mIconList.add(iconVo10);
        mIconList.add(iconVo11);
        mIconList.add(iconVo12);
        mIconList.add(iconVo13);
        mIconList.add(iconVo14);
        mIconList.add(iconVo15);
        mIconList.add(iconVo16);
        mIconList.add(iconVo17);
        mIconList.add(iconVo18);
        mIconList.add(iconVo19);
        mIconList.add(iconVo20);
    }


    @Override
    public void onClick(View v) {
        int resouseId = 0;
        switch (v.getId()) {
            case R.id.btnNegative:
                // Closes without touching the activity, so its icon and mIconLastSelPos keep their
                // previous values.
                dismiss();
                break;

            case R.id.btnPositive:
                // 등록 액티비티의 아이콘 이미지를 변경하고, 선택한 위치를 저장한다.
                int pos = mIconListAdapter.mSelPos;
                resouseId = (mIconList.get(pos)).getIconResouseId();

                // Updates the activity's icon view directly and saves the position, so the next
                // opening marks this icon.
                mActivity.mIvDefaultIcon.setImageDrawable(mContext.getResources().getDrawable(resouseId));
                mActivity.mIconLastSelPos = pos;

                dismiss();
                break;

        }

    }
}
