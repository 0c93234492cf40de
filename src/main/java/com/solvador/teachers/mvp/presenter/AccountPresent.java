/*
 * Connects the account screens (password reset and change, binding and unbinding an account, phone
 * check, verification code, registration and logout) to AccountModel. Each request method shows
 * the view's progress indicator and then passes its arguments, with this presenter as the
 * BaseListener, to the model instance from getInstance. The three callbacks at the end map the
 * outcome onto CommonView and then hide the progress indicator, so every request needs one
 * callback to end its progress display.
 */
package com.solvador.teachers.mvp.presenter;

import com.solvador.teachers.mvp.base.BaseListener;
import com.solvador.teachers.mvp.modle.AccountModel;
import com.solvador.teachers.mvp.view.CommonView;

public class AccountPresent implements BaseListener {
    private AccountModel accountModel;
    private CommonView commonView;
    public AccountPresent(CommonView commonView){
        this.commonView=commonView;
        // The model comes from getInstance rather than being constructed here, so the presenter
        // only adds the view link.
        accountModel=AccountModel.getInstance();
    }
    /**
     * 忘记密码
     */
    public void forgetPwdPresent(String phoneNum,String verifyCode,String mdPwd){
        // Progress stays visible until onSuccess, onFailure or onSuccessWarn hides it; a request
        // that never calls back leaves it showing.
        commonView.showProgress();
        accountModel.forgetPwd(phoneNum,verifyCode,mdPwd,this);
    }
    /**
     * 修改密码
     */
    public void changePwdPresent(String oldUserPwd,String newUserPwd,String phoneNum){
        commonView.showProgress();
        accountModel.changePwd(oldUserPwd,newUserPwd,phoneNum,this);
    }
    /**
     * 解绑账号
     */
    public void unBindAccountNumber(String vertifyCode,String phoneNum,String relationUserId,String relationUserName){
        commonView.showProgress();
        accountModel.unBindAccountNumber(vertifyCode,phoneNum, relationUserId,relationUserName,this);
    }
    /**
     * 绑定账号
     */
    public void bindAccountNumber(String loginName,String jobNum,String teacherName,String inviteCode){
        commonView.showProgress();
        accountModel.bindAccountNumber(loginName,jobNum,teacherName,inviteCode,this);
    }
    /**
     * 验证手机号
     */
    public void verifyPhonePresent(String phone){
        commonView.showProgress();
        accountModel.verifyPhone(phone,this);
    }
    /**
     * 获取验证码
     */
    public void getVerifyCode(String phone){
        commonView.showProgress();
        accountModel.getVerifyCode(phone,this);
    }
    /**
     * 注册账号
     */

    public void RegisterPresent(String pwd,String phone,String code){
        commonView.showProgress();
        accountModel.register(pwd,phone,code,this);
    }

    /**
     * 退出账号
     */
    public void logoutPresent(){
        commonView.showProgress();
        accountModel.logout(this);
    }


    @Override
    public void onSuccess(Object data,int total) {
        // The data object is dropped; only the int received as total reaches the view, and the
        // view is notified before progress is hidden.
        commonView.onResponseSuccess(total);
        commonView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        commonView.onRequestFailure();
        commonView.hideProgress();
    }

    @Override
    public void onSuccessWarn(String str) {
        // A warning string goes to onResponseFailure with its text, kept apart from
        // onRequestFailure, which handles Throwable failures.
        commonView.onResponseFailure(str);
        commonView.hideProgress();
    }
}
