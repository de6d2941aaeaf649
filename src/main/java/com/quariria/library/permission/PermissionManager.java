/*
 * Singleton that runs runtime permission requests and the dialogs that send the user to settings.
 * applyPermission stores the result callback, requests only the permissions not yet held, and
 * records them. The host Activity must forward its onRequestPermissionsResult here so the stored
 * callback receives onGranted or onDenied. The dialog methods keep the Activity and a
 * PermissionDialogListener in fields that the button handlers use once and then clear. All of this
 * state lives in the one shared instance, so overlapping requests or dialogs overwrite each
 * other's fields.
 */
package com.quariria.library.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager
{
    /**
     * Created eagerly and shared by every caller, so a second applyPermission before the first
     * result arrives replaces the stored callback.
     */
    private static PermissionManager holder = new PermissionManager();

    private PermissionResultAction resultAction;
    /**
     * Starts empty so the no-results branch adds nothing when no request was made through this
     * instance.
     */
    private String[] askedPermissions = new String[0];
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private final static int PERMISSION_REQUEST_CODE = 18;
    private Activity activity;
    private PermissionDialogListener mSetDialogListener;

    private PermissionManager() {
    }

    public static PermissionManager getInstance(){
        return holder;
    }

    /**
     * Null or empty input succeeds at once without a system request. Otherwise only the missing
     * permissions are requested. For example, asking for camera and storage with storage already
     * held requests camera alone. If none are missing, onGranted is called directly.
     */
    private void askPerMission(Activity activity, String[] permissions, PermissionResultAction resultAction) {
        if (permissions == null || permissions.length == 0) {
            if (resultAction != null) {
                resultAction.onGranted();
            }
        } else {
            List<String> askPerMissionList = new ArrayList<>();

            for (String permission : permissions) {
                if(!PermissionHelper.hasPermission(activity,permission)){
                    askPerMissionList.add(permission);
                }
            }

            if (askPerMissionList.size() > 0) {
                requestPermission(activity, askPerMissionList.toArray(new String[0]));
            }else if (resultAction != null){
                resultAction.onGranted();
            }
        }

    }

    /**
     * The filtered list is recorded before the request so an empty result can still report what
     * was asked.
     */
    private void requestPermission(Activity activity, String [] rationale){
        askedPermissions = rationale;
        ActivityCompat.requestPermissions(activity, rationale, PERMISSION_REQUEST_CODE);
    }

    public void applyPermission(Activity activity, String[] permissions, PermissionResultAction resultAction){
        // Stored before asking because the outcome of a system request arrives later, through
        // onRequestPermissionsResult.
        this.resultAction = resultAction;
        askPerMission(activity,permissions,resultAction);
    }

    public boolean hasPermission(Context context, String permission){
        return PermissionHelper.hasPermission(context, permission);
    }
    public boolean hasPermission(Context context, String []permissions){
        return PermissionHelper.hasPermission(context, permissions);
    }

    /**
     * Must be called from the Activity's own result callback. Only entries that were not granted
     * go into the denied list, and an empty grantResults array counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults){
        if(requestCode == PERMISSION_REQUEST_CODE){
            int size = grantResults.length;
            // Starts true only when there are results; any denied entry below turns it false.
            boolean isAllGranted = size > 0;

            ArrayList<String> deniedPermissions = new ArrayList<>();
            if (size == 0) {
                // An interrupted request grants nothing, so every asked permission counts as denied.
                deniedPermissions.addAll(Arrays.asList(askedPermissions));
            }
            // Example: permissions {A, B} with results {GRANTED, DENIED} give a denied list of
            // [B], and onDenied is called.
            for(int i=0;i<size;i++){
                if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                    deniedPermissions.add(permissions[i]);
                    isAllGranted = false;
                }
            }
            if(isAllGranted){
                resultAction.onGranted();
            }else{
                resultAction.onDenied(deniedPermissions);
            }
        }

    }

    /**
     * Unlike showPermissionDialog, this does not store a listener, so the positive button notifies
     * whatever listener an earlier dialog left in the field, if any.
     */
    public void openLocationPermissionDialog(final Activity activity){
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("权限设置")
                .setMessage("定位服务未开启，请在手机设置或应用授权管理中打开")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 0 goes to the Activity's own result handler, not to this
                        // class.
                        activity.startActivityForResult(intent, 0);
                        PermissionManager.this.activity = null;
                        if(mSetDialogListener!=null){
                            mSetDialogListener.goSetting();
                            mSetDialogListener = null;
                        }
                    }
                })
                .setNegativeButton("取消",mCancelSetPermissionListener)
                .setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * The message passes through getPermissionMsg, which returns fixed text regardless of its
     * argument. setCancelable(false) means the dialog closes only through a button, so exactly one
     * of the two handlers runs.
     */
    public void showPermissionDialog(final Activity activity, String message, PermissionDialogListener listener){
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("权限设置")
                .setMessage(PermissionHelper.getPermissionMsg(message))
                .setPositiveButton("去设置", mSetPermissionListener)
                .setNegativeButton("取消",mCancelSetPermissionListener)
                .setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show, but before any click can occur, so the button handlers see this
        // listener.
        this.mSetDialogListener = listener;

    }


    /**
     * Clears the Activity and listener after use, so each fires at most once and the Activity is
     * not kept referenced.
     */
    private DialogInterface.OnClickListener mSetPermissionListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            if(activity!=null){
                PermissionSettings.goSetting(activity);
                activity = null;
            }
            if(mSetDialogListener!=null){
                mSetDialogListener.goSetting();
                mSetDialogListener = null;
            }
        }
    };

    private DialogInterface.OnClickListener mCancelSetPermissionListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            if(mSetDialogListener!=null){
                mSetDialogListener.cancel();
            }
            // Cleared even when no listener was set, so a later dialog starts with no stale state.
            mSetDialogListener = null;
            activity = null;
        }
    };
}
