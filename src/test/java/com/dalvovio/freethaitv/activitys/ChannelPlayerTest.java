/*
 * Seeds the cached mobile JSON with two channels, taps the second in MainActivity and keeps the
 * intent it starts; each test then opens VideoPlayerActivity from that intent. Ch3 carries no
 * URLs, so only Ch7 is ever played. What plays is read back through Robolectric's shadow of the
 * android.widget.VideoView that getPlayer returns.
 */
package com.dalvovio.freethaitv.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvovio.freethaitv.R;
import com.dalvovio.freethaitv.models.ApiRespMobileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelPlayerTest {
    private Intent channelIntent;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.pref_api_resource), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.api_mobile_json_key),
                        "{\"channels\":[{\"name\":\"Ch3\"},{\"name\":\"Ch7\",\"url480p\":\"7-480\",\"url720p\":\"7-720\"}]}")
                .commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two rows show that the JSON parsed and both channels reached the adapter.
        assertEquals(2, main.listChannel.getCount());
        // Position 1 is Ch7; the null view is fine because onChannelClick reads only the position.
        main.listChannel.performItemClick(null, 1, 1);
        channelIntent = shadowOf(main).getNextStartedActivity();
    }

    private VideoPlayerActivity openPlayer() {
        return Robolectric.buildActivity(VideoPlayerActivity.class, channelIntent).setup().get();
    }

    private void click(VideoPlayerActivity player, int id) {
        player.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String playing(VideoPlayerActivity player) {
        return shadowOf(player.videoView.getPlayer()).getVideoPath();
    }

    @Test
    public void tappedChannelOpensInThePlayer() {
        assertEquals(VideoPlayerActivity.class.getName(), channelIntent.getComponent().getClassName());
        assertEquals("Ch7", ((ApiRespMobileInfo.Channel) channelIntent.getSerializableExtra(VideoPlayerActivity.EXTRA_CHANNEL)).getName());
    }

    @Test
    public void playsThe480pStreamAndSwitches() {
        VideoPlayerActivity player = openPlayer();
        // onCreate has already started the 480p URL, and each button then swaps the path.
        assertEquals("7-480", playing(player));
        click(player, R.id.btn_video_720p);
        assertEquals("7-720", playing(player));
        click(player, R.id.btn_video_480p);
        assertEquals("7-480", playing(player));
    }

    @Test
    public void favouriteIsKeptAndShown() {
        VideoPlayerActivity player = openPlayer();
        assertEquals(player.getString(R.string.favorite_add), player.btnFavorite.getText().toString());
        click(player, R.id.btn_favorite);
        assertEquals(player.getString(R.string.favorite_remove), player.btnFavorite.getText().toString());
        // A fresh player reads the flag back from SharedPreferences, so this checks the stored
        // value and not just the label.
        player = openPlayer();
        assertEquals(player.getString(R.string.favorite_remove), player.btnFavorite.getText().toString());
        click(player, R.id.btn_favorite);
        assertEquals(player.getString(R.string.favorite_add), player.btnFavorite.getText().toString());
    }

    @Test
    public void shareSendsNameAndStream() {
        VideoPlayerActivity player = openPlayer();
        click(player, R.id.btn_share);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the ACTION_SEND intent under EXTRA_INTENT; its text is the name, a
        // space and the 480p URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ch7 7-480", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
