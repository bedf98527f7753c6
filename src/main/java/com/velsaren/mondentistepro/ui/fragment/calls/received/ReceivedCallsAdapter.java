/*
 * Shows call records as rows with caller number, date and duration, and plays each record's audio
 * in place through one shared MediaPlayer. Tapping a row's play button sets playingPosition and
 * playingHolder, builds a new player and prepares it asynchronously. The prepared callback starts
 * playback, and a Handler loop on this adapter then moves the seek bar every 100 ms.
 * releaseMediaPlayer returns to idle on completion, on error and from stopPlayer. Because views
 * are recycled, binding and recycling decide whether a holder shows the live player state or the
 * idle one.
 */
package com.velsaren.mondentistepro.ui.fragment.calls.received;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.Detail;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReceivedCallsAdapter extends RecyclerView.Adapter<ReceivedCallsAdapter.ReceivedCallsViewHolder> implements Handler.Callback {

    /**
     * What code of the seek bar tick message; handleMessage acts only on this value.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;

    /**
     * Single player shared by all rows; null while nothing is loaded and after release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holder currently showing the playing row, or null once that row's view has been recycled.
     */
    private ReceivedCallsViewHolder playingHolder;
    private List<Detail> details;
    private Context mContext;
    /**
     * Adapter position of the row whose audio is loaded; -1 means none and matches no real
     * position.
     */
    private int playingPosition = -1;

    /**
     * Built with this adapter as its callback, so its messages arrive in handleMessage on the
     * thread that created the adapter.
     */
    private Handler uiUpdateHandler;

    private final SimpleDateFormat mSimpleDateFormat;

    public ReceivedCallsAdapter(List<Detail> details, Context context) {
        this.details = details;
        this.mContext = context;
        this.uiUpdateHandler = new Handler(this);
        // Row date pattern: day-month-year then 24-hour time; Locale.US keeps the digits the same
        // whatever the device language.
        mSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
    }

    @NonNull
    @Override
    public ReceivedCallsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.num_item, parent, false);
        return new ReceivedCallsViewHolder(view);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull ReceivedCallsViewHolder holder, int position) {
        Detail detail = details.get(position);

        String num = "+" + detail.getSrc();

        holder.num.setText(num);
        holder.date.setText(ClassUtils.getDateFormatted(detail.getCalldate(), mSimpleDateFormat));
        // The duration is whole seconds as text, so "95" shows as "01:35". Text that is not a number
        // throws NumberFormatException.
        holder.tvTotalTime.setText(DateUtils.formatElapsedTime(Long.parseLong(detail.getDuration())));

        // A rebound holder may land on the playing position; it then becomes playingHolder so live
        // progress moves to the new view, otherwise it is reset to idle.
        if (position == playingPosition) {
            playingHolder = holder;
            updatePlayingView();
        } else {
            updateNonPlayingView(holder);
        }
        // Listeners are set on every bind so they capture this row's detail, not one from an
        // earlier binding of the same view.
        holder.call.setOnClickListener(view -> makeCall(detail));

        holder.btnShareAudio.setOnClickListener(view -> ClassUtils.share(mContext, detail.getAudioUrl()));
    }

    /**
     * @description method to make call.
     */

    private void makeCall(Detail detail) {

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call
        // itself.
        String phoneNumber = "tel:" + detail.getSrc();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse(phoneNumber));
        // mContext is the application context, which starts activities only in a new task.
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(dialIntent);
    }

    @Override
    public int getItemCount() {
            return details.size();
    }

    @Override
    public void onViewRecycled(@NonNull ReceivedCallsViewHolder holder) {
        super.onViewRecycled(holder);

        // When the playing row scrolls away its views are reset and the holder dropped, which
        // stops the tick loop; playback goes on and onBindViewHolder reattaches if the position
        // returns.
        if (playingPosition == holder.getAdapterPosition()) {
            updateNonPlayingView(playingHolder);
            playingHolder = null;
        }
    }

    private void updateNonPlayingView(ReceivedCallsViewHolder holder) {
        // Only the playing holder drives the tick loop, so messages are removed only for it.
        if (holder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        holder.sbProgress.setEnabled(false);
        holder.sbProgress.setProgress(0);
        holder.tvRunTime.setText("00:00");
        holder.ivPlayPause.setImageResource(R.drawable.play_button);
        holder.loading(false);
    }

    private void updatePlayingView() {
        if (playingHolder != null && mediaPlayer != null) {
            // The bar range is in milliseconds to match getCurrentPosition and seekTo, while the
            // labels divide by 1000 for seconds.
            playingHolder.sbProgress.setMax(mediaPlayer.getDuration());
            playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
            // Replaces the record's duration with the player's own length; 95000 ms shows as
            // 01:35.
            playingHolder.tvTotalTime.setText(DateUtils.formatElapsedTime(mediaPlayer.getDuration() / 1000));
            playingHolder.sbProgress.setEnabled(true);
            playingHolder.loading(false);
            if (mediaPlayer.isPlaying()) {
                // Schedules the first tick; handleMessage reschedules itself until removeMessages
                // cancels it.
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                playingHolder.ivPlayPause.setImageResource(R.drawable.pause_button);
            } else {
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                playingHolder.ivPlayPause.setImageResource(R.drawable.play_button);
            }
        }
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR: {
                // Each tick moves the bar and the elapsed-time label, then queues the next tick
                // 100 ms later.
                playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                playingHolder.tvRunTime.setText(DateUtils.formatElapsedTime(mediaPlayer.getCurrentPosition() / 1000));
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
            }
        }
        return false;
    }

    private void startMediaPlayer(String url) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        );

        // prepareAsync returns at once; playback and the switch from spinner to pause button
        // happen only here, once the stream is ready.
        mediaPlayer.setOnPreparedListener(player -> {
            mediaPlayer.start();
            updatePlayingView();
        });

        // An error resets the playing row to idle and frees the player.
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            releaseMediaPlayer();
            return false;
        });

        mediaPlayer.setOnCompletionListener(player -> {
            releaseMediaPlayer();
        });

        // A bad source fails here; the player is freed and prepareAsync is skipped.
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            releaseMediaPlayer();
            e.printStackTrace();
            return;
        }
        mediaPlayer.prepareAsync();
    }

    /**
     * Shared teardown: resets the playing row's views, frees the player and clears playingPosition
     * so the next tap loads a new track.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    /**
     * Row holder that also handles its own play button and seek bar; the generated binding fills
     * the views during construction.
     */
    class ReceivedCallsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

        @BindView(R.id.numero)
        TextView num;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.call)
        ImageView call;
        @BindView(R.id.sbProgress)
        SeekBar sbProgress;
        @BindView(R.id.ivPlayPause)
        ImageView ivPlayPause;
        @BindView(R.id.total_time)
        TextView tvTotalTime;
        @BindView(R.id.run_time)
        TextView tvRunTime;
        @BindView(R.id.ivProgressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.share_audio)
        ImageView btnShareAudio;

        ReceivedCallsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            sbProgress.setOnSeekBarChangeListener(this);
            ivPlayPause.setOnClickListener(this);
        }

        /**
         * Swaps the play button for a spinner while a track prepares; INVISIBLE keeps both views'
         * space in the layout.
         */
        private void loading(boolean loading) {
            if (loading) {
                mProgressBar.setVisibility(View.VISIBLE);
                ivPlayPause.setVisibility(View.INVISIBLE);
            } else {
                mProgressBar.setVisibility(View.INVISIBLE);
                ivPlayPause.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that already owns the player toggles pause and resume without
            // reloading.
            if (getAdapterPosition() == playingPosition) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                // Sets the icon and stops or restarts the tick loop to match.
                updatePlayingView();
            } else {
                // For another row the old player is released and the old row reset before this row
                // becomes the playing one and loads its own audio.
                playingPosition = getAdapterPosition();
                if (mediaPlayer != null) {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    mediaPlayer.release();
                }
                playingHolder = this;
                playingHolder.loading(true);
                String url = details.get(playingPosition).getAudioUrl();
                startMediaPlayer(url);
            }

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the tick loop's setProgress arrives with fromUser false, so it
            // does not feed back into the player.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
