// Stand-in for RxHttp (not served): the generated entry class, only the postForm the app calls.
package rxhttp.wrapper.param;

public final class RxHttp {
    private RxHttp() {
    }

    /** A form POST to url (String.format'ed with formatArgs when given); relative urls use the app's backend. */
    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs));
    }
}
