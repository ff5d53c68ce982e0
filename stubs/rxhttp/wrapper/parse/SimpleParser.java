// Stand-in for RxHttp (not served): parses the body with Gson into the type argument of the (anonymous) subclass.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class SimpleParser<T> implements Parser<T> {
    private static final Gson GSON = new Gson();

    protected final Type mType;

    /** Takes T from the subclass, as in {@code new SimpleParser<Foo>() {}}. */
    protected SimpleParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("SimpleParser needs a type argument: new SimpleParser<Foo>() {}");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    protected SimpleParser(Type type) {
        mType = type;
    }

    @Override
    public T onParse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("Empty body from " + response.request().url());
        return GSON.fromJson(body.string(), mType);
    }
}
