/*
 * Shows one HTML page described by an HtmlResource passed in the intent. The page comes either
 * from an app asset file or from an inline HTML string. onCreate binds views and sets the titles,
 * then adds a dark class to the body when dark mode is on. It loads the page with a base URL
 * inside the asset html folder. Links open inside the WebView, downloads go to an external viewer,
 * and back walks the WebView history before leaving.
 */
package cz.calbetix.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.calbetix.free.drivinglicence.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import resource.HtmlResource;

import app.ui.AdManager;
import app.ui.ThemeHelper;
import app.ui.ToolbarHelper;

public class HtmlResourceActivity extends Activity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Read from the "RESOURCE_KEY" extra in onCreate; setToolbarTitles and the content choice both
     * depend on it being set first.
     */
    private HtmlResource resource;

    /**
     * Only the URL is used; the other download arguments are accepted and ignored. The VIEW intent
     * lets the system choose an app for the file.
     */
    private void openUrl(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * readLine strips line endings, so the lines are joined with no separator. On an IOException
     * the exception text is returned and shown as the page, instead of failing.
     */
    private String readAsset(String filename) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open(filename)));

            StringBuilder text = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) text.append(line);
            in.close();
            return text.toString();
        } catch (IOException e) {
            return e.toString();
        }
    }

    private void setToolbarTitles(Toolbar toolbar) {
        toolbar.setTitle(resource.getTitle());
        toolbar.setSubtitle(resource.getSubtitle());
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView before closing the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_resource);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        resource = intent.getParcelableExtra("RESOURCE_KEY");
        setToolbarTitles(toolbar);

        ToolbarHelper.setupToolbar(toolbar, this);
        ToolbarHelper.setupBackNavigation(toolbar, this);

        AdManager.showAds(this);

        String content;
        // An asset path takes precedence over inline HTML when both are set.
        if (resource.getAssetPath() != null) {
            content = readAsset(resource.getAssetPath());
        } else {
            content = resource.getHtml();
        }
        if (ThemeHelper.INSTANCE.isDarkMode(this)) {
            // Only an exact "<body>" tag gets the class; for example "<body style='x'>" is left
            // unchanged.
            content = content.replace("<body>", "<body class='dark'>");
        }

        // The base URL lets relative references in the page, such as images and stylesheets,
        // resolve against the asset html folder.
        webView.loadDataWithBaseURL("file:///android_asset/html", content, "text/html", "UTF-8", null);
        webView.getSettings().setStandardFontFamily("Roboto-Black");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside the
                // WebView, so its history feeds onBackPressed.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> openUrl(url, userAgent, contentDisposition, mimetype, contentLength));
    }
}
