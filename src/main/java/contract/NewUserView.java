package contract;

import com.norbelio.common.bean.SchoolItem;

import java.util.List;

/**
 * View side of the new-user setup screen; NewUserPresent reports its results through it.
 */
public interface NewUserView {
    /** Shows one of the four panels (1 head, 2 grade, 3 school, 4 school search). */
    void chooseCl(int chooseId);

    void toastShowMsg(String message);

    void updateSchoolResult(boolean isSuccess);

    /** Runs after every school-list request, whatever its outcome. */
    void getSchListEnd();

    void getSchListSuccess(List<SchoolItem> list, boolean isRefresh);

    /** The avatar was uploaded as fileId; the view sends it with the profile. */
    void updateUserInfo(String fileId, boolean closePage);
}
