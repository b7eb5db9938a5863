/*
 * Abstract fragment base that inflates and caches its root view, optionally through data binding,
 * binds ButterKnife, optionally registers with EventBus, and tracks whether the fragment is really
 * visible to the user. The lifecycle callbacks onActivityCreated, setUserVisibleHint,
 * onHiddenChanged, onResume and onPause all route into handleVisibility or setSupportVisible.
 * These flip userVisible, fire onSupportVisible or onSupportInvisible, run lazyInit once on first
 * visibility, and pass the change to visible child BaseFragments. invisibleWhenLeave survives
 * recreation through the saved bundle.
 */
package com.prinetra.baselibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class BaseFragment extends Fragment implements ActivityProvider
{

    public View rootView;

    public Unbinder unbinder;
    public Activity activity;
    public boolean eventBusEnabled = false;
    public boolean invisibleWhenLeave;
    public abstract int getLayoutId();

    public abstract void initListeners();

    public abstract void fetchData();

    public abstract void initViews(View view);

    public boolean useEventBus() {
        return false;
    }

    public boolean useDataBinding() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView outlives onDestroyView, so a recreated view reuses it instead of inflating
        // again. ButterKnife is still rebound because onDestroyView unbinds it.
        if (rootView == null) {
            int layoutId = getLayoutId();

            // getLayoutId must return a positive id, or rootView stays null on first creation.
            if (layoutId > 0) {
                if (useDataBinding()) rootView = inflateBinding(inflater, layoutId, container).getRoot();
                else rootView = inflater.inflate(layoutId, container, false);
                unbinder = ButterKnife.bind(this, rootView);
            }
        } else {
            unbinder = ButterKnife.bind(this, rootView);  //view需要每次都绑定
        }

        // The flag captured here decides whether onDestroyView and onDestroy unregister, so
        // unregistering matches what was registered.
        eventBusEnabled = useEventBus();
        if (useEventBus()) {
            // Exceptions from register, such as for a subscriber with no subscriber methods, are
            // only printed.
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A reused rootView can still be attached to its old container. A view may have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initViews(rootView);
        return rootView;
    }

    /**
     * Inflates without attaching and calls onViewBound with the root before returning, so
     * subclasses see the root during inflation.
     */
    public ViewDataBinding inflateBinding(LayoutInflater inflater, int layoutId, ViewGroup container) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        onViewBound(binding.getRoot());
        return binding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (eventBusEnabled) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBusEnabled) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    private static final String FRAGMENTATION_STATE_SAVE_IS_INVISIBLE_WHEN_LEAVE = "fragmentation_invisible_when_leave";
    private static final String FRAGMENTATION_STATE_SAVE_COMPAT_REPLACE = "fragmentation_compat_replace";

    /**
     * True until the first onActivityCreated runs.
     */
    public boolean compatReplace = true;//兼容replace问题
    /**
     * True until setSupportVisible first shows the fragment; after that lazyInit never runs again.
     */
    public boolean lazyLoadEnabled = true;//用于判断是否lazy
    public boolean userVisible;
    /**
     * When false, the next dispatchChildrenVisibility only resets it to true and does not notify
     * children. Lifecycle-driven callers set it false just before changing visibility.
     */
    public boolean skipLazyLoad=true;
    public Handler mainHandler;
    public Bundle savedInstanceState;




    public static void dispatchUserVisible(BaseFragment fragment, boolean visible) {
        fragment.setSupportVisible(visible);
    }


    public final boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }


    /**
     * A BaseFragment parent is judged by its tracked userVisible and any other fragment by
     * isVisible; with no parent the result is false.
     */
    public final boolean isParentInvisible() {
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof BaseFragment) {
                return !((BaseFragment) fragment).isUserVisible();
            } else {
                return !fragment.isVisible();
            }
        }
        return false;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public void onStatusChanged(boolean flag, int value) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public abstract void lazyInit();

    public void onViewBound(View root) {

    }


    /**
     * Runs from onActivityCreated after onCreateView, so initViews has already run. Order:
     * beforeInitView, initData, initListeners, fetchData.
     */
    public void initFragment(Bundle savedInstanceState) {
        beforeInitView();
        initData(savedInstanceState);
        initListeners();
        fetchData();
    }
    public void beforeInitView(){

    }

    public abstract void initData(Bundle savedInstanceState);

    /**
     * When not added, flips userVisible back, undoing the assignment setSupportVisible just made,
     * and returns true so the caller stops.
     */
    public final boolean toggleIfNotAdded() {
        if (!isAdded())
            userVisible = !userVisible;
        return !isAdded();
    }

    public final void dispatchChildrenVisibility(boolean visible) {
        if (!skipLazyLoad)
            skipLazyLoad = true;
        else {
            if (toggleIfNotAdded())
                return;
            FragmentManager fm = getChildFragmentManager();
            List<Fragment> fragmentList = getChildFragments(fm);
            if (fragmentList != null) {
                for (Fragment child : fragmentList) {
                    if (child instanceof BaseFragment && !child.isHidden() && child.getUserVisibleHint())
                        ((BaseFragment) child).setSupportVisible(visible);
                }
            }
        }
    }

    /**
     * Trace of a first show with lazyLoadEnabled true: userVisible goes false to true,
     * onSupportVisible fires, lazyLoadEnabled becomes false, then lazyInit and
     * onLazyInitView(savedInstanceState) run, and children are told last. A show is ignored while
     * the parent is invisible. Repeating the current state only resets skipLazyLoad. Hiding
     * notifies children before onSupportInvisible.
     */
    public final void setSupportVisible(boolean visible) {
        if (visible && isParentInvisible())
            return;
        if (userVisible == visible)
            skipLazyLoad = true;
        else {
            userVisible = visible;
            if (visible) {
                if (toggleIfNotAdded())
                    return;
                onSupportVisible();
                if (lazyLoadEnabled) {
                    lazyLoadEnabled = false;
                    lazyInit();
                    onLazyInitView(savedInstanceState);
                }
                dispatchChildrenVisibility(true);

            } else {
                dispatchChildrenVisibility(false);
                onSupportInvisible();
            }
        }
    }

    /**
     * Before lazy init, only a show is acted on, and it is posted rather than run; a hide is
     * dropped. After lazy init, both apply at once.
     */
    public final void handleVisibility(boolean visible) {
        if (lazyLoadEnabled) {
            if (visible) {
                enqueueVisibleNotify();
            }
        } else {
            // lazyLoadEnabled is false
            setSupportVisible(visible);
        }

    }


    public final void enqueueVisibleNotify() {
        // The post runs setSupportVisible(true) later, which rechecks parent visibility and
        // whether the fragment is added at that moment.
        getMainHandler().post(() -> dispatchUserVisible(this, true));
    }

    public final Handler getMainHandler() {
        // One handler on the main looper is created lazily and reused for every post.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }






    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After the first call, fragments tagged by FragmentPagerAdapter ("android:switcher:")
        // skip both the visibility check and initFragment.
        if (!compatReplace
                && getTag() != null
                && getTag().startsWith("android:switcher:"))
            return;
        if (compatReplace)
            compatReplace = false;
        // The fragment starts visible only if it is not hidden, its hint is true, it was not left
        // invisible, and any parent is visible. skipLazyLoad false keeps children from being told
        // here.
        if (!invisibleWhenLeave && !isHidden() && getUserVisibleHint() && (getParentFragment() == null || isFragmentVisible(getParentFragment()))) {
            skipLazyLoad = false;
            handleVisibility(true);
        }
       // Runs whatever the visibility. While lazyLoadEnabled is true, the show above is only
       // posted, so initData and fetchData run before lazyInit.
       initFragment(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An added fragment that is not resumed ignores hint changes, and onResume handles them
        // later. A fragment that is not added still processes a true hint.
        if (!isResumed() && (isAdded() || !isVisibleToUser))
            return;
        if (!userVisible && isVisibleToUser) {
            handleVisibility(true);
        } else if (userVisible && !isVisibleToUser) {
            setSupportVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores invisibleWhenLeave. compatReplace stays true: this instance is new, so its
            // first onActivityCreated must run initFragment. The bundle is kept for onLazyInitView.
            invisibleWhenLeave = savedInstanceState.getBoolean(FRAGMENTATION_STATE_SAVE_IS_INVISIBLE_WHEN_LEAVE);
            this.savedInstanceState = savedInstanceState;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show is posted only when resumed. An unhide while not resumed just clears
        // invisibleWhenLeave, so onResume can show the fragment.
        if (hidden || isResumed()) {
            if (hidden)
                handleVisibility(false);
            else {
                enqueueVisibleNotify();
            }
        }else {
            invisibleWhenLeave = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after lazy init; before that, the show posted by onActivityCreated handles
        // first visibility.
        if (!lazyLoadEnabled && !userVisible && !invisibleWhenLeave && isFragmentVisible(this)) {
            skipLazyLoad = false;
            setSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible fragment being paused is hidden and marked to reappear on resume. One already
        // invisible is marked so that onResume and onActivityCreated keep it hidden.
        if (userVisible && isFragmentVisible(this)) {
            skipLazyLoad = false;
            invisibleWhenLeave = false;
            setSupportVisible(false);
        } else {
            invisibleWhenLeave = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // compatReplace is written too, but onCreate restores only invisibleWhenLeave.
        outState.putBoolean(FRAGMENTATION_STATE_SAVE_IS_INVISIBLE_WHEN_LEAVE, invisibleWhenLeave);
        outState.putBoolean(FRAGMENTATION_STATE_SAVE_COMPAT_REPLACE, compatReplace);
    }

    /**
     * Decides which children receive visibility changes; by default, every fragment of the child
     * manager.
     */
    public List<Fragment> getChildFragments(FragmentManager fm) {
        return fm.getFragments();
    }

}
