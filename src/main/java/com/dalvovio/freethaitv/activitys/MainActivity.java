/*
 * Turns the cached JSON back into ApiRespMobileInfo with Gson and feeds the channel list to an
 * ArrayAdapter, which labels each row by toString, and so by channel name. A tap starts
 * VideoPlayerActivity with the tapped Channel object as a Serializable extra. ButterKnife.bind has
 * to follow setContentView, since it finds the list and wires the click handler in the inflated
 * layout.
 */
package com.dalvovio.freethaitv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.dalvovio.freethaitv.R;
import com.dalvovio.freethaitv.core.MoohyongActivity;
import com.dalvovio.freethaitv.models.ApiRespMobileInfo;

/**
 * Lists the channels of the mobile data that the splash cached; a tap opens the player.
 */
public class MainActivity extends MoohyongActivity {
    @BindView(R.id.list_channel)
    ListView listChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        String json = getSharedPreferences(getString(R.string.pref_api_resource), Context.MODE_PRIVATE)
                .getString(getString(R.string.api_mobile_json_key), "{}");
        ApiRespMobileInfo mobileInfo = new Gson().fromJson(json, ApiRespMobileInfo.class);
        listChannel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                mobileInfo.getChannels()));
    }

    @OnItemClick(R.id.list_channel)
    void onChannelClick(int position) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // getItemAtPosition returns Object, so the cast is what selects putExtra's Serializable
        // overload.
        intent.putExtra(VideoPlayerActivity.EXTRA_CHANNEL, (ApiRespMobileInfo.Channel) listChannel.getItemAtPosition(position));
        startActivity(intent);
    }
}
