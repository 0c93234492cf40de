/*
 * Passes publishing requests to the shared release model, and fetches temporary credentials to
 * build an OSS upload client for the view. Each of the three upload methods first needs a saved
 * relation id. When the id is blank, the view gets uplodeFail at once; otherwise the model uploads
 * and reports back through uploadScess or uploadFail. getOssToken asks for credentials by the
 * saved login name, then hands the view either a configured client or an error text.
 */
package com.solvador.teachers.mvp.presenter;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.OssTokenRespInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.mvp.modle.ReleaseModel;
import com.solvador.teachers.mvp.view.ReleaseView;
import com.solvador.teachers.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ReleasePresent {

    private ReleaseModel mReleaseModel;
    private ReleaseView mReleaseView;
    public ReleasePresent(ReleaseView view){
        mReleaseView = view;
        mReleaseModel = ReleaseModel.getInstance();
    }

    //发布信息
    public void UploadPic(List<String> selectId, List<String> urlList, List<String> selectName,
                          String content, int forceFlag, String msgType, int objectType) {

        // A blank relation id stops the request before the model is called, and the same check
        // guards the job and individual uploads.
        if(!StringUtils.isBlank(SpData.getInstance().getRelationId())){
            mReleaseModel.UploadPic(selectId,urlList,selectName,content,forceFlag,msgType,
                    objectType,this);
        }else {
            uploadFail();
        }
    }
    //发布任务
    public void UploadJobPic(List<String> rangeList, List<String> urlList, String content, int publicFlag, int finishedFlag) {
        if(!StringUtils.isBlank(SpData.getInstance().getRelationId())){
            mReleaseModel.UploadJobPic(rangeList,urlList,content,publicFlag,finishedFlag,this);
        }else {
            uploadFail();
        }
    }
    //发布个性化
    public void UploadIndividuationPic(List<String> rangeList, List<String> urlList, String content, int forceFlag,
                                       String msgType, int objectType) {
        if(!StringUtils.isBlank(SpData.getInstance().getRelationId())){
            mReleaseModel.UploadIndividuationPic(rangeList,urlList,content,forceFlag,msgType,objectType,this);
        }else {
            uploadFail();
        }
    }

    /**
     * Called back by the model when publishing finishes; the dialog text and partial-failure flag
     * go to the view unchanged.
     */
    public void uploadScess(String dialogContent, Boolean someFailed) {
        mReleaseView.uplodeScess(dialogContent,someFailed);
    }

    public void uploadFail() {
        mReleaseView.uplodeFail();
    }

    /**
     * 从老师这边获取OSS配置
     */
    public void getOssToken() {
        // The login name is added as the final path segment, and the result arrives in the
        // callback below.
        OkHttpUtils.get().url("http://api.example:18080/isccloud/v1/oss/gettoken/" + SpData.getInstance().getLoginName())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network and HTTP errors, and replies that onResponse cannot parse, all show the
                // same http_error text.
                mReleaseView.ossFail(MyApplication.getContext().getResources().getString(R.string.http_error));//http错误，网络出错等
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                OssTokenRespInfo respInfo = null;
                try {
                    // Malformed JSON is ignored so respInfo stays null, and such a reply is
                    // handled as a network error.
                    respInfo = gson.fromJson(response,OssTokenRespInfo.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (respInfo == null) { //应答为空或不是JSON，按网络出错提示
                    // Passing null for the call and exception is harmless here, because onError
                    // uses neither.
                    onError(null, null, id);
                } else if(respInfo.getResultCode() == 0){
                    // On result code 0, the reply's key id, secret and security token are wrapped
                    // as STS credentials for the client.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(respInfo.getAccessKeyId(), respInfo.getAccessKeySecret(), respInfo.getSecurityToken());

                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
                    // SDK logging is switched on each time a client is built.
                    OSSLog.enableLog();
                    // The client uses the Beijing region endpoint with the timeouts and retry
                    // limits set above.
                    OSS oss = new OSSClient(MyApplication.getContext(), "http://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
                    mReleaseView.ossSucess(oss);
                } else {
                    // Any nonzero result code shows the server's own description text to the user.
                    mReleaseView.ossFail(respInfo.getResultDesc());//OSS接口服务错误
                }
            }
        });
    }
}
