/*
 * Lets the user back up the d-day database, share the backup file and restore it. Shortly after
 * opening, it asks for external storage permission if that is not yet granted. If the user denies
 * it, a dialog that cannot be dismissed either sends them to the app's system settings or closes
 * the screen, and on return from settings the read permission is checked again. The backup and
 * restore buttons open popup activities for a result. onActivityResult turns their result codes
 * into UI changes: a backup success enables restore, and a restore success is passed on to this
 * screen's caller.
 */
package com.torlevex.dday.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.torlevex.dday.R;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DBUtils;
import com.torlevex.dday.utils.AnalyticsUtil;
import com.torlevex.lib_modules.ui.activity.CActivity;
import com.torlevex.support.library.util.MomsRuntimePermission;

import java.io.File;
import java.text.SimpleDateFormat;

public class BackupActivity extends CActivity {

    /**
     * Both fields hold this same activity once onCreate has run and are null before that.
     */
    private Context mContext;
    private Activity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        mContext = this;
        thisActivity = this;

        setContentView(R.layout.activity_backup);
        uiInit();

        AnalyticsUtil.sendScreenTracker(this, BackupActivity.class.getSimpleName());

        // The check runs 100 ms after start-up and requests only when storage is not yet granted.
        // The answer arrives in onRequestPermissionsResult under request code 4610.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //권한 확인.
                if (!MomsRuntimePermission.isGrantedOfExternalStorage(thisActivity)) {
                    ActivityCompat.requestPermissions(thisActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4610);
                }
            }
        }, 100);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 4610:
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE because it
                // comes first in the requested array. An empty result array, as when the request
                // is interrupted, shows no dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //퍼미션 거부하기
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert);

                    builder.setTitle("권한 요청");
                    // setCancelable(false) leaves the two buttons as the only way out of the
                    // dialog.
                    builder.setMessage("본 앱은 사용자의 디데이 정보를 백업/복원하기 위해 저장 공간 사용 권한이 필요합니다. \n\n설정 버튼을 눌러 저장 공간 사용 권한을 허용으로 변경해 주세요.\n\n또한, 닫기 버튼을 눌러 백업/복원 기능 사용을 중지하실 수 있습니다.")
                            .setCancelable(false)
                            .setPositiveButton("설정",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                            // Opened for a result so that onActivityResult can
                                            // check the permission again when the user comes back.
                                            // That method matches on request code 303174162.
                                            startActivityForResult(intent, 303174162);
                                        }
                                    })
                            .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Closing gives up on backup and restore by finishing this
                                    // whole screen.
                                    dialog.cancel();
                                    finish();
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void uiInit() {
        ImageButton closeBtn = (ImageButton) findViewById(R.id.ib_setting_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button backupBtn = (Button) findViewById(R.id.btn_backup);
        backupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 20 is not looked at on return; onActivityResult acts only on the
                // popup's result code.
                Intent backupIntent = new Intent(BackupActivity.this, BackupPopupActivity.class);
                startActivityForResult(backupIntent, 20);
            }
        });

        Button backupSendBtn = (Button) findViewById(R.id.btn_backup_send);
        backupSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent;
                Uri attachmentUri;

                // Sharing needs an existing backup file; without one the click does nothing.
                if(new DBUtils(mContext).isBackupDBFile()) {
                    File fileLoc = new DBUtils(mContext).getBackupFile();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        attachmentUri = FileProvider.getUriForFile(mContext, "com.torlevex.dday.provider", fileLoc);
                    } else {
                        attachmentUri = Uri.fromFile(fileLoc);
                    }
                    try {
                        String TITIE = getResources().getString(R.string.backup_export_title);
                        SimpleDateFormat sdformTitle = new SimpleDateFormat("yyyy.MM.dd");
                        SimpleDateFormat sdformMsg = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                        // The subject and title become the export title, then the file's
                        // last-modified date as yyyy.MM.dd in parentheses, then ".db". The body
                        // puts the date and time between the two message strings.
                        String fileNameStr = String.format("%s(%s).db", TITIE, sdformTitle.format(fileLoc.lastModified()));
                        String message1 = getResources().getString(R.string.backup_export_mag1);
                        String message2 = getResources().getString(R.string.backup_export_mag2);
                        String messageStr = String.format("%s %s %s", message1, sdformMsg.format(fileLoc.lastModified()), message2);

                        // An ACTION_SEND with the file as EXTRA_STREAM lets a receiving app take
                        // the backup. If starting it throws, for example because no app handles
                        // it, the catch below shows a not-supported toast.
                        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("plain/text");
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fileNameStr);
                        shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, fileNameStr);
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageStr);
                        shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                        shareIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                        startActivity(shareIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(mContext, getResources().getString(R.string.err_not_support), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        Button restoreBtn = (Button) findViewById(R.id.btn_restore);
        restoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent restoreIntent = new Intent(BackupActivity.this, RestorePopupActivity.class);
                // Request code 0 is likewise not used; a successful restore comes back as a result
                // code.
                startActivityForResult(restoreIntent, 0);
            }
        });

        // Restore is allowed only when a backup file already exists. A later backup success
        // enables the button in onActivityResult.
        if(new DBUtils(mContext).isBackupDBFile()) {
            restoreBtn.setEnabled(true);
        } else {
            restoreBtn.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 설정 화면에서 권한을 변경 했는지 확인 하기 위한 로직임.
        if (requestCode == 303174162) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(thisActivity, "저장공간 권한 허용이 불가하여 사용자 데이터 백업/복원 기능을 종료합니다.", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            // Any other request, such as the backup or restore popup, is judged by its result code
            // alone.
            switch (resultCode) {
                case Constant.ACTIVITY_RESULT_DB_BACKUP_SECCESS:   //백업 성공 완료.
                    Button restoreBtn = (Button) findViewById(R.id.btn_restore);
                    restoreBtn.setEnabled(true);
                    break;

                case Constant.ACTIVITY_RESULT_DB_RESOTRE_SECCESS:   //복원 성공 완료.
                    // Setting the same code here makes the activity that started this screen
                    // receive the restore success as well.
                    setResult(Constant.ACTIVITY_RESULT_DB_RESOTRE_SECCESS);
                    break;

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }
}
