/*
 * Looks up the WebView and the top bar by id in the given root view and assigns them to the
 * activity's fields; binding fails if either view is absent or has another type.
 */
package com.zentevik.bz.shot.activty;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
  }

  /**
   * The constructor attaches no listeners, so there is nothing to undo here.
   */
  @Override
  public void unbind() {
  }
}
