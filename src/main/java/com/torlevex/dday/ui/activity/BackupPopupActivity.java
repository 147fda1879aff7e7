/*
 * Confirmation popup for making a backup. It shows the path where the database file will be
 * written. Confirm exports the database and returns the backup success code, which BackupActivity
 * uses to enable its restore button; cancel closes the popup without setting a result.
 */
package com.torlevex.dday.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DBUtils;
import com.torlevex.lib_modules.ui.activity.CActivity;
import com.torlevex.lib_modules.utils.lib_dir_utils;

public class BackupPopupActivity extends CActivity {

    private Context mContext;

    private String mShareMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // The no-title feature is requested before setContentView, as window features must be.
        // super.onCreate is called only at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_backup_popup);

        this.setFinishOnTouchOutside(false);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        double width = display.getWidth();
        // The popup width becomes 90% of the display width, for example 972 px on a 1080 px
        // display.
        params.width = (int) (width * 0.9);

        String dbStr = lib_dir_utils.getDBBackupPath(mContext) + "/dday.db";
        ((TextView) findViewById(R.id.tv_file_path)).setText(dbStr);

        uiInit();

        super.onCreate(savedInstanceState);
    }

    private void uiInit() {
        String dbStr = lib_dir_utils.getDBBackupPath(mContext) + "/dday.db";
        ((TextView) findViewById(R.id.tv_file_path)).setText(dbStr);

        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button confirmBtn = (Button) findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DBUtils(mContext).exportDB(mContext);

                // The success code is set once exportDB returns, and BackupActivity reacts to it
                // by enabling restore.
                setResult(Constant.ACTIVITY_RESULT_DB_BACKUP_SECCESS);
                finish();
            }
        });


    }
}
