// Stand-in for RxHttp (not served): turns an OkHttp response into the value the Observable emits.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
