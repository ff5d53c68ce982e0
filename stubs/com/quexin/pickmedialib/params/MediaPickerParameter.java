// Stand-in for pickmedialib (not served): what to pick, how many, and the code that tells the picks apart.
package com.quexin.pickmedialib.params;

public class MediaPickerParameter {
    String type = "image/*";
    int min = 1;
    int max = 1;
    int requestCode;

    public MediaPickerParameter picture() {
        type = "image/*";
        return this;
    }

    public MediaPickerParameter video() {
        type = "video/*";
        return this;
    }

    public MediaPickerParameter audio() {
        type = "audio/*";
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    /** The library's page style; the system picker used here has one. */
    public MediaPickerParameter mode(int mode) {
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
