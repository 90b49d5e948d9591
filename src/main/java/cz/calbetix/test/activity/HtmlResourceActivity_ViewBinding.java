/*
 * Binds HtmlResourceActivity's toolbar and WebView from the given root view. It fails with an
 * error naming the field when an id is not found or has another type. unbind does nothing, so the
 * fields keep their views.
 */
package cz.calbetix.test.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import ca.calbetix.free.drivinglicence.R;

import butterknife.internal.Utils;

public class HtmlResourceActivity_ViewBinding implements Unbinder {
  public HtmlResourceActivity_ViewBinding(HtmlResourceActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
