// Stand-in for the Boxing media picker library: entry point that starts the picker and reads its result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Builds the picker intent with the config attached and starts it from an activity; unlike the
 * library, this stub has no fragment variants of withIntent or start.
 */
public final class Boxing {
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> pickerClass) {
        intent = new Intent(context, pickerClass);
        intent.putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public void start(Activity activity, int requestCode) {
        if (intent == null) throw new IllegalStateException("withIntent was not called");
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) return null;
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
