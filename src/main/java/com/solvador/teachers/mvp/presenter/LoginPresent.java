/*
 * Handles login: Login shows progress and hands the credentials and this presenter to LoginModle's
 * instance, and the three result methods report to LoginView and then hide progress. It implements
 * no listener interface, so the model receives the LoginPresent itself.
 */
package com.solvador.teachers.mvp.presenter;

import com.solvador.teachers.mvp.modle.LoginModle;
import com.solvador.teachers.mvp.view.LoginView;

public class LoginPresent  {

    private LoginModle loginModle;
    private LoginView loginView;



    public LoginPresent(LoginView loginView){
        this.loginView=loginView;
        loginModle=LoginModle.getInstance();
    }

    /**
     * 登录
     */
    public void Login(String userName,String userPwd){
        loginView.showProgress();
        loginModle.Login(userName,userPwd,this);
    }


    public void onSuccess(int method) {
        // The int is passed to the view unchanged before progress is hidden.
        loginView.onResponseSuccess(method);
        loginView.hideProgress();

    }

    public void onFailure(Throwable e) {
        loginView.onRequestFailure();//请求失败
        loginView.hideProgress();
    }

    public void onSuccessWarn(String str) {
        loginView.onRequestFailureT(str);
        loginView.hideProgress();
    }
}
