package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The record settings page's model: the memory-card page's model with the recording rows (the
 * record switch, and the record mode row that posts 118).
 */
public class RecordSettingsModel extends StorageModel {

    public RecordSettingsModel(Context context, String devId, SafeHandler handler) {
        super(context, handler, devId);
    }

    @Override
    public void initFuncs() {
        funcs.add(new SdCardRecordSwitchFunc(mMQTTCamera));
        funcs.add(new RecordModeFunc(118, mMQTTCamera));
    }
}
