/*
 * Shows the bundled asset page in a JavaScript-enabled WebView, gives page scripts an
 * AndroidBridge under the name Android, and asks for fine location access once the page starts
 * loading.
 */
package com.example.sahara;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge holds this same WebView, and the tests read its answers back from that view's
        // evaluated JavaScript.
        webView.addJavascriptInterface(new AndroidBridge(this, webView), "Android");
        webView.loadUrl("file:///android_asset/index.html");

        // AndroidBridge asks for no permission, so it is asked for here.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }
}
