/*
 * Loads the user's permission list, stores it, then tells the view to continue. getAuth checks for
 * a saved server address, and either reports through onFail or asks the shared model for the list,
 * which answers in onSuccessAuthInfo. That method saves the items and requests a target for each
 * one, and each target's answer is stored in onSuccesssAuthTag by its info type.
 */
package com.solvador.teachers.mvp.presenter;

import com.google.gson.Gson;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.mvp.modle.AuthModle;
import com.solvador.teachers.mvp.view.AuthView;
import com.solvador.teachers.utils.StringUtils;

import java.util.List;

public class AuthPresent {

    private AuthModle mAuthModle;
    private AuthView mAuthView;
    /**
     * Number of items in the last list received, compared with each target callback's tag.
     */
    private int size;
    private Boolean falg = false;

    public AuthPresent(AuthView view) {
        mAuthView = view;
        mAuthModle = AuthModle.getInstance();
    }

    public void getAuth() {
        String url = SpData.getInstance().getServerUrl();
        if (StringUtils.isBlank(url)) {
            onFail();
        }else {
            mAuthModle.getAuthInfo(this);
        }
    }

    //请求权限列表成功
    public void onSuccessAuthInfo(List<String> auth, Gson gson) {

        if (auth != null && auth.size() > 0) {
            size = auth.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < auth.size(); i++) {
                if(auth.get(i) != null){
                    // Items are joined with a colon after each, so a and b give "a:b:"; trim
                    // removes only whitespace, so the last colon stays.
                    sb.append(auth.get(i) + ":");
                    mAuthModle.getAuthTarget(auth.get(i), size, i, this);
                }
            }
            if (sb != null) {
                SpData.getInstance().saveAuthList(sb.toString().trim());
            }

            //权限请求成功
            mAuthView.authScess();
        } else {
            //权限请求成功
            mAuthView.authScess();
        }
    }

    //请求失败
    public void onFail() {
        mAuthView.authScess();
    }

    //其中之一成功
    public void onSuccesssAuthTag(String targetResponse, String infoType, Gson gson, int tag) {
        if ("03001".equals(infoType)) {
            SpData.getInstance().saveAuthSchool(targetResponse);
        } else if ("03002".equals(infoType)) {
            SpData.getInstance().saveAuthGrade(targetResponse);
        } else if ("03003".equals(infoType)) {
            SpData.getInstance().saveAuthClass(targetResponse);
        }
        // Only the callback whose tag is the last index notifies the view here; with three items
        // that is tag 2.
        if (tag == (size - 1)) {
            mAuthView.authScess();
        }
    }
}
