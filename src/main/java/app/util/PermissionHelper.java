/*
 * Checks and requests camera, microphone and storage access for one Activity. checkCameraAndMic
 * probes the hardware directly by opening the camera and starting a short recording. If a probe
 * fails, it shows a dialog whose button walks a chain of settings screens until one opens.
 * requestPermissions uses the runtime permission API: it collects the permissions not yet granted,
 * builds a message listing them, and asks for all of them at once under REQUEST_CODE. The Activity
 * must forward its result callback to onRequestPermissionsResult, which shows a toast when any
 * permission was denied.
 */
package app.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Shared by requestPermissions and onRequestPermissionsResult; results carrying any other code
     * are ignored.
     */
    public final static int REQUEST_CODE = 124;

    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when there is at least one result and every result is granted; an empty array
     * counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        boolean result = false;
        if (grantResults.length < 1) {
            return result;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
        }
        return true;
    }

    /**
     * The camera is probed first, so when both probes would fail only the camera dialog appears.
     * Returns true only when both probes pass.
     */
    public boolean checkCameraAndMic() {
        boolean result = false;
        if (!isCameraAvailable()) {
            DialogHelper.showConfirmDialog(activity, "申请权限，请在设置页面点击同意拍摄权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openMiuiSettings();
                }
            });
        } else if (!isMicAvailable()) {
            DialogHelper.showConfirmDialog(activity, "申请权限，请在设置页面点击同意录音权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openMiuiSettings();
                }
            });
        } else {
            result = true;
        }
        return result;
    }

    private boolean isCameraAvailable() {
        Camera camera = null;
        boolean result = false;
        try {
            // Opening the camera or setting its parameters throws when the camera cannot be used,
            // and that exception is what marks it unavailable.
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
            result = true;
        } catch (Exception ex) {
            result = false;
        }

        // Released whenever open succeeded, so the probe does not keep holding the camera.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private boolean isMicAvailable() {
        // Audio
        int bufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Records 44100 Hz stereo 16-bit PCM, using the minimum buffer size reported for that
        // format.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        boolean isRecording = false;
        try {
            // A failed start is caught here and detected below through the recording state rather
            // than through the exception.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The recorder is released on both branches, so the microphone is freed after the probe.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            isRecording = false;
            audioRecord.release();
        } else {
            isRecording = true;
            audioRecord.stop();
            audioRecord.release();
        }

        return isRecording;
    }

    /**
     * Returns true when all three permissions are already granted. Otherwise it starts a request
     * and returns false, and the outcome arrives later in onRequestPermissionsResult.
     */
    @TargetApi(23)
    public boolean requestPermissions() {
        boolean result = true;
        List<String> needRequestList = new ArrayList<>();
        final List<String> permissionList = new ArrayList<>();

        // Each check adds the permission name to permissionList when it is missing, keeping that
        // list in the same order as the labels in needRequestList.
        if (!checkPermission(permissionList, Manifest.permission.CAMERA)) {
            needRequestList.add("拍摄");
        }
        if (!checkPermission(permissionList, Manifest.permission.RECORD_AUDIO)) {
            needRequestList.add("录音");
        }
        if (!checkPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            needRequestList.add("读写权限");
        }

        if (needRequestList.size() > 0) {
            result = false;
            String msg = null;
            int permissionNum = needRequestList.size();

            // Example: with the camera and storage missing, the message is the prefix, the first
            // label, ", " and the third label.
            msg = "申请权限，您需要授予" + needRequestList.get(0);
            for (int i = 1; i < permissionNum; i++) {
                msg += ", " + needRequestList.get(i);
            }

            // Only the first missing permission decides the branch: either the request is sent at
            // once, or it is sent from the dialog's positive button.
            if (activity.shouldShowRequestPermissionRationale(permissionList.get(0))) {
                activity.requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE);
            } else {
                showDialog(msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE);
                    }
                });
            }
        }

        return result;
    }

    /**
     * The negative button has no listener, so declining only closes the dialog and nothing is
     * requested.
     */
    private void showDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @TargetApi(23)
    private boolean checkPermission(List<String> permissionList, String permission) {
        boolean result = true;
        // checkSelfPermission needs API 23, hence the TargetApi annotation on this method and its
        // caller.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            result = false;
        }

        return result;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (allGranted(grantResults)) {
            // success
        } else {
            ToastUtils.show(activity, "some permissions denied");
        }
    }

    /**
     * First step of a fallback chain. Each step tries a vendor permission screen and, if
     * startActivity throws, calls the next one; the last step opens the system app-details page.
     */
    private void openMiuiSettings() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        ComponentName componentName = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.setComponent(componentName);
        intent.putExtra("extra_pkgname", activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openMeizuSettings();
        }
    }

    private void openMeizuSettings() {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", "com.lorvirex.android.niyoumo");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openHuaweiSettings();
        }
    }

    private void openHuaweiSettings() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings();
        }
    }

    /**
     * End of the chain: opens the system app-details page for this package. Unlike the steps
     * before it, it catches nothing.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

}
