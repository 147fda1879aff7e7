/*
 * Backs up and restores the database file dday.db by copying it byte for byte between the database
 * directory and a backup directory, both located through lib_dir_utils. exportDB copies the live
 * file out, the two importDB forms copy a file back over it, and unzip extracts an archive so its
 * result can be restored. The path helpers all build the same backup location, so a backup written
 * by exportDB is the file that importDB() and isBackupDBFile look at. Each copy opens the target
 * with FileOutputStream, which truncates it, so the destination ends up holding exactly the
 * source's bytes.
 */
package com.torlevex.dday.db;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.torlevex.dday.R;
import com.torlevex.dday.utils.ZipUtils;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class DBUtils {

    private Context mContext;
    /**
     * Only set by the two-argument constructor. The string form of importDB posts its toasts
     * through it, so that form needs an Activity.
     */
    private Activity mActivity;

    public DBUtils(Context context) {
        mContext = context;
    }

    public DBUtils(Activity activity,Context context) {
        mActivity = activity;
        mContext = context;
    }


    public String getBackupDBPath() {
        return lib_dir_utils.getDBBackupPath(mContext) + "/dday.db";
    }

    public boolean isBackupDBFile()
    {
        File file = new File(lib_dir_utils.getDBBackupPath(mContext), "dday.db");
        if(file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public File getBackupFile() {
       return new File(lib_dir_utils.getDBBackupPath(mContext), "dday.db");
    }


    /**
     * Runs only when the external storage root reports writable; otherwise it returns null with no
     * toast. It uses the instance context, not the parameter, for paths and messages. It returns
     * the backup file on success, or null after an IOException.
     */
    public File exportDB(Context mContext) {
        try {
            File sdcard = Environment.getExternalStorageDirectory();

            if (sdcard.canWrite()) {
                File currentDB = lib_dir_utils.getDBPath(this.mContext, "dday.db");
                File backupDB = new File(lib_dir_utils.getDBBackupPath(this.mContext), "dday.db");

                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }

                Toast.makeText(this.mContext, this.mContext.getResources().getString(R.string.backup_success), Toast.LENGTH_SHORT).show();
                return backupDB;

            }
        } catch (IOException e) {
            Toast.makeText(this.mContext, this.mContext.getResources().getString(R.string.backup_fail), Toast.LENGTH_SHORT).show();
        }

        return null;
    }



    /**
     * Reverse of exportDB: copies the backup file over the live database file. Any exception, such
     * as a missing backup, shows the restore_fail toast instead of propagating.
     */
    public void importDB() {
        try {
            File sdcard = Environment.getExternalStorageDirectory();

            if (sdcard.canWrite()) {
                File data = lib_dir_utils.getDBPath(this.mContext, "dday.db");
                File backupDB = new File(lib_dir_utils.getDBBackupPath(this.mContext), "dday.db");

                try (FileChannel src = new FileInputStream(backupDB).getChannel();
                     FileChannel dst = new FileOutputStream(data).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }

                Toast.makeText(this.mContext, this.mContext.getResources().getString(R.string.restore_success), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e) {
            Toast.makeText(this.mContext, this.mContext.getResources().getString(R.string.restore_fail), Toast.LENGTH_SHORT).show();
        }
    }


    public void importDB(String filePath) {

        //구글 드라이브같은 서버에서 데이타를 가져오는것은 file_stream이 아니고 content_url 이다.
        // 때문에 cachedir db에 복사하여 복원 한다.
        if(filePath != null && !filePath.isEmpty()) {
            if (filePath.contains("content://")) {
                File restoreFile = new File(mContext.getCacheDir(), "resore.db");
                FileOutputStream restoreFileStream = null;
                try {
                    restoreFileStream = new FileOutputStream(restoreFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try (InputStream in = mContext.getContentResolver().openInputStream(Uri.parse(filePath))) {
                    if (in != null) {
                        byte[] buffer = new byte[128];
                        int read;

                        while ((read = in.read(buffer)) != -1) {
                            if (restoreFileStream != null) {
                                restoreFileStream.write(buffer, 0, read);
                            }
                        }
                    }
                    if (restoreFileStream != null) {
                        restoreFileStream.flush();
                    }
                    filePath = restoreFile.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (restoreFileStream != null) { restoreFileStream.close(); }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        }

        try {
            File sdcard = Environment.getExternalStorageDirectory();
            filePath.lastIndexOf("/");
            filePath = filePath.replace("file://", "");
            if (sdcard.canWrite()) {
                File data = lib_dir_utils.getDBPath(mContext, "dday.db");


                File backupDB = new File(filePath);
                try (FileChannel src = new FileInputStream(backupDB).getChannel();
                     FileChannel dst = new FileOutputStream(data).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }

                // Toasts go through runOnUiThread so this method can run on a worker thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DBUtils.this.mContext, DBUtils.this.mContext.getResources().getString(R.string.restore_success), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }catch (Exception e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DBUtils.this.mContext, DBUtils.this.mContext.getResources().getString(R.string.restore_fail), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    public String unzip(String target) {
        String dbFilePath = "";
        try {
            // Extracts into the app's external files db directory and returns what ZipUtils.unzip
            // gives. Any exception, including a missing external directory, leaves the empty
            // string.
            String unzipPath = mContext.getExternalFilesDir("db").getAbsolutePath() + File.separator;
            new ZipUtils();
            dbFilePath = ZipUtils.unzip(target,unzipPath,false);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dbFilePath;
    }
}
