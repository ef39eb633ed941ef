/*
 * Takes the Channel passed under EXTRA_CHANNEL, starts its 480p stream at once and routes button
 * taps through onClick. The buttons switch between the 480p and 720p URLs, flip a favourite flag
 * or share the channel. Favourites sit in the SharedPreferences file named by
 * R.string.pref_favorite, one boolean per channel name, so channels sharing a name share a flag.
 * channel and favorites must be set before showFavorite and play, which both read them.
 */
package com.dalvovio.freethaitv.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.dalvovio.freethaitv.R;
import com.dalvovio.freethaitv.core.MoohyongActivity;
import com.dalvovio.freethaitv.models.ApiRespMobileInfo;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Plays a channel's stream; its views are bound by VideoPlayerActivity_ViewBinding.
 */
public class VideoPlayerActivity extends MoohyongActivity {
    public static final String EXTRA_CHANNEL = "channel";

    LinearLayout categoryMenu;
    VideoView videoView;
    WebView webviewSponsor;
    AdView adView;
    NavigationView navView;
    DrawerLayout drawerLayout;
    Button btnVideo480p;
    Button btnVideo720p;
    MediaRouteButton mediaRouteButton;
    Button btnFavorite;

    private ApiRespMobileInfo.Channel channel;
    private SharedPreferences favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        // Precondition: the starting intent carries a Channel under EXTRA_CHANNEL, because every
        // later step reads channel.
        channel = (ApiRespMobileInfo.Channel) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        favorites = getSharedPreferences(getString(R.string.pref_favorite), Context.MODE_PRIVATE);
        setTitle(channel.getName());
        showFavorite();
        play(channel.getUrl480p());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_480p:
                play(channel.getUrl480p());
                break;
            case R.id.btn_video_720p:
                play(channel.getUrl720p());
                break;
            case R.id.btn_favorite:
                // An absent key counts as false, so the first tap on Ch7 stores true and
                // showFavorite then switches the label to favorite_remove. commit writes
                // synchronously, so a new player sees the value at once.
                favorites.edit().putBoolean(channel.getName(), !favorites.getBoolean(channel.getName(), false)).commit();
                showFavorite();
                break;
            case R.id.btn_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Only the 480p URL is shared, for example "Ch7 7-480".
                share.putExtra(Intent.EXTRA_TEXT, channel.getName() + " " + channel.getUrl480p());
                startActivity(Intent.createChooser(share, getString(R.string.share)));
                break;
        }
    }

    private void play(String url) {
        // setVideoPath returns the view itself, which lets getPlayer().start() chain on the path
        // just set.
        videoView.setVideoPath(url).getPlayer().start();
    }

    private void showFavorite() {
        btnFavorite.setText(favorites.getBoolean(channel.getName(), false) ? R.string.favorite_remove : R.string.favorite_add);
    }
}
