// Stand-in for pickmedialib (not served): a pick through the system's document picker.
package com.quexin.pickmedialib.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.quexin.pickmedialib.model.MediaPickerResult;
import com.quexin.pickmedialib.params.MediaPickerParameter;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private MediaPickerParameter parameter = new MediaPickerParameter();

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        parameter = input;
        return new Intent(Intent.ACTION_GET_CONTENT).setType(input.getType()).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.getMax() > 1);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        List<String> paths = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                for (int i = 0; i < intent.getClipData().getItemCount() && i < parameter.getMax(); i++) {
                    paths.add(String.valueOf(intent.getClipData().getItemAt(i).getUri()));
                }
            } else if (intent.getData() != null) {
                paths.add(String.valueOf(intent.getData()));
            }
        }
        return new MediaPickerResult(parameter.getRequestCode(), paths, !paths.isEmpty() && paths.size() >= parameter.getMin());
    }
}
