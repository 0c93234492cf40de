/*
 * Fetches the notify-grade list for a school and user with an HTTP GET and passes the parsed
 * outcome to a ContactsPresent. A result code of zero yields the list, any other code yields the
 * server's description, and transport errors yield the exception. All callers share one instance,
 * handed out by getInstance.
 */
package com.solvador.teachers.mvp.contacts;

import com.google.gson.Gson;
import com.solvador.teachers.bean.release.ContactsResqInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ContactsModel {
    private static ContactsModel instance;
    /**
     * Creates the instance on first use; the second null check inside the lock stops two racing
     * callers from each building one.
     */
    public static ContactsModel getInstance() {
        if (instance == null)
            synchronized (ContactsModel.class) {
                if (instance == null)
                    instance = new ContactsModel();
            }
        return instance;
    }

    public void getNotifyGradeInfos(String baseUrl, String schoolId, String userCode,
                                    Integer targetType, final ContactsPresent contactsPresent){
        String url = baseUrl+"/isccloudconfig/v1/notify/related";
        OkHttpUtils.get()
                .url(url)
                .addParams("schoolId", schoolId)
                .addParams("userCode", userCode)
                .addParams("targetType", targetType+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        contactsPresent.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        ContactsResqInfo contactsResqInfo = gson.fromJson(response, ContactsResqInfo.class);

                        // Only code 0 counts as success, and the total argument is then fixed at
                        // 0.
                        if(contactsResqInfo.getResultCode() == 0){
                            List<ContactsResqInfo.NotifyGradeInfosBean> notifyGradeInfos = contactsResqInfo.getNotifyGradeInfos();
                            contactsPresent.onSuccess(notifyGradeInfos, 0);
                        }else{
                            contactsPresent.onSuccessWarn(contactsResqInfo.getResultDesc());
                        }
                    }
                });
    }
}
