package unnamed;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

/** Builds the messages that models and presenters send their handlers. */
public final class MessageFactory {
    /** Only the what. */
    public static Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    /** The payload goes in obj. */
    public static Message getMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    /** The number goes in arg1. */
    public static Message getMessage(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        return message;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        Message message = getMessage(what, obj);
        message.arg1 = arg1;
        return message;
    }

    /** A failed call: obj is a Result holding the error code and text. */
    public static Message getCallFailMessage(int what, String errorCode, String error) {
        return getMessage(what, new Result<>(errorCode, error));
    }

    private MessageFactory() {
    }
}
