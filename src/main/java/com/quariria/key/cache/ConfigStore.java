package com.quariria.key.cache;

import android.content.Context;

/**
 * Base of the SDK's preference-backed settings holders: init loads them, reload discards unsaved
 * changes, onSave writes them back.
 */
public abstract class ConfigStore {

    public abstract ConfigStore init(Context context);

    protected abstract ConfigStore reload(Context context);

    public abstract void onSave(Context context);
}
