/*
 * A singleton that controls media playback by sending synthetic key presses through an
 * AudioManager. Callers first get the manager from an activity with getAudioManager and then pass
 * it to the play, pause, next or previous method. Each of those methods does nothing when the
 * manager is null and otherwise sends its own key code through sendKeyPress. isMusicActive
 * likewise reports false for a null manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

public enum AudioKeyController {
    INSTANCE;

    /**
     * Dispatches an ACTION_DOWN event and then an ACTION_UP event with the same code, so the pair
     * forms one complete press.
     */
    public final void sendKeyPress(AudioManager audioManager, int keyCode) {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        audioManager.dispatchMediaKeyEvent(downEvent);
        audioManager.dispatchMediaKeyEvent(upEvent);
    }

    @Nullable
    public AudioManager getAudioManager(Activity activity) {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isMusicActive(AudioManager audioManager) {
        if (audioManager == null) {
            return false;
        }
        return audioManager.isMusicActive();
    }

    public void nextMusic(AudioManager audioManager) {
        if (audioManager == null) {
            return;
        }
        sendKeyPress(audioManager, 87);
    }

    public void pauseMusic(AudioManager audioManager) {
        if (audioManager == null) {
            return;
        }
        sendKeyPress(audioManager, 127);
    }

    public void playMusic(AudioManager audioManager) {
        if (audioManager == null) {
            return;
        }
        sendKeyPress(audioManager, 126);
    }

    public void previousMusic(AudioManager audioManager) {
        if (audioManager == null) {
            return;
        }
        sendKeyPress(audioManager, 88);
    }
}
