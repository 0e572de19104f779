/*
 * Stores download tasks in the download_task table of downloads.db. Each task is keyed by an id
 * derived from its URL and file path, so the same pair always maps to the same row. insert
 * completes the ShareHelper and builds a DownloadTask, which turns itself into columns. getAll
 * rebuilds tasks from the columns and the JSON in data, and updateStatus and delete address rows
 * by that id. SQLiteOpenHelper opens the database when it is first needed.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranetro.video.downloader.app.MyApplication;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.downloader.DownloadTask;
import app.util.JsonUtils;
import model.ShareHelper;

/** The running downloads, one row per task, kept in SQLite (columns as DownloadTask names them). */
public class DownloadRepository extends SQLiteOpenHelper {
    private static final String TABLE = "download_task";

    public DownloadRepository() {
        super(MyApplication.getInstance(), "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, url TEXT,"
                + " path TEXT, status INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The item carries its file and media type from here on (a .jpg file is an image, anything
     * else a video). Returns the stored task, or null when the row could not be written.
     */
    public DownloadTask insert(String path, ShareHelper item) {
        // The caller's item is changed in place before the task is built, so that object keeps the
        // new path and media type too.
        item.setFilePath(path);
        // For example, "/x/a.jpg" gives type 1 and "/x/a.mp4" gives 0. The check is
        // case-sensitive, so "/x/a.JPG" counts as a video.
        item.setMediaType(path.endsWith(".jpg") ? 1 : 0);
        DownloadTask task = new DownloadTask();
        // FileDownloadUtils.generateId derives the id from the URL and path, so the same URL saved
        // to the same path always gets the same id. A second insert of that pair breaks the
        // primary key, and insert then returns null.
        task.setTaskId(FileDownloadUtils.generateId(item.getUrl(), path));
        task.setName(new File(path).getName());
        task.setUrl(item.getUrl());
        task.setPath(path);
        task.setTask(item);
        long row = getWritableDatabase().insert(TABLE, null, task.toContentValues());
        // SQLiteDatabase.insert returns -1 on failure instead of throwing.
        return row == -1 ? null : task;
    }

    public List<DownloadTask> getAll() {
        List<DownloadTask> tasks = new ArrayList<>();
        // try-with-resources closes the cursor even if a row throws. getColumnIndexOrThrow throws
        // IllegalArgumentException when a column is missing.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                DownloadTask task = new DownloadTask();
                task.setTaskId(c.getInt(c.getColumnIndexOrThrow("id")));
                task.setName(c.getString(c.getColumnIndexOrThrow("name")));
                task.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                task.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                task.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                task.setTask((ShareHelper) JsonUtils.fromJson(c.getString(c.getColumnIndexOrThrow("data")), ShareHelper.class));
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * An id that matches no row updates nothing and raises no error.
     */
    public void updateStatus(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void delete(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
