/*
 * Starts asynchronous GET downloads with OkHttp. A caller runs initInstance, sets URL, tag and
 * path through the chaining setters, then calls enqueue, which substitutes a no-op listener for
 * null and runs execute. execute builds a fresh client, wraps response bodies in
 * ProgressResponseBody, posts onStart, records the Call in callMap and hands the result to
 * DownloadCallback. cancelCall later finds the call by the same tag.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientManager {
    public static final String TAG = "assert";

    /**
     * Replaced on every initInstance. The setters return this static field rather than this, so
     * chaining expects a manager obtained from initInstance.
     */
    public static HttpClientManager instance;
    /**
     * Shared by all managers: execute stores each Call under its tag, or under its URL when no tag
     * is set, and cancelCall removes it.
     */
    public static HashMap<Object, Call> callMap = new HashMap<>();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadListener2 emptyListener = new DownloadListener2() {
        @Override
        public void onStart() {}
        @Override
        public void onFailure(String msg) {}
        @Override
        public void onMessage(String msg) {}
        @Override
        public void onProgress(long contentLength, long currentLength, boolean done) {}
        @Override
        public void onSuccess() {}
    };

    public static HttpClientManager initInstance() {
        instance = new HttpClientManager();
        return instance;
    }

    /**
     * Persists between calls, so a second enqueue on the same manager reuses any URL, path or tag
     * set earlier.
     */
    public RequestModel requestModel = new RequestModel();

    public HttpClientManager setUrl(String url) {
        requestModel.setUrl(url);
        return instance;
    }

    public HttpClientManager setTag(Object tag) {
        requestModel.setTag(tag);
        return instance;
    }

    public HttpClientManager setPath(String path) {
        requestModel.setPath(path);
        return instance;
    }

    public void enqueue(DownloadListener2 callback) {
        if (callback == null) {
            callback = emptyListener;
        }
        requestModel.setCallback(callback);
        execute();
    }

    public final void execute() {
        if (requestModel == null) {
            throw new NullPointerException("OkhttpRequestModel初始化失败");
        }
        String url = requestModel.getUrl();
        Object tag = requestModel.getTag();
        // Without a tag the URL is the key. Two untagged downloads of one URL share that key, and
        // the later put replaces the earlier Call.
        if (tag == null) {
            tag = url;
        }
        Map<String,String> headers = requestModel.getHeaders();
        String path = requestModel.getPath();
        DownloadListener2 listener = requestModel.getCallback();

        // A new builder per call keeps the interceptor below, which captures this call's listener,
        // off other downloads.
        OkHttpClient.Builder clientBuilder = buildClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                requestBuilder.addHeader(headerKey, headers.get(headerKey));
            }
        }
        final DownloadListener2 listener2 = listener;
        clientBuilder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Wraps the network body so the bytes DownloadCallback later reads pass through
                // ProgressResponseBody with this call's listener.
                Response response = chain.proceed(chain.request());
                Response.Builder builder = response.newBuilder();
                builder.body(new ProgressResponseBody(response.body(), listener2));
                return builder.build();
            }
        });
        // Posted before the call is enqueued, so on the main handler's queue onStart lands ahead
        // of the success or failure runnable posted later.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        OkHttpClient client = clientBuilder.build();
        requestBuilder.get();
        Call call = client.newCall(requestBuilder.build());
        // Registered before enqueue, so cancelCall can find the call as soon as execute returns.
        callMap.put(tag, call);
        call.enqueue(new DownloadCallback(this, listener, path));
    }

    public static String getTag() {
        return TAG;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Does nothing for an unknown tag; otherwise it cancels the call if needed and drops the
     * entry, and it swallows any exception. A download cancelled while in progress reaches the
     * listener as onFailure, either through DownloadFailureTask or through a read error in
     * onResponse.
     */
    public static void cancelCall(Object tag) {
        try {
            if (callMap != null && callMap.size() > 0 && callMap.containsKey(tag)) {
                Call call = callMap.get(tag);
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                    callMap.remove(tag);
                }
            }
        } catch (Exception e) {

        }
    }

    public static void prepareFile(String path) {
        createFile(path);
    }

    public static void createFile(String filePath) {
        // The folder is everything through the last '/', so "/sdcard/dl/a.apk" gives
        // "/sdcard/dl/". A createNewFile error is only printed, not thrown.
        File folder = new File(filePath.substring(0, filePath.lastIndexOf("/") + 1));
        File file = new File(filePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns a builder with 30-second connect, read and write timeouts, and TLS that uses the
     * platform default trust store and hostname verifier.
     */
    public static OkHttpClient.Builder buildClient() {
        //使用系统默认的证书校验
        X509TrustManager trustManager = null;

        //实例化特定协议的SSLContext
        SSLContext sc = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system default trusted certificates. The
            // first manager is taken as the X509 one.
            factory.init((KeyStore) null);
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            // The context is given that single trust manager and no key managers. A caught
            // exception below is only printed.
            sc = SSLContext.getInstance("SSL");
            //初始化
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        //通过SSLContext获取SSLSocketFactory对象
        SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        builder.hostnameVerifier(hostnameVerifier);
        return builder;
    }
}
