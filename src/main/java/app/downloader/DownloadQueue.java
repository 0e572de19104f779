/*
 * Singleton over VideoRepository that serves the stored videos, with a per-item checked state set
 * from check boxes. addTask writes only to the store, so a new item shows in the list after
 * reload. removeCompleted deletes every checked item from both the store and the in-memory list.
 */
package app.downloader;

import android.widget.CheckBox;

import java.util.Iterator;
import java.util.List;

import database.VideoRepository;
import model.ShareHelper;

/**
 * Holds the stored videos and their checked state.
 */
public class DownloadQueue {
    private VideoRepository store;
    private List tasks;

    public static DownloadQueue getInstance() {
        return DownloadQueueHolder.INSTANCE;
    }

    private DownloadQueue() {
        store = new VideoRepository();
        tasks = store.getAll();
    }

    public ShareHelper addTask(ShareHelper task) {
        if (task == null) {
            return null;
        }
        return store.insert(task);
    }

    /**
     * Copies the box's current state into the item at that list position.
     */
    public void setTaskChecked(int pos, CheckBox checked) {
        ShareHelper task = (ShareHelper) tasks.get(pos);
        task.setChecked(checked.isChecked());
        tasks.set(pos, task);
    }

    public void removeTask(int id) {
        store.delete(id);
    }

    public void onTaskRemoved(int id, Object object) {
        removeTask(id);
    }

    /**
     * Removing through the iterator drops items while the list is being walked, without an
     * exception; each store row goes first, then the list entry.
     */
    public void removeCompleted() {
        Iterator iterator = tasks.iterator();
        while (iterator. hasNext()) {
            ShareHelper task  = (ShareHelper) iterator.next();
            if(task.isChecked()){
                onTaskRemoved(task.getId(), task);
                iterator.remove();
            }
        }
    }

    public ShareHelper getTask(int index) {
        return (ShareHelper) tasks.get(index);
    }

    public int reload() {
        tasks = store.getAll();
        return tasks.size();
    }

    public int getCount() {
        return tasks.size();
    }

    /**
     * Looks the URL up in the store, not in the in-memory list.
     */
    public ShareHelper findTask(String url) {
        return store.findByUrl(url);
    }


    private static abstract class DownloadQueueHolder {
        private final static DownloadQueue INSTANCE = new DownloadQueue();
    }

}
