package musicplayer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RemoteControlClient;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import musicinfo.TrackInfo;

/**
 * The music card of the control center's main page. Its state, passed to each listener call, is
 * 1 while no player is chosen (clear), 2 once one is (setApplication) and 3 while a player's
 * session reports a track or a playback state.
 */
public class MusicControlView extends FrameLayout implements View.OnClickListener {

    public interface OnControlListener {
        void onPlayerOpen();

        void onIconClick(int state);

        void onTitleClick(int state);

        void onPlayPauseClick(int state);

        void onPreviousClick(int state);

        void onNextClick(int state);
    }

    public View contentView;
    public View playButton;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView artistView;
    private final View previousButton;
    private final View nextButton;
    private OnControlListener listener;
    private int state = 1;

    public MusicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.controlcenter_music_card, this, true);
        contentView = findViewById(R.id.controlcenter_music_content);
        iconView = findViewById(R.id.controlcenter_music_icon);
        titleView = findViewById(R.id.controlcenter_music_title);
        artistView = findViewById(R.id.controlcenter_music_artist);
        previousButton = findViewById(R.id.controlcenter_music_previous);
        playButton = findViewById(R.id.controlcenter__aA);
        nextButton = findViewById(R.id.controlcenter_music_next);
        contentView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clear();
    }

    public void setOnControlListener(OnControlListener listener) {
        this.listener = listener;
    }

    /** No player chosen: the card asks for one. */
    public void clear() {
        state = 1;
        iconView.setImageResource(R.drawable.controlcenter_music_note);
        titleView.setText(R.string.controlcenter_music_choose_player);
        artistView.setText("");
    }

    /** The session went away: no track, not playing. */
    public void reset() {
        titleView.setText("");
        artistView.setText("");
        playButton.setBackgroundResource(R.mipmap.controlcenter__c);
    }

    /** The chosen player, before any of its tracks is known. */
    public void setApplication(ApplicationInfo appInfo) {
        state = 2;
        PackageManager packageManager = getContext().getPackageManager();
        iconView.setImageDrawable(appInfo.loadIcon(packageManager));
        titleView.setText(appInfo.loadLabel(packageManager));
        artistView.setText(R.string.controlcenter_music_not_playing);
    }

    public void setTrackInfo(TrackInfo trackInfo) {
        state = 3;
        if (trackInfo.getCover() != null) {
            iconView.setImageBitmap(trackInfo.getCover());
        }
        titleView.setText(trackInfo.getTitle());
        artistView.setText(trackInfo.getArtist());
    }

    /** A RemoteControlClient play state: the button shows pause while playing, else play. */
    public void setPlaybackState(int playbackState) {
        state = 3;
        playButton.setBackgroundResource(playbackState == RemoteControlClient.PLAYSTATE_PLAYING
                ? R.drawable.controlcenter__s : R.mipmap.controlcenter__c);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == contentView) {
            listener.onPlayerOpen();
        } else if (v == iconView) {
            listener.onIconClick(state);
        } else if (v == titleView) {
            listener.onTitleClick(state);
        } else if (v == playButton) {
            listener.onPlayPauseClick(state);
        } else if (v == previousButton) {
            listener.onPreviousClick(state);
        } else if (v == nextButton) {
            listener.onNextClick(state);
        }
    }
}
