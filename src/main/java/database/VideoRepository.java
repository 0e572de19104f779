/*
 * Keeps finished items in videos.db. url and page_url are copied out as columns for lookup, and
 * the whole ShareHelper is stored as JSON in data. Reads rebuild each item from that JSON and then
 * set its id from the row, so a returned item always carries its row id.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranetro.video.downloader.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;
import model.ShareHelper;

/** The finished media, one row per item, kept in SQLite with the item as JSON. */
public class VideoRepository extends SQLiteOpenHelper {
    private static final String TABLE = "video";

    public VideoRepository() {
        super(MyApplication.getInstance(), "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops ids from being reused after deletes, so an id once given to an item
        // never names a different one later.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
                + " page_url TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the item with its new row id, or null when the row could not be written. */
    public ShareHelper insert(ShareHelper item) {
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("page_url", item.getPageUrl());
        // The JSON is written before setId, so it holds whatever id the item had on entry. query
        // overwrites that id with the row's own.
        values.put("data", JsonUtils.toJson(item));
        long row = getWritableDatabase().insert(TABLE, null, values);
        if (row == -1) {
            return null;
        }
        // SQLite returns the new row id as a long, and it is narrowed to int for the item.
        item.setId((int) row);
        return item;
    }

    public List<ShareHelper> getAll() {
        return query(null, null);
    }

    /** The item stored for a link: its download address or the link the user gave for it. */
    public ShareHelper findByUrl(String url) {
        // The same value is bound to both placeholders, so a match in either column counts. With
        // several matches, the first row the cursor returns is used, and with no ORDER BY that
        // order is up to SQLite.
        List<ShareHelper> items = query("url = ? OR page_url = ?", new String[]{url, url});
        return items.isEmpty() ? null : items.get(0);
    }

    public void delete(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A null selection and null args return every row.
     */
    private List<ShareHelper> query(String selection, String[] args) {
        List<ShareHelper> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                ShareHelper item = (ShareHelper) JsonUtils.fromJson(c.getString(c.getColumnIndexOrThrow("data")), ShareHelper.class);
                item.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                items.add(item);
            }
        }
        return items;
    }
}
