/*
 * Wraps one database helper built from a table list holding DdayTable and WidgetTable, and passes
 * raw SQL, insert, update and delete calls straight to the SQLite database it hands out. Every
 * call except select fetches the database from the helper again and stores it in db, so close acts
 * on whichever handle was fetched last.
 */
package com.torlevex.dday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlevex.lib_modules.db.inf.DatabaseHelper;

public class DdayDBManager {
    private SQLiteDatabase db = null;
    private DatabaseHelper helper = null;

    public DdayDBManager(Context context) {

        DdayTable dday = new DdayTable();
        WidgetTable widget = new WidgetTable();
        Dday_DB_Info dbinfo = new Dday_DB_Info();
        dbinfo.addTable(dday);
        dbinfo.addTable(widget);


        helper = new DatabaseHelper(context, dbinfo);
        // Opens a writable handle right away so select has a database before any other call.
        db = helper.getWritableDatabase();
    }

    /**
     * select
     */
    public Cursor selectQuery(String sql) {
        db = helper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor selectQuery(String sql, String[] selectionArgs) {
        db = helper.getReadableDatabase();
        return db.rawQuery(sql, selectionArgs); // 첫번째인자는 쿼리문, 두번째 인자는 Where절의 ?에 들어갈 값이다.
    }

    /**
     * Uses the handle left by the last call, ignores param, and always returns every column and
     * row of the table.
     */
    public Cursor select(String tableName,String[] param) {
        return db.query(tableName, new String[]{"*"}, null, null, null, null, null );
    }

    /**
     * insert : return value 해당 테이블의 row_id 값을 반환
     */
    public long insert(String tableName,ContentValues values) {
        db = helper.getWritableDatabase();
        return db.insert(tableName, null, values);
    }

    /**
     * update : return value 해당 테이블의  영향받은 record
     */
    public int update(String tableName,ContentValues values,String whereClause,String[] whereArgs) {
        db = helper.getWritableDatabase();
        return db.update(tableName, values, whereClause, whereArgs);
    }

    /**
     * delete
     */
    public int delete(String tableName,String whereClause,String[] whereArgs) {
        db = helper.getWritableDatabase();
        return db.delete(tableName, whereClause, whereArgs);
    }

    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
