package com.zentevik.bz.shot.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;
import com.zentevik.bz.shot.base.BaseActivity;
import com.zentevik.bz.shot.entity.ChannelIdConfig;
import com.zentevik.bz.shot.entity.PolicyInfoModel;

import e.a.a.g.a;

import i.f.i.p;
import i.f.i.r;

import org.litepal.R;

//隐私政策
public class PrivacyActivity extends BaseActivity {

  public static void start(Context context, int type) {
    Intent intent = new Intent(context, PrivacyActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return 2131493000;
  }

  @Override
  protected void initView() {
    int type = getIntent().getIntExtra("type", 0);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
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
    if (type == 0) {
      topBar.o("隐私政策");
      loadPrivacyPolicy();
    } else {
      topBar.o("用户协议");
      loadUserAgreement();
    }
    topBar.j().setOnClickListener(this::onBackClick);
  }

  private void loadUserAgreement() {
    showLoading("加载中...");
    p request = p.n("api/getPolicyInfo");
    request.d("umengid", "com.zentevik.bz.shot.UserRule");
    request.d("channelId", ChannelIdConfig.getValue());
    ((f_2) ((r) request).b(PolicyInfoModel.class).g(h_2.c(this))).a(new a<PolicyInfoModel>() {
      @Override
      public void b() {
        System.out.println("onComplete");
        hideLoading();
      }

      @Override
      public void onError(Throwable throwable) {
        System.out.println("onError: " + throwable.getMessage());
        webView.loadUrl("file:///android_asset/user_agreement.html");
      }

      @Override
      public void j(PolicyInfoModel policyInfoModel) {
        System.out.println("onNext: " + policyInfoModel);
        if (policyInfoModel.getCode() == 200) {
          webView.loadUrl("http://203.0.113.10/m/" + policyInfoModel.getObj().getPageUrl());
        } else {
          webView.loadUrl("file:///android_asset/user_agreement.html");
        }
      }
    });
  }


  private void loadPrivacyPolicy() {
    showLoading("加载中...");
    p request = p.n("api/getPolicyInfo");
    request.d("umengid", "com.zentevik.bz.shot");
    request.d("channelId", ChannelIdConfig.getValue());
    ((f_2) ((r) request).b(PolicyInfoModel.class).g(h_2.c(this))).a(new a<PolicyInfoModel>() {
      @Override
      public void b() {
        System.out.println("onComplete");
        hideLoading();
      }

      @Override
      public void onError(Throwable throwable) {
        System.out.println("onError: " + throwable.getMessage());
        webView.loadUrl("file:///android_asset/privacy_policy.html");
      }

      @Override
      public void j(PolicyInfoModel policyInfoModel) {
        System.out.println("onNext: " + policyInfoModel);
        if (policyInfoModel.getCode() == 200) {
          webView.loadUrl("http://203.0.113.10/m/" + policyInfoModel.getObj().getPageUrl());
        } else {
          webView.loadUrl("file:///android_asset/privacy_policy.html");
        }
      }
    });

  }


  private void onBackClick(View view) {
    finish();
  }

  @BindView
  WebView webView;
  @BindView
  QMUITopBarLayout topBar;

}
