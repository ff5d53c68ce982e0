/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer "type"
 * extra that start() sets and init() reads (0 gives the privacy policy, any other value the user
 * agreement). Each load method posts a form request to api/getPolicyInfo with an identifier and
 * the channel id. If the reply has code 200, it loads the server URL plus "m/" plus the returned
 * page path. Otherwise, or if the request fails, it loads a bundled asset HTML file instead. After
 * any page finishes loading, the WebView client calls two JavaScript functions on that page and
 * passes each one a string resource.
 */
package com.zentevik.bz.shot.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.R;
import com.zentevik.bz.shot.base.BaseActivity;
import com.zentevik.bz.shot.loginAndVip.model.ChannelIdConfig;
import com.zentevik.bz.shot.loginAndVip.model.PolicyInfoModel;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

//隐私政策
public class PrivacyActivity extends BaseActivity {

  /**
   * Callers pick the page through the type extra: SettingActivity passes 0 for the privacy policy
   * and 1 for the user agreement.
   */
  public static void start(Context context, int type) {
    Intent intent = new Intent(context, PrivacyActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return 2131493000;
  }

  @Override
  public void init() {
    // Binding has to run first, because webView and topBar are fields filled in by the binder and
    // are used on the following lines.
    ButterKnife.bind(this);
    int type = getIntent().getIntExtra("type", 0);
    // JavaScript must be on, or the evaluateJavascript calls in onPageFinished would have nothing
    // to run on the page.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    // The client is set before either load method calls loadUrl, so the first page to load,
    // whether remote or asset, already triggers onPageFinished.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The resource text is placed inside single quotes in the script, and the returned value
        // is ignored by the empty callback.
        webView.evaluateJavascript("setCompany('" + getString(2131820637) + "')", new ValueCallback<String>() {
          @Override
          public void onReceiveValue(String value) {

          }
        });
        webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
          @Override
          public void onReceiveValue(String value) {

          }
        });
      }
    });
    // When the extra is missing, getIntExtra returns the default 0, so the privacy policy is
    // shown.
    if (type == 0) {
      topBar.setTitle("隐私政策");
      loadPrivacyPolicy();
    } else {
      topBar.setTitle("用户协议");
      loadUserAgreement();
    }
    topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
  }

  private void loadUserAgreement() {
    showLoading("加载中...");
    // Uses the same endpoint as loadPrivacyPolicy; only the identifier value and the fallback
    // asset differ.
    RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
    request.add("umengid", "com.zentevik.bz.shot.UserRule");
    request.add("channelId", ChannelIdConfig.getValue());
    // RxLife.toMain delivers the callbacks on the main thread, which the WebView calls need, and
    // ties the subscription to this activity's lifecycle.
    request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
      @Override
      public void onComplete() {
        System.out.println("onComplete");
        // The loading indicator is hidden in onComplete or onError, not in onNext, so it stays up
        // while the page URL is chosen.
        hideLoading();
      }

      @Override
      public void onError(Throwable throwable) {
        System.out.println("onError: " + throwable.getMessage());
        hideLoading();
        // A network or parse failure still shows the bundled copy of the agreement.
        webView.loadUrl("file:///android_asset/user_agreement.html");
      }

      @Override
      public void onNext(PolicyInfoModel policyInfoModel) {
        System.out.println("onNext: " + policyInfoModel);
        // For example, code 200 with a page path of "a.html" loads server URL + "m/a.html"; any
        // other code loads the bundled asset.
        if (policyInfoModel.getCode() == 200) {
          webView.loadUrl(App.getInstance().getServerUrl() + "m/" + policyInfoModel.getObj().getPageUrl());
        } else {
          webView.loadUrl("file:///android_asset/user_agreement.html");
        }
      }
    });
  }


  private void loadPrivacyPolicy() {
    showLoading("加载中...");
    RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
    request.add("umengid", "com.zentevik.bz.shot");
    request.add("channelId", ChannelIdConfig.getValue());
    request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
      @Override
      public void onComplete() {
        System.out.println("onComplete");
        hideLoading();
      }

      @Override
      public void onError(Throwable throwable) {
        System.out.println("onError: " + throwable.getMessage());
        hideLoading();
        webView.loadUrl("file:///android_asset/privacy_policy.html");
      }

      @Override
      public void onNext(PolicyInfoModel policyInfoModel) {
        System.out.println("onNext: " + policyInfoModel);
        if (policyInfoModel.getCode() == 200) {
          webView.loadUrl(App.getInstance().getServerUrl() + "m/" + policyInfoModel.getObj().getPageUrl());
        } else {
          webView.loadUrl("file:///android_asset/privacy_policy.html");
        }
      }
    });

  }


  /**
   * The top bar's back button only finishes this activity.
   */
  private void onBackClick(View view) {
    finish();
  }

  @BindView(R.id.web_view)
  WebView webView;
  @BindView(R.id.top_bar)
  QMUITopBarLayout topBar;

}
