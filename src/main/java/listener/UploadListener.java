package listener;

import com.lzy.okgo.model.Response;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.bean.UploadResultBean;

/**
 * The outcome of HttpSet.uploadFile: the stored file's details, or the failed reply with a text.
 */
public interface UploadListener {
    void onUploadSuccess(UploadResultBean bean);

    void onError(Response<JavaBaseBean<UploadResultBean>> response, String errorMsg);
}
