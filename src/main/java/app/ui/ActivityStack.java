/*
 * Keeps open activities in two lists on one lazily created shared instance; callers register and
 * unregister activities, and only the primary list is used when finishing them.
 */
package app.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 页面管理类
 */
public class ActivityStack {
    //存储每个打开的页面
    public List activities = new LinkedList();
    public List otherActivities = new ArrayList<>();
    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void addSecondaryActivity(Activity activity) {
        otherActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeSecondaryActivity(Activity activity) {
        otherActivities.remove(activity);
    }

    /**
     * Null is ignored; the activity leaves the primary list before finish() is called.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activities != null && activities.contains(activity)) {
                activities.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * Counts down because finishActivity removes entries, which shifts only indexes already
     * passed. Only an exact runtime-class match stays open, so subclasses of exceptClass are
     * finished.
     */
    public void finishAllExcept(Class<?> exceptClass) {     //除去传入的activity其它全部关闭
        if (activities != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (!exceptClass.equals(((Activity) activities.get(i)).getClass())) {
                    finishActivity((Activity) activities.get(i));
                }
            }
        }
    }
}
