/*
 * Presenter for the new-user setup flow; it calls the server through HttpSet and reports to the
 * view cast as NewUserView. Avatar upload has two stages. First getFileUrl fetches and caches the
 * upload config and token in mFileUrlRes. Then uploadHead writes a drawable resource to a PNG in
 * the cache directory, uploads it and passes the returned file ID to the view's updateUserInfo.
 * School search pages through results with mHttpPage. The school, profile and grade/term updates
 * are single requests: their outcomes are logged, and for school and profile they are also passed
 * to the view.
 */
package com.norbelio.mistakebook.ui.present;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.prinetra.baselibrary.base.BasePresenter;
import com.norbelio.common.bean.FileUrlRes;
import com.norbelio.common.bean.HttpPage;
import com.norbelio.common.bean.SchoolBean;
import com.norbelio.common.okGo.httpOkGo.base.JsonDialogCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.bean.UploadResultBean;
import com.norbelio.mistakebook.http.HttpSet;
import com.lzy.okgo.model.Response;

import contract.NewUserView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import listener.UploadListener;

import app.ui.AppLog;

public final class NewUserPresent extends BasePresenter {
    /**
     * Keeps pagination state across getSchoolList calls for the presenter's lifetime.
     */
    private final HttpPage mHttpPage = new HttpPage();
    /**
     * Cached upload config and token. Once set, later getFileUrl calls skip the token request.
     * Only setMFileUrlRes replaces it.
     */
    private FileUrlRes mFileUrlRes;

    /**
     * 将资源文件中的 drawable 转换为缓存目录的文件
     *
     * @param context    上下文
     * @param resId      资源文件的 ID
     * @param outputName 输出文件的名称
     * @return 缓存文件
     * @throws IOException 如果操作发生错误
     */
    private File drawableToFileInCache(Context context, int resId, String outputName) {
        // 缓存目录中的输出文件
        File cacheDir = new File(context.getCacheDir(), outputName);

        // 获取资源文件
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        // try-with-resources closes the stream even when compress or the write fails. PNG is
        // lossless, so the encoder ignores the quality value 100.
        try (FileOutputStream fos = new FileOutputStream(cacheDir)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // 以 PNG 格式保存
        } catch (IOException e) {
            // Rethrows the IOException unchanged without a throws clause, so callers such as
            // uploadHead get it as an unchecked failure.
            throw sneakyThrow(e);
        }
        return cacheDir; // 返回缓存文件
    }

    /**
     * 上传头像
     *
     * @param context 上下文
     * @param resId   资源文件的 ID
     */
    final void uploadHead(Context context, int resId, FileUrlRes fileUrl, final boolean needNext) {
        // The millisecond timestamp gives each call its own file name, e.g.
        // head_default_<millis>.png, so repeated uploads write separate files instead of reusing
        // one name.
        File file = drawableToFileInCache(context, resId, "head_default_" + System.currentTimeMillis() + ".png");
        UploadListener listener = new UploadListener() {
            @Override
            public void onError(Response<JavaBaseBean<UploadResultBean>> response, String errorMsg) {
                AppLog.logMessage("头像上传失败");
                ((NewUserView) view).toastShowMsg(errorMsg);
            }

            @Override
            public void onUploadSuccess(UploadResultBean bean) {
                AppLog.logMessage("头像上传成功");
                // A missing bean or file ID becomes an empty string, so the view's updateUserInfo
                // always receives a non-null avatar value.
                String fileId = bean != null ? bean.getFileId() : null;
                ((NewUserView) view).updateUserInfo(fileId != null ? fileId : "", needNext);
            }
        };
        // Both the upload target and the token come from the cached FileUrlRes config.
        HttpSet.INSTANCE.uploadFile(context, file.getPath(), fileUrl.getConfig().getUpload(), fileUrl.getToken(), listener);
    }

    /**
     * 获取文件路径
     *
     * @param context  上下文
     * @param needNext 是否需要下一步
     */
    public final void getFileUrl(Context context, int resId, boolean needNext) {
        // The first call fetches the token and starts the upload from the success callback. The
        // upload therefore runs only after mFileUrlRes has been stored.
        if (mFileUrlRes == null) {
            HttpSet.INSTANCE.fileUploadToken(context, new JsonDialogCallback<JavaBaseBean<FileUrlRes>>(context) {
                @Override
                public void onSimpleError(@NonNull Response<JavaBaseBean<FileUrlRes>> response) {
                    // On failure nothing is cached and no upload happens, so the next call
                    // requests the token again.
                    AppLog.logMessage("头像上传失败");
                }

                @Override
                public void onSimpleSuccess(@NonNull Response<JavaBaseBean<FileUrlRes>> response) {
                    mFileUrlRes = response.body().getMessage();
                    if (mFileUrlRes != null) {
                        uploadHead(context, resId, mFileUrlRes, needNext);
                    } else {
                        AppLog.logMessage("上传头像失败");
                    }
                }
            });
        } else {
            uploadHead(context, resId, mFileUrlRes, needNext);
        }
    }

