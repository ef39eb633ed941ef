/*
 * Runs the launch sequence: it decodes five connection settings supplied by native methods, checks
 * the server's app version, gets or reuses an auth token, downloads mobile data, caches it in
 * private shared preferences and then opens MainActivity. The steps are chained through Retrofit
 * callbacks, so each request starts only from the success branch of the one before it:
 * applicationVersion, then requestToken, then requestMobileData. The decoded fields and the
 * preferences set up in onCreate are shared by every later step. Any failed step ends in a dialog
 * that only closes, with no retry.
 */
package com.dalvovio.freethaitv.activitys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalvovio.freethaitv.R;
import com.dalvovio.freethaitv.core.MoohyongActivity;
import com.dalvovio.freethaitv.models.ApiRespAuthInfo;
import com.dalvovio.freethaitv.models.ApiRespMobileInfo;
import com.dalvovio.freethaitv.models.ApiRespVersionInfo;
import com.dalvovio.freethaitv.rests.APIClient;
import com.dalvovio.freethaitv.rests.APIInterface;
import com.dalvovio.freethaitv.utils.StateUtils;
import com.dalvovio.freethaitv.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class SplashScreenActivity extends MoohyongActivity {
    private APIInterface apiInterface;
    private SharedPreferences sharedpreferences;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private String url = null;
    private String authId = null;
    private String authPath = null;
    private String mobileDataPath = null;
    private String versionPath = null;
    /**
     * Set once, when the first non-200 mobile-data reply triggers re-authentication. It is never
     * reset for the life of this activity instance, so a second non-200 reply ends in the error
     * dialog instead of looping.
     */
    private boolean reauthenticated = false;

    // Used to load the 'native-lib' library on application startup.
    static {
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // permitAll lifts every StrictMode thread check for this thread, including network and
        // disk access on the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        ButterKnife.bind(this);

        // The new instance is not kept, so only its constructor's work matters. It runs before the
        // static StateUtils.saveState call in requestMobileData.
        new StateUtils(getApplicationContext());

        try {
            // Each native getter returns Base64 text. It is decoded to bytes and read as UTF-8, so
            // the catch below only covers an unknown charset name.
            url = new String(Base64.decode(getApiBaseUrl(), Base64.DEFAULT), "UTF-8");
            authId = new String(Base64.decode(getApiAuthId(), Base64.DEFAULT), "UTF-8");
            authPath = new String(Base64.decode(getApiAuthenticatePath(), Base64.DEFAULT), "UTF-8");
            mobileDataPath = new String(Base64.decode(getApiMobileDataPath(), Base64.DEFAULT), "UTF-8");
            versionPath = new String(Base64.decode(getAppVersionPath(), Base64.DEFAULT), "UTF-8");
            sharedpreferences = getSharedPreferences(getString(R.string.pref_api_resource), Context.MODE_PRIVATE);

            // The request chain starts only when a connection is found. Otherwise the dialog's
            // button just dismisses it, and the splash screen stays with nothing loading.
            if (Utilities.isConnected(getApplicationContext())) {
                applicationVersion();
            } else {
                new AlertDialog.Builder(this).setTitle("ไม่มีการเชื่อมต่ออินเตอร์เน็ต")
                        .setMessage("คุณไม่มีการเชื่อมต่ออินเทอร์เน็ต กรุณาเชื่อมต่อเพิ่อใช้งาน")
                        .setIcon(R.drawable.app_icon)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            new AlertDialog.Builder(this).setTitle("ไม่สามารถดาวน์โหลดข้อมูลได้")
                    .setMessage("กรุณาติดต่อหรือประสานงานผู้พัฒนา")
                    .setIcon(R.drawable.app_icon)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void applicationVersion() {
        // A fresh APIInterface is built from the same decoded base url in each request method, and
        // the field is overwritten every time.
        apiInterface = APIClient.getClient(url).create(APIInterface.class);
        Call<ApiRespVersionInfo> call = apiInterface.getAppVersion(versionPath);
        call.enqueue(new retrofit2.Callback<ApiRespVersionInfo>() {
            @Override
            public void onResponse(Call<ApiRespVersionInfo> call, Response<ApiRespVersionInfo> response) {
                if (response.isSuccessful()) {
                    ApiRespVersionInfo versionInfo = response.body();
                    // The app_version string resource must hold a plain integer to be compared
                    // with the server's number.
                    int version = Integer.parseInt(getString(R.string.app_version));
                    System.out.println(versionInfo.getVersion());
                    // Only an exact match continues. Any other server value, higher or lower,
                    // shows the update dialog: for example, server 5 and local 4 take the update
                    // branch, and server 4 and local 4 go on to refreshData.
                    if (versionInfo.getVersion() == version) {
                        refreshData();
                    } else {
                        new AlertDialog.Builder(SplashScreenActivity.this).setTitle("แอปพลิเคชั่นอัพเดท")
                                .setMessage("กรุณากดปุ่มอัพเดทเพื่อทำการดาว์โหลดเวอร์ชั่นใหม่")
                                .setIcon(R.drawable.app_icon)
                                .setPositiveButton("๊อัพเดท", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The update button opens the store and dismisses the
                                        // dialog, but the splash activity stays open underneath.
                                        goToUpdateApp();
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                } else {
                    showErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<ApiRespVersionInfo> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                call.cancel();
                showErrorDialog();
            }
        });
    }

    private void refreshData() {
        requestToken();
    }

    private void requestToken() {
        // A missing key yields the default "", so a first run and a cleared token both take the
        // authentication branch.
        String token = sharedpreferences.getString(getString(R.string.api_authen_token), "");
        if (token == null || token.equalsIgnoreCase("")) {
            System.out.println("new token");
            progressBar.setVisibility(View.VISIBLE);
            apiInterface = APIClient.getClient(url).create(APIInterface.class);
            // The decoded authId is sent in the header value after the "Basic " prefix.
            Call<ApiRespAuthInfo> call = apiInterface.authenticate(authPath, "Basic "+authId);
            call.enqueue(new retrofit2.Callback<ApiRespAuthInfo>() {
                @Override
                public void onResponse(Call<ApiRespAuthInfo> call, Response<ApiRespAuthInfo> response) {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        ApiRespAuthInfo authInfo = response.body();
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // The token is written before its null check. Writing null removes the
                        // key, so the next requestToken call sees "" and authenticates again.
                        editor.putString(getString(R.string.api_authen_token), authInfo.getToken());
                        editor.commit();
                        // A 200 reply without a token goes to the error dialog instead of
                        // requesting data.
                        if (authInfo.getToken() != null) {
                            requestMobileData(authInfo.getToken());
                        } else {
                            showErrorDialog();
                        }
                    } else {
                        showErrorDialog();
                    }
                }

                @Override
                public void onFailure(Call<ApiRespAuthInfo> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    call.cancel();
                    showErrorDialog();
                }
            });
        } else {
            System.out.println("old token");
            // A cached token is used directly. If the server rejects it, the non-200 branch of
            // requestMobileData clears it and re-authenticates.
            requestMobileData(token);
        }
    }

    private void requestMobileData(final String token) {
        progressBar.setVisibility(View.VISIBLE);
        apiInterface = APIClient.getClient(url).create(APIInterface.class);
        Call<ApiRespMobileInfo> call = apiInterface.getMobileApi(mobileDataPath, token);
        call.enqueue(new retrofit2.Callback<ApiRespMobileInfo>() {
            @Override
            public void onResponse(Call<ApiRespMobileInfo> call, Response<ApiRespMobileInfo> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    ApiRespMobileInfo resultInfo = response.body();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // The whole response body is stored as a Gson JSON string under the
                    // mobile-json key.
                    editor.putString(getString(R.string.api_mobile_json_key), new Gson().toJson(resultInfo));
                    // The token is saved again, so a token that came from either branch of
                    // requestToken ends up in preferences once the data has arrived.
                    editor.putString(getString(R.string.api_authen_token), token);
                    editor.commit();

                    // A background thread waits about one second, saves an empty state, opens
                    // MainActivity with a slide transition, and then calls finish so the splash
                    // screen is not left on the back stack.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            StateUtils.saveState("");
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            finish();
                        }
                    }).start();
                } else {
                    // Any non-200 reply clears the cached token and restarts from authentication,
                    // once; a second one shows the error dialog.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(getString(R.string.api_authen_token), null);
                    editor.commit();
                    if (reauthenticated) {
                        showErrorDialog();
                    } else {
                        reauthenticated = true;
                        requestToken();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiRespMobileInfo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                call.cancel();
                showErrorDialog();
            }
        });
    }

    /**
     * This dialog is shared by every failure path. Its button only dismisses it.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(this).setTitle("ไม่สามารถดาวน์โหลดข้อมูลได้")
                .setMessage("กรุณาติดต่อหรือประสานงานผู้พัฒนา")
                .setIcon(R.drawable.app_icon)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void goToUpdateApp() {
        // A fixed package id is used for the store listing, not one read from the running app.
        final String appPackageName = "com.app2nite.tvonline";
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the activity history. MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    private native String getApiBaseUrl();
    /**
     * All five native getters return Base64 text that onCreate decodes into the url and path
     * fields.
     */
    private native String getApiMobileDataPath();
    private native String getApiAuthenticatePath();
    private native String getAppVersionPath();
    private native String getApiAuthId();
}
