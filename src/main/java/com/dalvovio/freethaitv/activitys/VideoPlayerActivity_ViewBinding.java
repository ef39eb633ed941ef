/*
 * Connects VideoPlayerActivity to its layout: the constructor looks up each required view, stores
 * it in the activity's fields, and sends clicks from four buttons to the activity's single
 * onClick. unbind reverses this by nulling those fields and detaching the listeners, and it can
 * run only once per instance.
 */
package com.dalvovio.freethaitv.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.dalvovio.freethaitv.R;

import tcking.github.com.giraffeplayer2.VideoView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null value to detect a second call.
   */
  private VideoPlayerActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners from the same views.
   */
  private View btnVideo480pView;
  private View btnVideo720pView;
  private View btnFavoriteView;
  private View btnShareView;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Without a given root, the activity's decor view is searched, so every view in its window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the quoted text names
    // the field in that error.
    target.categoryMenu = Utils.findRequiredViewAsType(source, R.id.category_menu, "field 'categoryMenu'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.webviewSponsor = Utils.findRequiredViewAsType(source, R.id.webview_sponsor, "field 'webviewSponsor'", WebView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The view is found once and then cast, so the same object gets both the field assignment and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_video_480p, "field 'btnVideo480p' and method 'onClick'");
    target.btnVideo480p = Utils.castView(view, R.id.btn_video_480p, "field 'btnVideo480p'", Button.class);
    btnVideo480pView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the activity's
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_720p, "field 'btnVideo720p' and method 'onClick'");
    target.btnVideo720p = Utils.castView(view, R.id.btn_video_720p, "field 'btnVideo720p'", Button.class);
    btnVideo720pView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onClick'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", Button.class);
    btnFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share button has no activity field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryMenu = null;
    target.videoView = null;
    target.webviewSponsor = null;
    target.adView = null;
    target.navView = null;
    target.drawerLayout = null;
    target.btnVideo480p = null;
    target.btnVideo720p = null;
    target.mediaRouteButton = null;
    target.btnFavorite = null;

    // Detaching each listener drops the anonymous callbacks that hold a reference to the activity.
    btnVideo480pView.setOnClickListener(null);
    btnVideo480pView = null;
    btnVideo720pView.setOnClickListener(null);
    btnVideo720pView = null;
    btnFavoriteView.setOnClickListener(null);
    btnFavoriteView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
