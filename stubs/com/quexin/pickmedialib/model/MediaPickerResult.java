// Stand-in for pickmedialib (not served): the picked files of one pick.
package com.quexin.pickmedialib.model;

import java.util.List;

public class MediaPickerResult {
    private final int requestCode;
    private final List<String> paths;
    private final boolean success;

    public MediaPickerResult(int requestCode, List<String> paths, boolean success) {
        this.requestCode = requestCode;
        this.paths = paths;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getFirstPath() {
        return paths.isEmpty() ? "" : paths.get(0);
    }
}
