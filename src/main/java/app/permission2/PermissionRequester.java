/*
 * Registers a RequestMultiplePermissions launcher for a Fragment or FragmentActivity. Each result
 * goes to the callback that PermissionCallbacks keeps for that host. The launcher and the host's
 * lifecycle are then handed to CommonKt.registerPermissionLauncher. requireNonNull cannot fail
 * here, because both host types pass the instanceof check in getOrCreateCallback.
 */
package app.permission2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import com.norbelio.lib_permission.permission.CommonKt;

import java.util.Objects;

public abstract class PermissionRequester {
    public static final void registerPermissionLauncher(Fragment fragment) {
        // registerForActivityResult throws if the fragment is already STARTED, so call this while
        // it is being created.
        CommonKt.registerPermissionLauncher(
            fragment,
            fragment.registerForActivityResult(
                new RequestMultiplePermissions(),
                Objects.requireNonNull(PermissionCallbacks.getOrCreateCallback(fragment))
            ),
            fragment.getLifecycle()
        );
    }

    /**
     * The same for an activity, which must also call this before it reaches STARTED.
     */
    public static final void registerPermissionLauncher(FragmentActivity activity) {
        CommonKt.registerPermissionLauncher(
            activity,
            activity.registerForActivityResult(
                new RequestMultiplePermissions(),
                Objects.requireNonNull(PermissionCallbacks.getOrCreateCallback(activity))
            ),
            activity.getLifecycle()
        );
    }
}
