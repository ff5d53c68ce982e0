// Stand-in for RxHttp (not served): a form POST (application/x-www-form-urlencoded) through OkHttp, as an Observable.
package rxhttp.wrapper.param;

import com.zentevik.bz.shot.App;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttpFormParam {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    /** Adds a form field; a null value is left out. */
    public RxHttpFormParam add(String key, Object value) {
        if (value != null) form.add(key, String.valueOf(value));
        return this;
    }

    /** The body parsed with Gson into type; subscribes on Schedulers.io(). */
    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type) {
        });
    }

    /**
     * Sends the request when subscribed (on Schedulers.io()) and emits what parser makes of the answer. A non-2xx
     * answer, a failed parse or a null result is an error; disposing cancels the call.
     */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            try {
                Call call = CLIENT.newCall(new Request.Builder().url(resolve(url)).post(form.build()).build());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message() + " from " + response.request().url());
                    }
                    T value = parser.onParse(response);
                    if (value == null) throw new IOException("Nothing parsed from " + response.request().url());
                    emitter.onNext(value);
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /** An absolute url as it is, else the url under the app's backend address (read now, so a changed setting counts). */
    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        String base = App.getInstance().getServerUrl();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        while (url.startsWith("/")) url = url.substring(1);
        return base + "/" + url;
    }
}