    /**
     * 获取学校列表
     *
     * @param context   上下文
     * @param key       关键字
     * @param firstpage 是否第一页
     */
    public final void getSchoolList(Context context, String key, boolean firstpage) {
        // Requests pages of 20 results. mHttpPage supplies the page number for a fresh search
        // (firstpage true) or for the next page.
        HttpSet.INSTANCE.getSchoolList(context, mHttpPage.getPage(firstpage), 20, "", key, new JsonDialogCallback<JavaBaseBean<SchoolBean>>(context) {
            @Override
            public void onSimpleError(@NonNull Response<JavaBaseBean<SchoolBean>> response) {
                ((NewUserView) view).getSchListEnd();
                // Message priority: the exception's message first, then the HTTP response message,
                // then a fixed fallback text. Empty strings count as absent.
                Throwable e = response.getException();
                String errorMessage = e != null ? e.getMessage() : null;
                if (errorMessage != null && !errorMessage.isEmpty()) {
                    ((NewUserView) view).toastShowMsg(errorMessage);
                } else {
                    String message = response.message();
                    if (message != null && !message.isEmpty())
                        ((NewUserView) view).toastShowMsg(message);
                    else
                        ((NewUserView) view).toastShowMsg("获取学校列表失败");
                }
            }

            @Override
            public void onSimpleSuccess(@NonNull Response<JavaBaseBean<SchoolBean>> response) {
                // When the body has no payload, the view gets no list and no toast. getSchListEnd
                // below is still called, as it is on every success and on error.
                if (response.body().getMessage() != null) {
                    // Pagination state is updated before the total is checked, passing whether
                    // this page came back empty.
                    mHttpPage.updatePage(response.body().getMessage().getList().isEmpty(), firstpage);
                    // getTotal() is a string parsed here. A total of 0 means nothing matched. A
                    // positive total with an empty list means paging is past the last result: with
                    // total 25 and 20 per page, the request after the two filled pages returns an
                    // empty list.
                    if (Integer.parseInt(response.body().getMessage().getTotal()) > 0) {
                        if (response.body().getMessage().getList().isEmpty()) {
                            ((NewUserView) view).toastShowMsg("加载完毕");
                        } else {
                            ((NewUserView) view).getSchListSuccess(response.body().getMessage().getList(), firstpage);
                        }
                    } else {
                        ((NewUserView) view).toastShowMsg("没有找到相关学校");
                    }
                }
                ((NewUserView) view).getSchListEnd();
            }
        });
    }

    /**
     * 更新学校
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param schoolId 学校ID
     */
    public final void updateSchool(Context context, String userId, String schoolId) {
        HttpSet.INSTANCE.updateSchool(context, userId, schoolId, new JsonDialogCallback<JavaBaseBean<String>>(context) {
            @Override
            public void onSimpleError(@NonNull Response<JavaBaseBean<String>> response) {
                AppLog.logMessage("更新用户的学校失败");
                ((NewUserView) view).updateSchoolResult(false);
            }

            @Override
            public void onSimpleSuccess(@NonNull Response<JavaBaseBean<String>> response) {
                AppLog.logMessage("更新用户的学校成功");
                ((NewUserView) view).updateSchoolResult(true);
            }
        });
    }

    /**
     * 更新用户头像 昵称 性别
     *
     * @param context  上下文
     * @param avatar   头像
     * @param nickName 昵称
     * @param gender   性别
     */
    public final void updateUserInfo(Context context, String avatar, String nickName, String gender, final boolean needNext) {
        HttpSet.INSTANCE.updateUserInfo(context, avatar, nickName, gender, new JsonDialogCallback<JavaBaseBean<String>>(context) {
            @Override
            public void onSimpleError(@NonNull Response<JavaBaseBean<String>> response) {
                AppLog.logMessage("更新头像昵称性别失败");
            }

            @Override
            public void onSimpleSuccess(@NonNull Response<JavaBaseBean<String>> response) {
                AppLog.logMessage("更新头像昵称性别成功");
                // needNext decides whether a successful profile update moves the view to step 2
                // through chooseCl. Failures are only logged.
                if (needNext) {
                    ((NewUserView) view).chooseCl(2);
                }
            }
        });
    }

    /**
     * 更新年级、学期
     *
     * @param context 上下文
     * @param userId  用户ID
     * @param gradeId 年级
     * @param termId  学期
     */
    public final void updateGradeAndTerm(Context context, String userId, String gradeId, String termId) {
        // Both outcomes are only logged; the view is not notified.
        HttpSet.INSTANCE.updateGradeAndTerm(context, userId, gradeId, termId, new JsonDialogCallback<JavaBaseBean<String>>(context) {
            @Override
            public void onSimpleError(@NonNull Response<JavaBaseBean<String>> response) {
                AppLog.logMessage("更新用户的年级、学期失败");
            }

            @Override
            public void onSimpleSuccess(@NonNull Response<JavaBaseBean<String>> response) {
                AppLog.logMessage("更新用户的年级、学期成功");
            }
        });
    }

    public final HttpPage getMHttpPage() {
        return mHttpPage;
    }

    public final FileUrlRes getMFileUrlRes() {
        return mFileUrlRes;
    }

    /**
     * Replacing the cache changes the upload target and token used by the next getFileUrl call.
     * Setting null forces a fresh token request.
     */
    public final void setMFileUrlRes(FileUrlRes fileUrlRes) {
        mFileUrlRes = fileUrlRes;
    }

    // 不声明受检异常地将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
