/*
 * Stand-in for the push SDK's (com.tms.sdk) database, which no registry serves: SQLite file
 * "tms.db" with the received messages (TB_MSG) and the SDK's key-value settings (TB_DATA).
 * Values always go in as parameters.
 */
package com.tms.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tms.sdk.bean.Msg;

public class TMSDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "tms.db";
    private static final int DB_VERSION = 1;
    private static final String TB_MSG = "TB_MSG";
    private static final String TB_DATA = "TB_DATA";

    private static TMSDB sInstance;
    private final Context mAppContext;

    private TMSDB(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        mAppContext = appContext;
    }

    /** One instance per application (a new application, as in each test, gets its own). */
    public static synchronized TMSDB getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != appContext) {
            if (sInstance != null) sInstance.close();
            sInstance = new TMSDB(appContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TB_MSG + " (MSG_ID TEXT PRIMARY KEY, MSG_GRP_CD TEXT, PUSH_TITLE TEXT,"
                + " MSG_TEXT TEXT, APP_LINK TEXT, READ_YN TEXT, DEL_YN TEXT, EXPIRE_DATE TEXT)");
        db.execSQL("CREATE TABLE " + TB_DATA + " (DATA_KEY TEXT PRIMARY KEY, DATA_VALUE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TB_MSG);
        db.execSQL("DROP TABLE IF EXISTS " + TB_DATA);
        onCreate(db);
    }

    /** Stores the message; a row with the same id is replaced. Returns the row id or -1. */
    public long insertMsg(Msg msg) {
        ContentValues values = new ContentValues();
        values.put("MSG_ID", msg.msgId);
        values.put("MSG_GRP_CD", msg.msgGrpCd);
        values.put("PUSH_TITLE", msg.pushTitle);
        values.put("MSG_TEXT", msg.msgText);
        values.put("APP_LINK", msg.appLink);
        values.put("READ_YN", msg.readYn);
        values.put("DEL_YN", msg.delYn);
        values.put("EXPIRE_DATE", msg.expireDate);
        return getWritableDatabase().insertWithOnConflict(TB_MSG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored message with this id, or null. */
    public Msg selectMsgWhereMsgId(String msgId) {
        if (msgId == null) return null;
        try (Cursor c = getReadableDatabase().query(TB_MSG, null, "MSG_ID = ?", new String[]{msgId}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            Msg msg = new Msg();
            msg.msgId = c.getString(c.getColumnIndexOrThrow("MSG_ID"));
            msg.msgGrpCd = c.getString(c.getColumnIndexOrThrow("MSG_GRP_CD"));
            msg.pushTitle = c.getString(c.getColumnIndexOrThrow("PUSH_TITLE"));
            msg.msgText = c.getString(c.getColumnIndexOrThrow("MSG_TEXT"));
            msg.appLink = c.getString(c.getColumnIndexOrThrow("APP_LINK"));
            msg.readYn = c.getString(c.getColumnIndexOrThrow("READ_YN"));
            msg.delYn = c.getString(c.getColumnIndexOrThrow("DEL_YN"));
            msg.expireDate = c.getString(c.getColumnIndexOrThrow("EXPIRE_DATE"));
            return msg;
        }
    }

    /** Marks the message read. */
    public void updateReadMsg(String msgId) {
        ContentValues values = new ContentValues();
        values.put("READ_YN", "Y");
        getWritableDatabase().update(TB_MSG, values, "MSG_ID = ?", new String[]{msgId});
    }

    /** The number of unread, undeleted messages. */
    public int selectNewMsgCnt() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TB_MSG + " WHERE READ_YN = ? AND DEL_YN = ?",
                new String[]{"N", "N"})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public String selectKey(String key) {
        try (Cursor c = getReadableDatabase().query(TB_DATA, new String[]{"DATA_VALUE"}, "DATA_KEY = ?", new String[]{key}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void updateKey(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("DATA_KEY", key);
        values.put("DATA_VALUE", value);
        getWritableDatabase().insertWithOnConflict(TB_DATA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
