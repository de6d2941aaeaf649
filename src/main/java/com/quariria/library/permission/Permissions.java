/*
 * Names the runtime permissions the app uses and groups them into the arrays passed to permission
 * requests. It also checks whether location can be used right now.
 */
package com.quariria.library.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class Permissions {

    public static String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String CAMERA = Manifest.permission.CAMERA;
    public static String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static String CONTACTS = Manifest.permission.READ_CONTACTS;

    public static String [] getStorage(){
        return new String[]{WRITE_EXTERNAL_STORAGE};
    }
    public static String [] getCamera(){
        return new String[]{CAMERA};
    }
    public static String [] getContacts(){
        return new String[]{CONTACTS};
    }
    public static String [] getLocation(){
        // Both location levels are requested together.
        return new String[]{COARSE_LOCATION,FINE_LOCATION};
    }

    public static String [] getBasePermission(){
        return new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE,
                COARSE_LOCATION,FINE_LOCATION };
    }

    /**
     * Held in a static field that is overwritten on every call.
     */
    private static LocationManager lm;

    public static boolean grantedLocationPermissions(Context context) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean state = false;
        // Returns true only when the GPS provider is enabled and fine location is granted. With
        // GPS off the result is false whatever the permission state, and coarse location is not
        // considered.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            state = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return state;
    }
}
