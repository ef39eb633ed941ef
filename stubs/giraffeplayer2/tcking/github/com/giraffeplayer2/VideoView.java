package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for GiraffePlayer2's VideoView (served by no registry here), with only the members that
 * VideoPlayerActivity calls: the playing is handed on to android.widget.VideoView.
 */
public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player);
    }

    public VideoView setVideoPath(String path) {
        player.setVideoPath(path);
        return this;
    }

    /**
     * Returns android.widget.VideoView here, whereas GiraffePlayer2's getPlayer returns its
     * GiraffePlayer.
     */
    public android.widget.VideoView getPlayer() {
        return player;
    }
}
