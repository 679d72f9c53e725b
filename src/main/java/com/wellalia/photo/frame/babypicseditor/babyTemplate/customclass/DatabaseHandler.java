/*
 * Stores templates in SQLite across three tables: TEMPLATES, plus COMPONENT_INFO and TEXT_INFO
 * rows that point back to a template through TEMPLATE_ID. To save a template, insert its TEMPLATES
 * row first, which writes the new id into the TemplateInfo, then insert its component and text
 * rows with that id. The read methods return lists in insertion order, by autoincrement id, and an
 * empty list when nothing matches. All access goes through the one instance that getDbHandler
 * returns.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * One shared instance; every method holds its lock, so close() never cuts off a running insert
 * and the next call simply reopens the database.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "TemplatesDB";
    private static final int DATABASE_VERSION = 1;
    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    private static DatabaseHandler dbHandler;

    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHandler getDbHandler(Context context) {
        if (dbHandler == null) {
            // The application context lives as long as the process, so the shared instance does
            // not keep an Activity alive.
            dbHandler = new DatabaseHandler(context.getApplicationContext());
        }
        return dbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL("CREATE TABLE TEMPLATES (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT, THUMB_URI TEXT, FRAME_URI TEXT, TYPE TEXT)");
        // ORDER is an SQL keyword, so draw order is kept in the ORDER_ columns.
        db.execSQL("CREATE TABLE COMPONENT_INFO (COMP_ID INTEGER PRIMARY KEY AUTOINCREMENT, TEMPLATE_ID INTEGER, POS_X REAL, POS_Y REAL, WIDTH INTEGER, HEIGHT INTEGER, ROTATION REAL, Y_ROTATION REAL, RES_ID TEXT, TYPE TEXT, ORDER_ INTEGER, STC_COLOR INTEGER, STC_OPACITY INTEGER)");
        db.execSQL("CREATE TABLE TEXT_INFO (TEXT_ID INTEGER PRIMARY KEY AUTOINCREMENT, TEMPLATE_ID INTEGER, TEXT TEXT, FONT_NAME TEXT, TEXT_COLOR INTEGER, TEXT_ALPHA INTEGER, SHADOW_COLOR INTEGER, SHADOW_PROG INTEGER, BG_DRAWABLE TEXT, BG_COLOR INTEGER, BG_ALPHA INTEGER, POS_X REAL, POS_Y REAL, WIDTH INTEGER, HEIGHT INTEGER, ROTATION REAL, TYPE TEXT, ORDER_ INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    public synchronized long insertTemplateRow(TemplateInfo info) {
        ContentValues values = new ContentValues();
        values.put("THUMB_URI", info.THUMB_URI);
        values.put("FRAME_URI", info.FRAME_URI);
        values.put("TYPE", info.TYPE);
        // insert returns -1 on failure, and that value is then written into TEMPLATE_ID as well.
        long id = getWritableDatabase().insert("TEMPLATES", null, values);
        // Writes the id back so the caller can stamp it on this template's component and text
        // rows.
        info.TEMPLATE_ID = (int) id;
        return id;
    }

    public synchronized long insertComponentInfoRow(ComponentInfo info) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", info.TEMPLATE_ID);
        values.put("POS_X", info.POS_X);
        values.put("POS_Y", info.POS_Y);
        values.put("WIDTH", info.WIDTH);
        values.put("HEIGHT", info.HEIGHT);
        values.put("ROTATION", info.ROTATION);
        values.put("Y_ROTATION", info.Y_ROTATION);
        values.put("RES_ID", info.RES_ID);
        values.put("TYPE", info.TYPE);
        values.put("ORDER_", info.ORDER);
        values.put("STC_COLOR", info.STC_COLOR);
        values.put("STC_OPACITY", info.STC_OPACITY);
        // Returns the new COMP_ID, or -1 on failure; the info's own COMP_ID is left unchanged.
        return getWritableDatabase().insert("COMPONENT_INFO", null, values);
    }

    public synchronized long insertTextRow(TextInfo info) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", info.TEMPLATE_ID);
        values.put("TEXT", info.TEXT);
        values.put("FONT_NAME", info.FONT_NAME);
        values.put("TEXT_COLOR", info.TEXT_COLOR);
        values.put("TEXT_ALPHA", info.TEXT_ALPHA);
        values.put("SHADOW_COLOR", info.SHADOW_COLOR);
        values.put("SHADOW_PROG", info.SHADOW_PROG);
        values.put("BG_DRAWABLE", info.BG_DRAWABLE);
        values.put("BG_COLOR", info.BG_COLOR);
        values.put("BG_ALPHA", info.BG_ALPHA);
        values.put("POS_X", info.POS_X);
        values.put("POS_Y", info.POS_Y);
        values.put("WIDTH", info.WIDTH);
        values.put("HEIGHT", info.HEIGHT);
        values.put("ROTATION", info.ROTATION);
        values.put("TYPE", info.TYPE);
        values.put("ORDER_", info.ORDER);
        // TEXT_SIZE is not among the stored values, so it is not kept with the row.
        return getWritableDatabase().insert("TEXT_INFO", null, values);
    }

    public synchronized ArrayList<TemplateInfo> getTemplateList(String type) {
        ArrayList<TemplateInfo> list = new ArrayList<>();
        // The type is bound as a parameter. The try-with-resources closes the cursor even if
        // building an entry throws.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TEMPLATE_ID, THUMB_URI, FRAME_URI, TYPE FROM TEMPLATES WHERE TYPE = ? ORDER BY TEMPLATE_ID", new String[]{type})) {
            while (c.moveToNext()) {
                // Columns 1–3 feed the constructor. Column 0, the id, is set afterwards because
                // the constructor has no parameter for it.
                TemplateInfo info = new TemplateInfo(c.getString(1), c.getString(2), c.getString(3));
                info.TEMPLATE_ID = c.getInt(0);
                list.add(info);
            }
        }
        return list;
    }

    public synchronized ArrayList<ComponentInfo> getComponentInfoList(int templateId, String type) {
        ArrayList<ComponentInfo> list = new ArrayList<>();
        // Both filters must match, so a template's components are split by TYPE. COMP_ID is
        // selected last, at index 12, and set after construction.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TEMPLATE_ID, POS_X, POS_Y, WIDTH, HEIGHT, ROTATION, Y_ROTATION, RES_ID, TYPE, ORDER_, STC_COLOR, STC_OPACITY, COMP_ID FROM COMPONENT_INFO WHERE TEMPLATE_ID = ? AND TYPE = ? ORDER BY COMP_ID",
                new String[]{String.valueOf(templateId), type})) {
            while (c.moveToNext()) {
                // Indices 0–11 match ComponentInfo's constructor parameters in order.
                ComponentInfo info = new ComponentInfo(c.getInt(0), c.getFloat(1), c.getFloat(2), c.getInt(3), c.getInt(4), c.getFloat(5),
                        c.getFloat(6), c.getString(7), c.getString(8), c.getInt(9), c.getInt(10), c.getInt(11));
                info.COMP_ID = c.getInt(12);
                list.add(info);
            }
        }
        return list;
    }

    public synchronized ArrayList<TextInfo> getTextInfoList(int templateId) {
        ArrayList<TextInfo> list = new ArrayList<>();
        // Columns are selected in the exact order of TextInfo's constructor parameters, so indices
        // 0–16 pass straight through. Keep the two in step when adding a column.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT TEMPLATE_ID, TEXT, FONT_NAME, TEXT_COLOR, TEXT_ALPHA, SHADOW_COLOR, SHADOW_PROG, BG_DRAWABLE, BG_COLOR, BG_ALPHA, POS_X, POS_Y, WIDTH, HEIGHT, ROTATION, TYPE, ORDER_ FROM TEXT_INFO WHERE TEMPLATE_ID = ? ORDER BY TEXT_ID",
                new String[]{String.valueOf(templateId)})) {
            while (c.moveToNext()) {
                list.add(new TextInfo(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6),
                        c.getString(7), c.getInt(8), c.getInt(9), c.getFloat(10), c.getFloat(11), c.getInt(12), c.getInt(13),
                        c.getFloat(14), c.getString(15), c.getInt(16)));
            }
        }
        return list;
    }
}
