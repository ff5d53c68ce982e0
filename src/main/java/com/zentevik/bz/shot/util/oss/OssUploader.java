/*
 * Uploads a local file to an OSS bucket through one lazily built client and reports the result
 * through UploadCallback. On success the callback gets a signed GET URL valid for one day; on
 * failure it gets a user-facing message. On first use, the constructor loads credentials from
 * string resources into static fields and then builds the client against the app's configured
 * server URL. Each upload checks the key and the file, sends an asynchronous put with CRC64, and
 * on success signs a URL for the same key.
 */
package com.zentevik.bz.shot.util.oss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zentevik.bz.shot.App;

import java.io.File;

public class OssUploader {
    private static final String TAG = "d";
    /**
     * Built once in the constructor and shared by every upload and URL signing.
     */
    private final OSS client;


    public static OssUploader getInstance() {
        return OssUploader.SingletonHolder.INSTANCE;
    }

    private void checkEmpty(String value) {
        if (TextUtils.isEmpty(value)) {

        }
    }

     /**
      * Filled by loadCredentials during construction, which must happen before the credential
      * provider reads these fields.
      */
     public static String accessKeyId = "";
     public static String accessKeySecret ="";

     // 资源里的密钥混入了干扰字符，使用前去掉
     private void loadCredentials(){
         accessKeyId = App.getContext().getString(2131820769);
         accessKeySecret = App.getContext().getString(2131820770);

         // String.replace removes every occurrence of its marker, not only the first one.
         accessKeyId = accessKeyId.replace("29f","");
         accessKeyId = accessKeyId.replace("uy7","");
         accessKeySecret = accessKeySecret.replace("iu9","");
         accessKeySecret  = accessKeySecret .replace("Xds","");
     }


    /**
     * objectKey must be non-null. An empty key or a missing file logs a warning and returns
     * without calling either callback method, so the caller gets no notification in those cases.
     */
    public void upload(String objectKey,String uploadFilePath,UploadCallback callback) {
        OSSLog.logDebug("upload start");
        if(objectKey.equals("")){
            Log.w(TAG, "ObjectNull");
            return;
        }
        // Only existence is checked here; read failures surface later through onFailure.
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            Log.w(TAG, "FileNotExist");
            Log.w(TAG, uploadFilePath);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("circleimg", objectKey, uploadFilePath);

        // 开启CRC64校验，并设置上传进度回调。
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // Progress is only logged and is not forwarded to the caller's callback.
        put.setProgressCallback((request, currentSize, totalSize) -> Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize));
        OSSLog.logDebug(" asyncPutObject ");
        // The call returns immediately, and the result arrives later through this anonymous
        // callback.
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "UploadSuccess");
                Log.d(TAG, result.getETag());
                Log.d(TAG, result.getRequestId());
                if (callback != null) {
                    // The URL handed over can be null, because presignUrl returns null when
                    // signing throws.
                    callback.onSuccess(presignUrl(objectKey));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Picks the message in steps. A client exception alone yields the network message,
                // and neither exception yields the generic one. A service exception, when present,
                // overrides either of these, so the service message wins when both exceptions are
                // set.
                String msg = null;
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    msg = "客户端异常，请检查网络是否正常！";
                } else {
                    msg = "请求异常！";
                }

                if (serviceException != null) {
                    // 服务异常
                    checkEmpty(serviceException.getErrorCode());
                    checkEmpty(serviceException.getRequestId());
                    checkEmpty(serviceException.getHostId());
                    checkEmpty(serviceException.getRawMessage());
                    msg = "服务端异常，请联系客服！";
                }
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }


    /**
     * Signs a GET URL for the object with an expiry of 24 * 3600 = 86400 seconds, which is one
     * day. A ClientException is printed and null is returned.
     */
    public String presignUrl(String objectKey) {

        // 生成以GET方法访问的签名URL，访客可以直接通过浏览器访问相关内容（获取文件时）。
        String url = null;
        try {
            url = client.presignConstrainedObjectURL("circleimg", objectKey,24 * 3600);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * loadCredentials must run first, because the provider is built from the static fields it
     * fills.
     */
    private OssUploader() {
        loadCredentials();
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        // Sets 3 retries on error, 15-second connection and socket timeouts, HTTP DNS off and
        // CRC64 checking on.
        conf.setMaxErrorRetry(3);
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setHttpDnsEnable(false);

        conf.setCheckCRC64(true);

        OSS shanghaiClient = new OSSClient(App.getContext(), "https://oss-cn-shanghai.aliyuncs.com", credentialProvider, conf);
        // The bucket is served by the app's server (its setting), which keeps the uploads
        client = new OSSClient(App.getContext(), App.getInstance().getServerUrl(), credentialProvider, conf);
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * builds INSTANCE exactly once, even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final OssUploader INSTANCE = new OssUploader();
    }
}
