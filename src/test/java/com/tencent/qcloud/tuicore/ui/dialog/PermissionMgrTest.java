/*
 * Exercises `PermissionMgr` on a bare `AppCompatActivity`. The flow is an explanation dialog
 * first, then the PermissionX request, then a help dialog that sends the user to the app settings
 * after a refusal. `answer` plays the system's reply to the request, and the two counters record
 * which callback ran and how often. The main looper is idled by hand so that posted dialogs,
 * requests and callbacks run before the asserts. A last test checks the request codes and flags of
 * the settings pages that `PermissionsUtils` starts for a result.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.tencent.qcloud.tim.demo.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.utils.PermissionsUtils;
import com.tencent.qcloud.tuicore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** PermissionMgr explains, asks through PermissionX, and later sends to the settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionMgrTest {
    /**
     * The permissions `showCamera` asks for. `answer` asserts exactly this list, in this order.
     */
    private static final String[] CAMERA_SET = {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private AppCompatActivity activity;
    /**
     * How many times each callback ran. They start at zero because JUnit makes a new instance for
     * every test.
     */
    private int granted, refused;
    private final PermissionMgr.IGranted callback = new PermissionMgr.IGranted() {
        @Override
        public void granted() {
            granted++;
        }

        @Override
        public void refuseGranted() {
            refused++;
        }
    };

    @Before
    public void setUp() {
        // `setup()` brings the activity to resumed, so dialogs can be shown on it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void showCamera_explainsFirst_thenAsksAndReportsTheGrant() {
        PermissionMgr.showCamera(activity, callback);
        Dialog explainer = ShadowDialog.getLatestDialog();
        assertTrue(explainer instanceof PermissionAlertDialog && explainer.isShowing());
        // Lets the dialog's list bind its items before they are counted.
        idle();
        RecyclerView list = explainer.findViewById(R.id.list_permission);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(findText(list, PermissionMgr.ALERT_TITLE_CAMERA));
        assertEquals(PermissionMgr.ALERT_DESCRIPTION_CAMERA, ((TextView) explainer.findViewById(R.id.description)).getText().toString());

        // "No" only closes it: nothing is asked, and the next call explains again
        explainer.findViewById(R.id.btn_no).performClick();
        assertFalse(explainer.isShowing());
        // Closing with No asks the system for nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        PermissionMgr.showCamera(activity, callback);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(explainer, again);
        assertTrue(again instanceof PermissionAlertDialog);

        again.findViewById(R.id.btn_ok).performClick();
        // One grant makes `granted` run exactly once.
        answer(PERMISSION_GRANTED);
        assertEquals(1, granted);

        // held now: granted at once, no dialog
        PermissionMgr.showCamera(activity, callback);
        assertEquals(2, granted);
        // No new dialog was shown, so the latest one is still the earlier explainer.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void showCamera_afterARefusal_showsHelpThatOpensTheAppSettings() {
        PermissionMgr.showCamera(activity, callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A denial does not call `granted` and shows the authorization toast.
        answer(PERMISSION_DENIED);
        assertEquals(0, granted);
        assertEquals(activity.getString(R.string.ac_permission_need_authorization_to_use_it), ShadowToast.getTextOfLatestToast());

        // After a refusal, the next call shows a `CommonDialog` with settings help instead of the
        // explainer.
        PermissionMgr.showCamera(activity, callback);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof CommonDialog && help.isShowing());
        View root = help.getWindow().getDecorView();
        assertNotNull(findText(root, "当前应用缺少【相机】权限。\n请点击“设置”-“应用权限”-打开【相机】权限"));
        findText(root, "确定").performClick();
        assertFalse(help.isShowing());
        // Confirming opens the app's details page in the system settings, addressed by a
        // "package:" URI.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals(0, granted);
    }

    @Test
    public void showSound_noInTheExplainerTellsTheRefusal() {
        Dialog explainer = PermissionMgr.showSound(activity, callback);
        assertSame(explainer, ShadowDialog.getLatestDialog());
        explainer.findViewById(R.id.btn_no).performClick();
        // In `showSound`, No reports the refusal through `refuseGranted`.
        assertEquals(1, refused);
        assertEquals(0, granted);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        assertNull(PermissionMgr.showSound(activity, callback));
        assertEquals(1, granted);
    }

    @Test
    public void settingsPagesForAResultKeepNoHistoryAndTheCallersTask() {
        // Four settings starts with request codes 1 to 4, read back newest first.
        PermissionsUtils.startStatAccessPage(activity, 1);
        PermissionsUtils.startOverlaysPage(activity, 2);
        PermissionsUtils.startAllFileAccessPage(activity, 3);
        PermissionsUtils.requestSettingSystemWrite(activity, 4);
        for (int code = 4; code >= 1; code--) { // the last start first
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(code, started.requestCode);
            // no new task: a start for a result into a new task is cancelled at once
            assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, started.intent.getFlags());
        }
    }

    /** The system's answer to the request PermissionX made for the camera set. */
    private void answer(int result) {
        // Idles first so PermissionX's request has reached the activity. Then it checks that the
        // request names the camera set and feeds back the same result for each permission.
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA_SET), Arrays.asList(request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Grants in the shadow application before the callback, so a permission check made while
        // handling the result agrees with the answer.
        if (result == PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
