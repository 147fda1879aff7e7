/*
 * Stand-in for the maker's member service: the sign-in drawer of MainActivity (activity_main.xml).
 * Two tabs (0 회원가입, 1 로그인), a member id that MomsUserData then reports as logged in, and logout.
 * Nothing is sent anywhere.
 */
package com.torlevex.dday.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torlevex.dday.R;
import com.torlevex.lib_modules.vo.MomsUserData;

public class MemberDrawer extends LinearLayout implements View.OnClickListener {

    private static final int COLOR_TAB_ON = 0xFFFFCC80;
    private static final int COLOR_TAB_OFF = 0xFFE0E0E0;

    private Button mBtnTabJoin;
    private Button mBtnTabLogin;
    private EditText mEtMemberId;
    private Button mBtnMemberOk;
    /** 로그인/로그아웃 뒤에 부른다 */
    private Runnable mOnMemberChanged;

    public MemberDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBtnTabJoin = (Button) findViewById(R.id.btn_main_tab_join);
        mBtnTabLogin = (Button) findViewById(R.id.btn_main_tab_login);
        mEtMemberId = (EditText) findViewById(R.id.et_main_member_id);
        mBtnMemberOk = (Button) findViewById(R.id.btn_main_member_ok);
        mBtnTabJoin.setOnClickListener(this);
        mBtnTabLogin.setOnClickListener(this);
        mBtnMemberOk.setOnClickListener(this);
        findViewById(R.id.btn_main_member_logout).setOnClickListener(this);
        tabChange(1);
    }

    public void setOnMemberChanged(Runnable onMemberChanged) {
        mOnMemberChanged = onMemberChanged;
    }

    /** 탭: 0 회원가입, 1 로그인 (LoginAlertDialog 의 취소/확인 버튼 순서) */
    public void tabChange(int index) {
        mBtnTabJoin.setBackgroundColor(index == 0 ? COLOR_TAB_ON : COLOR_TAB_OFF);
        mBtnTabLogin.setBackgroundColor(index == 1 ? COLOR_TAB_ON : COLOR_TAB_OFF);
        mBtnMemberOk.setText(index == 0 ? R.string.main_member_join : R.string.main_member_login);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnTabJoin || v == mBtnTabLogin) {
            tabChange(v == mBtnTabJoin ? 0 : 1);
            return;
        }
        if (v == mBtnMemberOk) {
            new MomsUserData(getContext()).login(mEtMemberId.getText().toString().trim());
        } else {
            new MomsUserData(getContext()).logout();
        }
        mOnMemberChanged.run();
    }
}
