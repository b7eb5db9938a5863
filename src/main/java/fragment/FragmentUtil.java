package fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Finding and putting a fragment in a container.
 */
public final class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * The fragment added under tag, else the one in the container, else null.
     */
    @Nullable
    public static Fragment findFragment(FragmentManager manager, @IdRes int containerId, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        return fragment != null ? fragment : manager.findFragmentById(containerId);
    }

    /**
     * Puts a new fragment of the class, with args, in the container under tag (committed, not yet run).
     */
    public static void replaceFragment(FragmentManager manager, @IdRes int containerId,
                                       Class<? extends Fragment> fragmentClass, @Nullable Bundle args, String tag) {
        manager.beginTransaction().replace(containerId, fragmentClass, args, tag).commit();
    }
}
