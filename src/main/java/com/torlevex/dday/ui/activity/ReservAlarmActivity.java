/*
 * Dialog-style screen for a reserved alarm on one d-day. It loads the record for the id passed in
 * the tag_dday_id extra. It shows the record's name and the texts DdayCalUtils.getDay and
 * getAnniDay produce for it. The positive button opens MainActivity on that d-day; the negative
 * button just closes the dialog.
 */
package com.torlevex.dday.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_modules.ui.activity.CActivity;

public class ReservAlarmActivity extends CActivity implements View.OnClickListener {

    private Button mBtnNegative = null;
    private Button mBtnPositive = null;
    private Context mContext = null;
    private LayoutInflater mInflater;
    private int mDdayId;
    private DdayVo mDdayVo = null;

    private TextView mTvMsgTitle = null;
    private TextView mTvMsgDday = null;
    private TextView mTvMsgDdayDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_reserv_alarm);
        mContext = this;

        // A missing extra gives -1, which still goes into the query; a null lookup result is
        // handled just below.
        mDdayId = getIntent().getIntExtra("tag_dday_id", -1);
        mDdayVo = DdayDbUtil.getDdayInfo(this,  "SELECT * FROM " + DdayTable.TABLE_NAME + " WHERE id='" + mDdayId + "'");
        if(mDdayVo == null) {
            // super.onCreate is still called before returning, because Android requires it from
            // every onCreate and throws SuperNotCalledException otherwise.
            finish();
            super.onCreate(savedInstanceState);
            return;
        }

        mTvMsgTitle = (TextView) findViewById(R.id.tv_msg_title);
        mTvMsgDday = (TextView) findViewById(R.id.tv_msg_dday);
        mTvMsgDdayDate = (TextView) findViewById(R.id.tv_msg_dday_date);

        mTvMsgTitle.setText(mDdayVo.getDdayName());
        mTvMsgDday.setText(DdayCalUtils.getDay(mContext, mDdayVo));
        mTvMsgDdayDate.setText(DdayCalUtils.getAnniDay(mContext, mDdayVo));

        mBtnNegative = (Button)findViewById(R.id.btnNegative);
        mBtnPositive = (Button)findViewById(R.id.btnPositive);

        mBtnNegative.setOnClickListener(this);
        mBtnPositive.setOnClickListener(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnNegative:
                finish();
                break;
            case R.id.btnPositive:
                Intent intent = new Intent(ReservAlarmActivity.this, MainActivity.class);
                // The id from the loaded record is passed on under the same extra key, and finish
                // closes the dialog once MainActivity has been started.
                intent.putExtra("tag_dday_id", mDdayVo.getId());
                startActivity(intent);

                finish();
                break;

            default:
                break;
        }
    }
}
