/*
 * Decides whether a connection exists for continuing a download. A connected Wi-Fi network counts
 * first; otherwise a connected mobile network counts. Each check reads NetworkInfo from
 * ConnectivityManager through the stored Context. A separate path, isOnline, also confirms
 * reachability. It runs an AsyncTask that requests a fixed web page and writes the shared
 * urlConnect flag, which the calling thread reads after sleeping two seconds.
 */
package com.torrador.azkar.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InternertChecker {
    Context mContext;
    /**
     * Result flag shared between InternetIsOnline and the ConnectURL background task; it becomes
     * true only when the request returns HTTP 200.
     */
    boolean urlConnect;
    static boolean askForMobile = false;
    public static boolean mobileInternetOK = false;


    public InternertChecker(Context pContext) {
        mContext = pContext;
    }

    public static enum InternetState {
        WIFI, MOBILE, NONE
    }

    /**
     * True when Wi-Fi is connected; otherwise the mobile check decides. No reachability request is
     * made on this path, so true means only that the network reports itself connected.
     */
    public boolean CheckInternetToContinueDownload() {
        InternetState internetState = checkWiFiInternet();

        if (internetState == InternetState.WIFI) {
            return true;

        } else {
            return SetupMobileInternet();
        }
    }

    /**
     * True only when the mobile NetworkInfo is available and connected; anything else, including a
     * missing mobile network, yields false.
     */
    private boolean SetupMobileInternet() {
        boolean iInternetOK = false;


        InternetState internetState = checkMobileInternet();

        if (internetState == InternetState.MOBILE) {
            iInternetOK = true;
        }
        return iInternetOK;
    }

    private void AskUserToContinueWithMobileInternet() {
    }


    /**
     * Maps a state to the matching isOnline check; NONE, or any other value, gives false.
     */
    private boolean SureConnected(InternetState state) {
        boolean return_value = false;

        if (state == InternetState.WIFI) {
            return_value = isOnline(InternetState.WIFI);

        } else if (state == InternetState.MOBILE) {
            return_value = isOnline(InternetState.MOBILE);

        }

        return return_value;
    }


    /**
     * The Wi-Fi NetworkInfo must exist, report the type name WIFI, and be both available and
     * connected; failing any of these gives NONE.
     */
    private InternetState checkWiFiInternet() {
        boolean WiFi = false;


        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    WiFi = true;
                }
        }

        return WiFi ? InternetState.WIFI : InternetState.NONE;

    }


    private InternetState checkMobileInternet() {
        boolean mobile = false;


        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    mobile = true;
                }
        }

        return mobile ? InternetState.MOBILE : InternetState.NONE;
    }


    /**
     * Picks the NetworkInfo for the requested type. Only when it is available and connected does
     * it go on to the HTTP probe, which blocks the caller for about two seconds.
     */
    private boolean isOnline(InternetState connectivityType) {

        NetworkInfo netInfo = null;


        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityType == InternetState.WIFI) {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } else if (connectivityType == InternetState.MOBILE) {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } else {
            return false;


        }


        return netInfo != null && netInfo.isAvailable() && netInfo.isConnected() ? InternetIsOnline() : false;
    }


    private boolean InternetIsOnline() {
        // Reset first so a true left over from an earlier probe cannot be returned.
        urlConnect = false;

        String aurl = null;
        // The null argument is ignored, because doInBackground always uses its own fixed URL.
        new ConnectURL().execute(aurl);

        // give the background check time to finish before reading its result
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();


        }
        // If the request has not finished within the sleep, this returns false, even though the
        // task may set the flag to true afterwards.
        return urlConnect;


    }


    /**
     * Background request whose only output that InternetIsOnline reads is the shared urlConnect
     * field, not the returned Boolean.
     */
    class ConnectURL extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... aurl) {

            try {
                URL url = new URL("http://www.android.com/");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                // The two-second connect timeout matches the caller's sleep; reading the response
                // code has no separate limit here.
                urlc.setConnectTimeout(2000);
                urlc.connect();
                // Any status other than 200 leaves urlConnect false; exceptions are printed and
                // also leave it false.
                if (urlc.getResponseCode() == 200) {
                    urlConnect = true;

                }


            } catch (MalformedURLException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();
            }
            return urlConnect;
        }


    }
}
