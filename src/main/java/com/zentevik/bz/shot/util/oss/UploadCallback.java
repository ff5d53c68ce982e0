/*
 * Receives an upload's outcome: a signed URL, possibly null, or a message describing the failure.
 */
package com.zentevik.bz.shot.util.oss;

public interface UploadCallback {
    void onSuccess(String url);
    void onFailure(String errorMessage);
}
