/*
 * The MediaPlayer is created and prepared synchronously on the first tap and kept while paused, so
 * a later tap resumes where it stopped; after playback completes, a tap starts the same player
 * again from the beginning. setPlayPath and onDestroy release it and set player to null, so the
 * next tap opens the current path afresh. Every path back to idle resets the label to the play
 * text.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.utils.Logg;

/**
 * Plays the voice file given by setPlayPath: a tap starts it, a second tap pauses it. The host
 * passes on its onPause and onDestroy so playback stops with the screen.
 */
public class VoiceButton extends AppCompatTextView implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer player;
    private String playPath;

    public VoiceButton(Context context) {
        super(context);
        init();
    }

    public VoiceButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(R.string.yuyin_bofang);
        setOnClickListener(this);
    }

    public void setPlayPath(String playPath) {
        // Releasing first keeps a player opened on the old path from being resumed after the path
        // changes.
        onDestroy();
        this.playPath = playPath;
    }

    @Override
    public void onClick(View v) {
        if (player != null && player.isPlaying()) {
            onPause();
            return;
        }
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            try {
                player.setDataSource(playPath);
                player.prepare();
            } catch (Exception e) {
                Logg.i("语音播放失败:" + e.getMessage());
                // Releases the half-opened player so the next tap retries from scratch instead of
                // starting an unprepared one.
                onDestroy();
                return;
            }
        }
        player.start();
        setText(R.string.yuyin_zanting);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setText(R.string.yuyin_bofang);
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        setText(R.string.yuyin_bofang);
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        setText(R.string.yuyin_bofang);
    }
}
