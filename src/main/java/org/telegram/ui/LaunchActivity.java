/*
 * Acts as the single activity. onCreate connects the selected account and presents
 * DiscoverFragment. presentFragment and removeFragment keep fragmentsStack and the container's
 * child views in step, index for index, with only the last view visible. A scanner result and a
 * CALL_PHONE grant are reposted as NotificationCenter events for the selected account.
 */
package org.telegram.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.blikoon.qrcodescanner.QrCodeActivity;

import java.util.ArrayList;

import org.telegram.HuluChat.DiscoverFragment;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The app's one activity. It signs in the selected account, holds the stack of screens, opening
 * DiscoverFragment first, and passes the scanner's result and the call permission on as
 * notifications.
 */
public class LaunchActivity extends Activity {

    /**
     * Entries are parallel to the container's children: fragmentsStack.get(i) owns
     * container.getChildAt(i), and the last entry is the screen on top.
     */
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectionsManager.getInstance(UserConfig.selectedAccount).connect();
        container = new FrameLayout(this);
        setContentView(container);
        presentFragment(new DiscoverFragment());
    }

    public boolean presentFragment(BaseFragment fragment) {
        // A fragment that refuses creation is dropped before any view is built, and the caller
        // gets false.
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        if (!fragmentsStack.isEmpty()) {
            // The current top view is hidden rather than removed, so going back can show it again
            // without rebuilding it.
            container.getChildAt(fragmentsStack.size() - 1).setVisibility(View.GONE);
        }
        // The view is added after the previous one is hidden, so it becomes the last child, at the
        // same index as its stack entry.
        container.addView(fragment.createLayout(this));
        fragmentsStack.add(fragment);
        fragment.onResume();
        return true;
    }

    public void removeFragment(BaseFragment fragment) {
        // Any fragment may be removed, not only the top one. A fragment not on the stack is
        // ignored.
        int index = fragmentsStack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        fragmentsStack.remove(index);
        // The view is removed at the same index as the stack entry, which keeps the stack and the
        // children aligned.
        container.removeViewAt(index);
        fragment.onFragmentDestroy();
        if (fragmentsStack.isEmpty()) {
            finish();
        } else if (index == fragmentsStack.size()) {
            container.getChildAt(index - 1).setVisibility(View.VISIBLE);
            fragmentsStack.get(index - 1).onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always removes the top screen. With one screen left, removeFragment empties the
        // stack and finishes the activity.
        removeFragment(fragmentsStack.get(fragmentsStack.size() - 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!fragmentsStack.isEmpty()) {
            // Only the top fragment is resumed when the activity comes back to the front.
            fragmentsStack.get(fragmentsStack.size() - 1).onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are dropped. Otherwise the scanned string is
        // posted under qr_code_scanner_callback for listeners on the selected account.
        if (requestCode == DiscoverFragment.REQUEST_CODE_QR_SCAN && resultCode == RESULT_OK && data != null) {
            NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.qr_code_scanner_callback,
                    data.getStringExtra(QrCodeActivity.EXTRA_RESULT));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays. The event is posted once for each
        // granted CALL_PHONE entry and never for a denial.
        for (int a = 0; a < permissions.length; a++) {
            if (Manifest.permission.CALL_PHONE.equals(permissions[a]) && grantResults[a] == PackageManager.PERMISSION_GRANTED) {
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.call_permission_granted);
            }
        }
    }
}
