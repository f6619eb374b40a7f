/*
 * Process-wide cache of notes keyed by id. It is loaded lazily from one preference key that holds
 * the notes as a JSON array. getNote and saveNote load the map on first use. saveNote changes the
 * map and then queues an asynchronous write of all values. clear only drops the in-memory map, so
 * the next read reloads whatever is stored in preferences.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.advertisement.api.bean.DialogTimesNoteBean;
import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DialogTimesNoteCache {
    /**
     * Created on first getInstance call, under the class lock.
     */
    public static DialogTimesNoteCache instance;
    /**
     * Null means not loaded yet. After loading it is a ConcurrentHashMap.
     */
    public Map<String, DialogTimesNoteBean> dialogTimesNotes;

    public static DialogTimesNoteCache getInstance() {
        synchronized (DialogTimesNoteCache.class) {
            if (instance == null) {
                instance = new DialogTimesNoteCache();
            }

            return instance;
        }
    }

    /**
     * Writes the same JSON as persistAsync, but on the calling thread.
     */
    private void saveToPreferences() {
        PreferencesUtil.set("All_adv_show_time_note", JSON.toJSONString(dialogTimesNotes.values()));
    }

    public void clear() {
        if (null != dialogTimesNotes) {
            dialogTimesNotes.clear();
            // Nulling the map forces the next getNote or saveNote to reload from preferences.
            // Stored notes therefore come back after clear.
            dialogTimesNotes = null;
        }
    }

    public DialogTimesNoteBean getNote(String topicId) {
        if (null == dialogTimesNotes) {
            loadFromPreferences();
        }
        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append("dialogInfoList Local data: ").append(dialogTimesNotes);
        if (null != dialogTimesNotes) {
            if (dialogTimesNotes.get(topicId) != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("dialogInfoList Local data: ")
                        .append(dialogTimesNotes.get(topicId).toString());
            }
            // Returns null for an id with no stored note.
            return dialogTimesNotes.get(topicId);
        } else {
            return null;
        }
    }

    public void loadFromPreferences() {
        // Once the map exists, this call does nothing, so later preference changes are not
        // re-read.
        if (null == dialogTimesNotes) {
            dialogTimesNotes = new ConcurrentHashMap();
            String storedNotes = PreferencesUtil.getString("All_adv_show_time_note", "");
            StringBuilder mLocalStringBuilder = new StringBuilder();
            mLocalStringBuilder.append("dialogInfoList Local data: ").append(storedNotes);
            if (!TextUtils.isEmpty(storedNotes)) {
                List<DialogTimesNoteBean> jsonArray = JSON.parseArray(storedNotes, DialogTimesNoteBean.class);
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    for (DialogTimesNoteBean dialogTimesNoteBean : jsonArray) {
                        // Entries that are null or have an empty id are skipped. If two entries
                        // share an id, the later one replaces the earlier.
                        if (dialogTimesNoteBean != null && !TextUtils.isEmpty(dialogTimesNoteBean.getId())) {
                            dialogTimesNotes.put(String.valueOf(dialogTimesNoteBean.getId()), dialogTimesNoteBean);
                        }
                    }
                }
            }
        }
    }

    public void saveNote(DialogTimesNoteBean dialogTimesNoteBean) {
        if (null == dialogTimesNotes) {
            loadFromPreferences();
        }
        // A null note is ignored and nothing is persisted.
        if (dialogTimesNoteBean != null) {
            // A note with an existing id replaces the earlier one.
            dialogTimesNotes.put(dialogTimesNoteBean.getId(), dialogTimesNoteBean);
            persistAsync();
        }
    }

    /**
     * The write runs on AsyncTask's background executor, so preferences can briefly lag the map.
     * The map is serialized when the task is queued; only the write runs later.
     */
    public final void persistAsync() {
        if (null != dialogTimesNotes) {
            String json = JSON.toJSONString(dialogTimesNotes.values());
            AsyncTask.execute(() -> PreferencesUtil.set("All_adv_show_time_note", json));
        }
    }
}
