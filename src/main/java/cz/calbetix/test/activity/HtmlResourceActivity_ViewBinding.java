package cz.calbetix.test.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import binding.ViewBinder;

/**
 * Assigns the activity's bound views from the layout; each view is required, and unbind releases
 * nothing.
 */
public class HtmlResourceActivity_ViewBinding implements Unbinder {
  public HtmlResourceActivity_ViewBinding(HtmlResourceActivity target, View source) {
    target.toolbar = ViewBinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = ViewBinder.findRequiredView(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
