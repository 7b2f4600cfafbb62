/*
 * Plays one video, given as a URI string in the "data" extra, in a VideoView with the base top bar
 * hidden. A progress dialog is shown while the video loads, and onPrepared dismisses it and starts
 * playback. Completion or an error shows the play button. Tapping that button starts playback
 * again and hides the button.
 */
package com.pelveren.qiaqiashop.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener, MediaPlayer.OnErrorListener {
    private String path;
    private VideoView videoView;
    private View playView;

    @Override
    protected void setLayout() {
        setStatueTransparent();
        setContentView(R.layout.activity_video_layout);
    }

    @Override
    protected void initView() {
        videoView = (VideoView) findViewById(R.id.video_layout_video);
        View base_top_container = findViewById(R.id.base_top_container);
        playView = findViewById(R.id.video_layout_play);
        base_top_container.setVisibility(View.GONE);
        playView.setOnClickListener(this);

        path = getIntent().getStringExtra("data");
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(path);
                videoView.setVideoURI(uri);
            }
        });
        // This progress dialog is dismissed in onPrepared on success or in onError on failure.
        showProgress("加载视频");
    }

    @Override
    protected void backOnClick(View view) {

    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        dismissProgress();
        // Playback starts automatically as soon as the source is prepared.
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playView != null)
            playView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_layout_play) {
            // The check skips a start call while the video is already playing, so repeated taps do
            // nothing.
            if (videoView!=null&&!videoView.isPlaying()) {
                videoView.start();
                playView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        dismissProgress();
        if (playView != null)
            playView.setVisibility(View.VISIBLE);
        // Returning false does not consume the error, so VideoView goes on with its default error
        // handling.
        return false;
    }
}
