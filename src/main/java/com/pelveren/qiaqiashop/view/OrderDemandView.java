/*
 * Shows one demand card: title, status and date, plus a collapsible details section holding text,
 * an image grid, a voice clip and a video entry. The isShowMore flag drives showMore: true shows
 * only the load-more button, false shows the details, and tapping load-more flips it. Voice and
 * video parts appear on expansion only when setVodicData or setVideoPath has stored a non-empty
 * path, so those setters should come before expanding. Image taps open SelectPhotoActivity and
 * video taps open VideoActivity, each with its target under the "data" extra. The hosting screen
 * must forward onPause and onDestroy for them to reach the voice view.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.VideoActivity;
import com.pelveren.qiaqiashop.activity.SelectPhotoActivity;
import com.pelveren.qiaqiashop.adapter.CommendImageAdapter;

import java.util.List;

public class OrderDemandView extends FrameLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener {

    private TextView titleTextView, demandStatue, demandDate, contentTextView;
    private VodicView vodicView;
    private GridView imageGridView;
    private View loadMoreView, videoView, videoLine, videoViewV;
    private LinearLayout buttonContainer;
    private TextView vodicDurationTv;
    private CommendImageAdapter imageAdapter;
    /**
     * Empty until set, which keeps the video and voice parts hidden when the details expand.
     */
    private String vodicPath = "", videoPath = "";
    /**
     * True means collapsed; init applies it through showMore.
     */
    private boolean isShowMore = true;

    public OrderDemandView(Context context) {
        super(context);
        init(context);
    }

    public OrderDemandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDemandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The flag is stored before init so that the first showMore call uses it, e.g. false opens the
     * card already expanded.
     */
    public OrderDemandView(Context context, boolean isShowMore) {
        super(context);
        this.isShowMore = isShowMore;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_wodexuqiu, null);
        addView(view);

        titleTextView = (TextView) findViewById(R.id.order_item_demand_title);
        demandStatue = (TextView) findViewById(R.id.order_item_demand_statue);
        demandDate = (TextView) findViewById(R.id.order_item_demand_scend_date);
        loadMoreView = findViewById(R.id.order_item_demand_load_more);
        loadMoreView.setOnClickListener(this);

        contentTextView = (TextView) findViewById(R.id.order_item_demand_details);

        imageGridView = (GridView) findViewById(R.id.order_item_demand_image_gridview);

        vodicView = (VodicView) findViewById(R.id.order_item_demand_vodic);

        videoView = findViewById(R.id.order_item_demand_video);
        videoViewV = findViewById(R.id.order_item_demand_video_view);
        videoView.setOnClickListener(this);

        videoLine = findViewById(R.id.order_item_demand_video_line);

        buttonContainer = (LinearLayout) findViewById(R.id.order_item_button_container);

        vodicDurationTv = (TextView) findViewById(R.id.order_item_demand_vodic_duration);

        // Runs during init, before any path setter can be called, so a card built expanded shows
        // no voice or video part until showMore(false) runs again.
        showMore(isShowMore);

        imageAdapter = new CommendImageAdapter();
        imageGridView.setAdapter(imageAdapter);

        imageGridView.setOnItemClickListener(this);
    }

    public void showMore(boolean isShowMore) {

        // Collapsing hides every details view; expanding shows the text and grid, and shows voice
        // or video only for non-empty paths, leaving them as they were otherwise.
        if (isShowMore) {
            loadMoreView.setVisibility(VISIBLE);
            contentTextView.setVisibility(GONE);
            imageGridView.setVisibility(GONE);
            contentTextView.setVisibility(GONE);
            imageGridView.setVisibility(GONE);
            vodicView.setVisibility(GONE);
            vodicDurationTv.setVisibility(GONE);
            videoView.setVisibility(GONE);
            videoViewV.setVisibility(GONE);
        } else {
            loadMoreView.setVisibility(GONE);
            contentTextView.setVisibility(VISIBLE);
            imageGridView.setVisibility(VISIBLE);
            contentTextView.setVisibility(VISIBLE);
            imageGridView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(videoPath)) {
                videoView.setVisibility(VISIBLE);
                videoViewV.setVisibility(VISIBLE);
            }

            if (!TextUtils.isEmpty(vodicPath)) {
                vodicView.setVisibility(VISIBLE);
                vodicDurationTv.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_item_demand_load_more:

                // Each tap flips between the two states, so repeated taps reapply whatever paths
                // are currently stored.
                isShowMore = !isShowMore;
                showMore(isShowMore);
                break;
            case R.id.order_item_demand_video:

                // Taps are ignored until setVideoPath gives a non-empty path.
                if (TextUtils.isEmpty(videoPath)) {
                    return;
                }
                Intent videoIntent = new Intent(getContext(), VideoActivity.class);
                videoIntent.putExtra("data", videoPath);
                getContext().startActivity(videoIntent);
                break;
        }
    }

    public void setImageData(List<String> list) {
        if (imageAdapter != null) {
            imageAdapter.setData(list);
        }
    }

    /**
     * Only stores the path; visibility changes at the next showMore(false).
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * A later showMore(false) makes these visible again whenever a voice path is stored.
     */
    public void hideVodicView() {
        if (vodicDurationTv != null && vodicView != null) {
            vodicDurationTv.setVisibility(GONE);
            vodicView.setVisibility(GONE);
        }
    }

    /**
     * Hides only the video entry; videoViewV keeps its state, and a later expansion with a video
     * path shows both again.
     */
    public void hideVideoView() {
        if (videoView != null) {
            videoView.setVisibility(GONE);
        }
    }

    /**
     * The path is stored before the check, so an empty path also replaces any earlier one and
     * keeps the voice part hidden on the next expansion; only non-empty paths reach VodicView.
     */
    public void setVodicData(String path) {
        vodicPath = path;
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getContext(), "语音路径不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        vodicView.setPlayPath(path);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Replaces the duration label with the finished text when playback ends.
        vodicDurationTv.setText("播放结束");
    }

    /**
     * Forwarding these lifecycle calls lets VodicView react to the host screen pausing or being
     * destroyed.
     */
    public void onPause() {
        if (vodicView != null) {
            vodicView.onPause();
        }
    }

    public void onDestroy() {
        if (vodicView != null) {
            vodicView.onDestroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is appended to the fixed host prefix below, so it is expected to be a
        // path on that host, not a full address.
        String url = imageAdapter.getItem(position);
        Intent intent = new Intent(getContext(), SelectPhotoActivity.class);
        intent.putExtra("data", "http://shop.example" + url);
        getContext().startActivity(intent);
    }
}
