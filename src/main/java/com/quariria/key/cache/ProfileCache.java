package com.quariria.key.cache;

import android.content.Context;

import com.quariria.key.tools.SPHelper;

/**
 * The last personalisation profile ('0'/'1' string) fetched from or saved to the server; sent to
 * the vehicle when the server can't be reached.
 */
public final class ProfileCache extends ConfigStore {
    private static final String KEY = "personal_profile";
    private static final ProfileCache INSTANCE = new ProfileCache();
    private String profile = "";

    public static ProfileCache getInstance() {
        return INSTANCE;
    }

    public ProfileCache load(Context context) {
        return init(context);
    }

    public String getProfile() {
        return profile;
    }

    public ProfileCache setProfile(String profile) {
        this.profile = profile == null ? "" : profile;
        return this;
    }

    @Override
    public ProfileCache init(Context context) {
        profile = SPHelper.getIns(context).getValue(KEY, "");
        return this;
    }

    @Override
    protected ConfigStore reload(Context context) {
        return init(context);
    }

    @Override
    public void onSave(Context context) {
        SPHelper.getIns(context).setValue(KEY, profile);
    }
}
