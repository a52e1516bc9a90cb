/*
 * Watches the music stream volume for an Activity and shows a VolumeDialog hint when the volume is
 * muted or loud. The constructor caches the AudioManager and the stream's maximum volume, sends
 * the hardware volume keys to the music stream and creates the dialog, so it must run before
 * either show method. The inner MediaButtonReceiver only logs which media key arrived.
 */
package com.yy.knowledge.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import com.yy.knowledge.view.dialog.VolumeDialog;

public class VolumeChangeUtil {

    /**
     * Non-static inner class, so an instance needs an enclosing VolumeChangeUtil. It changes no
     * playback state.
     */
    public class MediaButtonReceiver extends BroadcastReceiver {
        private String tag;

        @Override
        public void onReceive(Context context, Intent intent) {
            String Action = intent.getAction();
            KeyEvent KEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            Log.i(tag, "Action ---->" + Action + "  KeyEvent----->" + KEvent.toString());

            if (Intent.ACTION_MEDIA_BUTTON.equals(Action)) {
                int keyCode = KEvent.getKeyCode();
                int keyAction = KEvent.getAction();
                long downtime = KEvent.getEventTime();

                StringBuilder msg = new StringBuilder();
                // The key codes are distinct, so at most one name is appended, and other keys log
                // an empty message.
                if (KeyEvent.KEYCODE_MEDIA_NEXT == keyCode) {

                    msg.append("KEYCODE_MEDIA_NEXT");
                }
                if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode) {

                    msg.append("KEYCODE_MEDIA_PLAY_PAUSE");

                }
                if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {

                    msg.append("KEYCODE_HEADSETHOOK");

                }
                if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == keyCode) {

                    msg.append("KEYCODE_MEDIA_PREVIOUS");

                }
                if (KeyEvent.KEYCODE_MEDIA_STOP == keyCode) {

                    msg.append("KEYCODE_MEDIA_STOP");

                }
                Log.i(tag, msg.toString());
            }
        }
    }

    private Context                 context;
    private AudioManager            audioManager;
    private int                     maxVolume;
    private VolumeDialog            volumeDialog;

    /**
     * context must be an Activity, since it is cast to one below.
     */
    public VolumeChangeUtil(Context context) {
        this.context = context;

        audioManager = (AudioManager) this.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        ((Activity) this.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);

        volumeDialog = new VolumeDialog(this.context);
    }

    public boolean showMutedHint() {
        // The isShowing check keeps a visible dialog from being shown again or switched between
        // its muted and loud modes.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 &&
                !volumeDialog.isShowing()) {
            volumeDialog.setMuted(true);
            volumeDialog.show();
            return true;
        }
        return false;
    }

    public boolean showHighVolumeHint() {
        // The threshold is 80% of the maximum: with a maximum of 15, volumes of 12 and up show the
        // loud hint.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= maxVolume * 0.8 &&
                !volumeDialog.isShowing()) {
            volumeDialog.setMuted(false);
            volumeDialog.show();
            return true;
        }
        return false;
    }

}
