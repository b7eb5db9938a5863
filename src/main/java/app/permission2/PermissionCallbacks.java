/*
 * Keeps two static maps keyed by a Fragment or Activity host: one holds the permission-result
 * callback, the other holds the launcher stored for it. getOrCreateCallback creates at most one
 * callback per key and returns null for any other key type. putLauncher ignores null launchers.
 * Entries stay in the maps, holding the host, until removeCallback or removeLauncher is called.
 */
package app.permission2;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.norbelio.lib_permission.permission.PermissionActivityResultCallbackImpl;

import java.util.HashMap;

public abstract class PermissionCallbacks {
    public static final HashMap launchers = new HashMap();
    public static final HashMap callbacks = new HashMap();

    public static final PermissionActivityResultCallbackImpl getOrCreateCallback(Object key) {
        if ((key instanceof Fragment) || (key instanceof Activity)) {
            PermissionActivityResultCallbackImpl callback = (PermissionActivityResultCallbackImpl) callbacks.get(key);
            if (callback == null) {
                callback = new PermissionActivityResultCallbackImpl();
                callbacks.put(key, callback);
            }
            return callback;
        }
        return null;
    }

    public static final ActivityResultLauncher<String[]> getLauncher(Object key) {
        // Returns null when no launcher was stored for the key; the cast is unchecked.
        return (ActivityResultLauncher<String[]>) launchers.get(key);
    }

    public static final void putLauncher(Object key, ActivityResultLauncher launcher) {
        if (launcher != null) {
            launchers.put(key, launcher);
        }
    }

    public static final void removeCallback(Object key) {
        callbacks.remove(key);
    }

    public static final void removeLauncher(Object key) {
        launchers.remove(key);
    }
}
