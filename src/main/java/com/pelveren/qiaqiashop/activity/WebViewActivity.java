/*
 * Shows a web page from the "url" extra, titled by the "name" extra, with JavaScript enabled. An
 * H5Obj bridge is exposed to the page under the name "android". Page scripts call the bridge to
 * share through one SharePopuWindow, or to save an image. Saving goes through downBitmap, then
 * saveImageToGallery, which writes a JPEG to external storage, adds it to MediaStore and
 * broadcasts a media scan. Both the top-bar back and the hardware back key step through web
 * history before the screen closes.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.SharePopuWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebViewActivity extends BaseActivity {
    private String url;
    private String name;
    private WebView mWb;
    public static final String WEB_URL_ACTION="com.gh.qiaqia.webvew_activity_url_action";

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_webview_layout);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        setTopBarTitle(name);
        mWb = (WebView)findViewById(R.id.webview_layout_webview);
        initWebView(mWb);
        // The bridge is registered before loadUrl, so scripts can use it from the first page load.
        mWb.addJavascriptInterface(new H5Obj(this, mWb), "android");
        mWb.loadUrl(url);
        // Creates the share popup once up front, so the bridge methods find popuWindow non-null.
        showSharePopuWindow();
    }

    /**
     * h5将图片地址传给native,保存图片
     *
     * @param imageUrl
     */
    public void downBitmap(String imageUrl) {
        Logg.i("图片地址:"+imageUrl);
        // imageUrl is appended directly to a fixed host prefix, so the page is expected to pass a
        // path rather than a full URL.
        AndroidNetworking.get("http://image-host.example" + imageUrl)
                .setTag("imageRequestTag")
                .setPriority(Priority.MEDIUM)
                .setBitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
                .getAsBitmap(new BitmapRequestListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        saveImageToGallery(WebViewActivity.this,bitmap);
                    }

                    @Override
                    public void onError(ANError anError) {
                        showToast(R.string.qingjiacha);
                    }
                });
    }
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "qiahao_shop");
        // mkdir creates only this one folder, and its result is not checked; if the folder is
        // missing, the FileOutputStream below fails and a failure toast is shown.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp gives each save its own file name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the JPEG at the highest compression quality.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage stores a further copy in the system gallery; a failure here is only
            // logged, and the success toast below is still shown.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Toast.makeText(context, "保存成功",Toast.LENGTH_SHORT).show();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.getAbsolutePath())));
    }
    private SharePopuWindow popuWindow;
    /*
   *@描述 分享
   */
    private void showSharePopuWindow() {
        // Lazy creation keeps a single popup instance for the whole lifetime of the activity.
        if (popuWindow == null) {
            popuWindow = SharePopuWindow.getInstance(this);
        }
    }
    @Override
    protected void getData() {

    }

    @Override
    protected void backOnClick(View view) {
        // Matches onKeyDown, so both back paths behave the same way.
        if (mWb!=null&&mWb.canGoBack()){
            mWb.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key while there is web history; otherwise the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWb != null && mWb.canGoBack()) {
                mWb.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView(WebView view) {
        view.getSettings().setJavaScriptEnabled(true);//支持js
        view.getSettings().setBuiltInZoomControls(false);//设置不可缩放
        view.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        view.setWebViewClient(new WebViewClient());
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with setLoadWithOverviewMode, this fits wide pages to the screen width.
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setLoadWithOverviewMode(true);
    }

    class H5Obj {
        Context context;
        WebView webView;

        public H5Obj(Context context, WebView webView) {
            super();
            this.context = context;
            this.webView = webView;
        }

        @JavascriptInterface
        public void shareUrl(String url,int type) {
            switch (type) {
                case 1:
                    if (popuWindow!=null)
                        popuWindow.shared(0);
                    break;
                case 2:
                    if (popuWindow!=null)
                        popuWindow.shared(1);
                    break;
            }
        }
        @JavascriptInterface
        public void shareUserUrl(String url,int type) {
            switch (type) {
                case 1:
                    if (popuWindow!=null)
                        popuWindow.shared(0,"");
                    break;
                case 2:
                    if (popuWindow!=null)
                        popuWindow.shared(1,"");
                    break;
            }
        }

        @JavascriptInterface
        public void shareImage(String url, String base64,int type) {
            switch (type){
                case 1:
                    if (popuWindow!=null)
                        popuWindow.shared(0);
                    break;
                case 2:
                    if (popuWindow!=null)
                        popuWindow.shared(1);
                    break;
            }
        }
        @JavascriptInterface
        public void savaImage(String url) {
            downBitmap(url);
        }
        @JavascriptInterface
        public void showToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
