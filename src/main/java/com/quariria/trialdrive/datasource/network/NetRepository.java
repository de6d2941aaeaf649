/*
 * Routes every backend call the app makes through one shared instance. Each method packs its
 * arguments into a request object, invokes the matching method of the Retrofit-generated
 * INetEngine, and passes the resulting Observable through AppHttpCompose. Calls declared to return
 * an entity then map through HttpResponseFunction, so callers receive that entity type directly.
 * Calls declared to return HttpResponse leave the wrapper for the caller to inspect. Nothing here
 * subscribes, so each call's result is handled by whoever subscribes to the returned Observable.
 */
package com.quariria.trialdrive.datasource.network;

import com.quariria.library.utils.DeviceUtil;
import com.quariria.trialdrive.FunDriveApplication;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.CheckPrivacyAgreementEntity;
import com.quariria.trialdrive.datasource.network.entity.CurrentCarLocationStatusEntity;
import com.quariria.trialdrive.datasource.network.entity.DrivingLicenseEntity;
import com.quariria.trialdrive.datasource.network.entity.IdentityLicenseEntity;
import com.quariria.trialdrive.datasource.network.entity.LoginEntity;
import com.quariria.trialdrive.datasource.network.entity.LogoutStatusEntity;
import com.quariria.trialdrive.datasource.network.entity.MessageEntity;
import com.quariria.trialdrive.datasource.network.entity.OrderExpireTipEntity;
import com.quariria.trialdrive.datasource.network.entity.OrderStatusEntity;
import com.quariria.trialdrive.datasource.network.entity.UserEntity;
import com.quariria.trialdrive.datasource.network.request.CheckImageCaptchaRequest;
import com.quariria.trialdrive.datasource.network.request.CheckSmsCodeRequest;
import com.quariria.trialdrive.datasource.network.request.DrivingLicenseRequest;
import com.quariria.trialdrive.datasource.network.request.FeedBackRequest;
import com.quariria.trialdrive.datasource.network.request.GetImageCaptchaRequest;
import com.quariria.trialdrive.datasource.network.request.GetMessageListRequest;
import com.quariria.trialdrive.datasource.network.request.GetSmsCodeRequest;
import com.quariria.trialdrive.datasource.network.request.LoginByPwdRequest;
import com.quariria.trialdrive.datasource.network.request.LoginBySmsRequest;
import com.quariria.trialdrive.datasource.network.request.ModifyCarRequest;
import com.quariria.trialdrive.datasource.network.request.ModifyUserInfoRequest;
import com.quariria.trialdrive.datasource.network.request.PushCancelDigitalKeyRequest;
import com.quariria.trialdrive.datasource.network.request.PushNewMsgRequest;
import com.quariria.trialdrive.datasource.network.request.PushShareDigitalKeyRequest;
import com.quariria.trialdrive.datasource.network.request.RealNameSetRequest;
import com.quariria.trialdrive.datasource.network.request.RegisterAccountRequest;
import com.quariria.trialdrive.datasource.network.request.RegisterCarRequest;
import com.quariria.trialdrive.datasource.network.request.RegisterPushIdRequest;
import com.quariria.trialdrive.datasource.network.request.ReportLocationRequest;
import com.quariria.trialdrive.datasource.network.request.ResetPassWordRequest;
import com.quariria.trialdrive.datasource.network.request.SetMessageReadRequest;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.datasource.network.response.HttpResponseFunction;
import com.quariria.trialdrive.datasource.network.server.NetManager;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class NetRepository {

    /**
     * Retrofit-generated implementation of INetEngine. It is created once in the constructor and
     * shared by every request method, so all calls go through the same Retrofit instance.
     */
    private INetEngine netEngine;

    /**
     * Returns the instance held by Holder. The JVM initializes Holder, and so builds the
     * repository, only when this method first reads the field. Every later call returns that same
     * object.
     */
    public static NetRepository getInstance() {
        return Holder.holder;
    }

    /**
     * Private, so the Holder field is the only place an instance is ever created.
     */
    private NetRepository() {
        // Reuses the Retrofit instance owned by NetManager rather than building a new one here.
        Retrofit retrofit = NetManager.getInstance().getRetrofit();
        // Retrofit.create returns a proxy implementing INetEngine whose methods issue the HTTP
        // requests declared on that interface.
        this.netEngine = retrofit.create(INetEngine.class);
    }

    /**
     * Initialization-on-demand holder: this nested class is loaded, and its static field set, on
     * first access from getInstance.
     */
    private static class Holder {
        private static NetRepository holder = new NetRepository();
    }

    /************************user**************************/

    public Observable<LoginEntity> loginByPwd(String mobileNo, String password) {
        // The stream is mapped through HttpResponseFunction, so subscribers get a LoginEntity
        // rather than the response wrapper used by the plain HttpResponse calls.
        LoginByPwdRequest request = new LoginByPwdRequest(mobileNo, password);
        return netEngine.loginByPwd(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    /**
     * Same pipeline as loginByPwd, with the SMS code sent in place of the password.
     */
    public Observable<LoginEntity> loginBySms(String mobileNo, String smsCode) {
        LoginBySmsRequest request = new LoginBySmsRequest(mobileNo, smsCode);
        return netEngine.loginBySms(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    public Observable<HttpResponse> getSmsCode(String mobileNo, String deviceId) {
        // Only the mobile number goes into the constructor; the second argument is written through
        // setCaptchaType before sending.
        GetSmsCodeRequest request = new GetSmsCodeRequest(mobileNo);
        request.setCaptchaType(deviceId);
        // No map step, so the caller receives the raw HttpResponse and decides success from it.
        return netEngine.getSmsCode(request).compose(new AppHttpCompose<>());
    }

    /**
     * 用于注册时获取验证码
     * @param mobileNo 手机号码
     */
    public Observable<HttpResponse> getSmsCodeForRegister(String mobileNo) {
        // Unlike getSmsCode, no captcha type is set, and the request goes to the separate register
        // endpoint of the engine.
        GetSmsCodeRequest request = new GetSmsCodeRequest(mobileNo);
        return netEngine.getSmsCodeForRegister(request).compose(new AppHttpCompose<>());
    }

    public Observable<UserEntity> getUserInfo() {
        // Sends no request object; the reply is mapped to UserEntity.
        return netEngine.getUserEntity().compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    public Observable<CheckPrivacyAgreementEntity> checkPrivacyUpdate(int updateId, String version) {
        // Both values go to the engine as separate arguments rather than inside a request object.
        return netEngine.checkPrivacyUpdate(updateId, version).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }


    public Observable<HttpResponse> sendFeedBack(String content, int attachment) {
        // The attachment count or flag is an int passed unchanged into FeedBackRequest with the
        // text.
        FeedBackRequest request = new FeedBackRequest(content, attachment);
        return netEngine.sendFeedBack(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> certification(String userId, String identityNo) {
        // Built with the no-argument constructor and filled through setters. The first argument is
        // written as the ID number and the second as the real name.
        RealNameSetRequest request = new RealNameSetRequest();
        request.setIdNo(userId);
        request.setRealName(identityNo);
        return netEngine.certification(request).compose(new AppHttpCompose<>());
    }

    /**
     * 用户是否实名状态查询
     */
    public Observable<HttpResponse> getIsRealNameChecked() {
        // The checked status stays inside the raw HttpResponse for the caller to read.
        return netEngine.getIsRealChecked().compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> modifyIdentitfy(String userId, String identifity) {
        // All profile edits below use ModifyUserInfoRequest and the same modifyUserInfo endpoint.
        // Each sets only its own field on top of the userId, and the other fields keep whatever
        // defaults the request object has.
        ModifyUserInfoRequest request = new ModifyUserInfoRequest(userId);
        request.setIdentityNo(identifity);
        return netEngine.modifyUserInfo(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> modifyBirthday(String userId, String birthday) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest(userId);
        request.setBirthday(birthday);
        return netEngine.modifyUserInfo(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> modifyEmail(String userId, String email) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest(userId);
        request.setEmail(email);
        return netEngine.modifyUserInfo(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> modifySex(String userId, String sex) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest(userId);
        request.setSex(sex);
        return netEngine.modifyUserInfo(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> perfectUserInfo(String userId, String userName, String birthday, String email, String sex) {
        // Sets name, birthday, email and sex in one request, covering in a single call the fields
        // that the four separate modify methods send one at a time.
        ModifyUserInfoRequest request = new ModifyUserInfoRequest(userId);
        request.setUserName(userName);
        request.setBirthday(birthday);
        request.setEmail(email);
        request.setSex(sex);
        return netEngine.modifyUserInfo(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> loginOut() {
        // Sends no request body; the outcome is left in the raw response.
        return netEngine.loginOut().compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> accountDel() {
        // Like loginOut, takes no arguments and returns the unmapped response.
        return netEngine.delAccount().compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> modifyMobileNumber(String userId, String oldMobileNo, String newMobileNo, String smsCode) {
        // The old number, the new number and the SMS code travel together in one request to the
        // same endpoint as the other profile edits.
        ModifyUserInfoRequest modifyPhoneRequest = new ModifyUserInfoRequest(userId);
        modifyPhoneRequest.setOldMobileNo(oldMobileNo);
        modifyPhoneRequest.setMobileNo(newMobileNo);
        modifyPhoneRequest.setCaptchaNo(smsCode);
        return netEngine.modifyUserInfo(modifyPhoneRequest).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> modifyUserName(String userId, String userName) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest(userId);
        request.setUserName(userName);
        return netEngine.modifyUserInfo(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> resetPassWord(String mobileNo, String password) {
        // Password reset takes the mobile number instead of a userId, so it can be sent without
        // the user's id.
        ResetPassWordRequest request = new ResetPassWordRequest(mobileNo, password);
        return netEngine.resetPassWord(request).compose(new AppHttpCompose<>());
    }

    /**
     * 推送id 注册
     */
    public Observable<HttpResponse> registerPushId(String userId, String pushId) {
        // Both identifiers go in one request to the engine's registerMiPushId method.
        RegisterPushIdRequest request = new RegisterPushIdRequest(userId, pushId);
        return netEngine.registerMiPushId(request).compose(new AppHttpCompose<>());
    }

    /************************car**************************/

    public Observable<HttpResponse> registerCar(String vinNo, String venNo, String TspNo, String vehicleOwner, String bleMac) {
        // Filled through setters in a fixed mapping: TspNo is written as the license number, and
        // bleMac as the BLE MAC address.
        RegisterCarRequest request = new RegisterCarRequest();
        request.setVinNo(vinNo);
        request.setVenNo(venNo);
        request.setLicenseNo(TspNo);
        request.setBleMacAddress(bleMac);
        request.setVehicleOwner(vehicleOwner);
        return netEngine.registerCar(request).compose(new AppHttpCompose<>());
    }

    public Observable<List<CarEntity>> getCarList() {
        // HttpResponseFunction turns the reply into a List of CarEntity.
        return netEngine.getCarList().compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    public Observable<HttpResponse> deleteCar(String carId) {
        // The car id is passed straight to the engine, not wrapped in a request object.
        return netEngine.deleteCar(carId).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> modifyCarInfo(String carId, String vinNo, String venNo, String tspNo) {
        // All four values go into the ModifyCarRequest constructor in argument order.
        ModifyCarRequest request = new ModifyCarRequest(carId, vinNo, venNo, tspNo);
        return netEngine.modifyCarInfo(request).compose(new AppHttpCompose<>());
    }

    public Observable<List<CurrentCarLocationStatusEntity>> getCurrentCarLocationStatus(String carId) {
        // Asks about one carId but is mapped to a list of status entities.
        return netEngine.getCurrentCarLocationStatus(carId).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    /************************share key**************************/

    public Observable<HttpResponse> pushShareDigitalKey(String imei, String toUser, String carId) {
        // Share and cancel use separate request classes holding the same three values in the same
        // order: imei, toUser, carId.
        PushShareDigitalKeyRequest request = new PushShareDigitalKeyRequest(imei, toUser, carId);
        return netEngine.shareDigitalKey(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> pushCancelDigitalKey(String imei, String toUser, String carId) {
        PushCancelDigitalKeyRequest request = new PushCancelDigitalKeyRequest(imei, toUser, carId);
        return netEngine.cancelDigitalKey(request).compose(new AppHttpCompose<>());
    }
    /************************VERSION-UPDATE**************************/

    public Observable<HttpResponse> readAppVersion() {
        // Any version data stays inside the raw HttpResponse for the caller.
        return netEngine.readAppVersion().compose(new AppHttpCompose<>());
    }

    /**
     * 识别身份证信息
     *
     * @param imgBase64 证件图片的base64字符串
     * @return 身份证识别信息实体   -- IdentityLicenseEntity
     */
    public Observable<IdentityLicenseEntity> getIdentityLicenseInfo(int cardType, String imgBase64) {
        // Both recognition calls reuse DrivingLicenseRequest with cardType passed through
        // unchanged. Only the engine method and the mapped entity type differ.
        DrivingLicenseRequest request = new DrivingLicenseRequest();
        request.setCardType(cardType);
        request.setImgBase64(imgBase64);
        return netEngine.getIdentityLicenseInfo(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    /**
     * 识别驾驶证信息
     *
     * @param imgBase64 证件图片的base64字符串
     * @return 驾驶证识别信息实体 -- DrivingLicenseEntity
     */
    public Observable<DrivingLicenseEntity> getDrivingLicenseInfo(int cardType, String imgBase64) {
        // If either recognition call fails with ApiException code 3008 under a NetObserver, that
        // observer nulls both license values and NetworkErrorMsgManager supplies a fixed message.
        DrivingLicenseRequest request = new DrivingLicenseRequest();
        request.setCardType(cardType);
        request.setImgBase64(imgBase64);
        return netEngine.getDrivingLicenseInfo(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    public Observable<HttpResponse> getUserStatus() {
        // No arguments; the status is read from the raw response by the caller.
        return netEngine.getUserStatus().compose(new AppHttpCompose<>());
    }


    public Observable<String> getImageCaptcha(String captchaType, String mobileNo) {
        // The payload is mapped to a plain String, and its content is whatever the server returns.
        GetImageCaptchaRequest request = new GetImageCaptchaRequest(captchaType, mobileNo);
        return netEngine.getImageCaptcha(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    public Observable<HttpResponse> checkImageCaptcha(String captchaType, String captchaNo, String mobileNo) {
        // Sends type, entered code and number together; a NetObserver on any call failing with
        // code 2014 sets getCheckImageCaptcha.
        CheckImageCaptchaRequest request = new CheckImageCaptchaRequest(captchaType, captchaNo, mobileNo);
        return netEngine.checkImageKaptcha(request).compose(new AppHttpCompose<>());
    }

    public Observable<List<CurrentCarLocationStatusEntity>> reportLocation(ReportLocationRequest request) {
        // Takes a request the caller has already built, and maps the reply to the same list type
        // as getCurrentCarLocationStatus.
        return netEngine.reportLocation(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }


    /**
     * 获取消息列表
     *
     * @param pageNo 页码
     * @return 消息列表实体 -- List<MessageEntity>
     */
    public Observable<List<MessageEntity>> getMessageList(int pageNo) {
        GetMessageListRequest request = new GetMessageListRequest();
        // The page number is sent as decimal text; for example, page 2 becomes "2".
        request.setPageNo(String.valueOf(pageNo));
        return netEngine.getMessageList(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }


    /**
     * 批量设置消息已读接口
     *
     * @param messageIds 消息Id
     */
    public Observable<HttpResponse> setMessageRead(String messageIds) {
        // The ids arrive as one String and are passed unchanged, so the caller must already have
        // joined them.
        SetMessageReadRequest request = new SetMessageReadRequest(messageIds);
        return netEngine.setMessageRead(request).compose(new AppHttpCompose<>());
    }

    /**
     * 检查用户的登出状态
     *
     * @return 登出状态的返回实体
     */
    public Observable<LogoutStatusEntity> inquireLogoutStatus() {
        // The reply is mapped to LogoutStatusEntity through HttpResponseFunction.
        return netEngine.inquireLogoutStatus().compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    public Observable<LoginEntity> registerAccount(String mobileNo, String smsCode, String password) {
        RegisterAccountRequest request = new RegisterAccountRequest();
        request.setMobileNo(mobileNo);
        request.setCaptchaNo(smsCode);
        request.setPassword(password);
        // The device id is read from the application instance at call time, not supplied by the
        // caller.
        request.setDeviceId(DeviceUtil.getDeviceId(FunDriveApplication.getInstance()));
        // Registration yields a LoginEntity, the same type as the two login calls.
        return netEngine.registerAccount(request).compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    /**
     * 发送新消息到消息中心 title 标题 text 正文
     */
    public Observable<HttpResponse> sendMsgToMsgCenter(String title, String msgText) {
        PushNewMsgRequest request = new PushNewMsgRequest(title, msgText);
        // Title and text go into the request constructor in that order.
        return netEngine.sendMsgToMsgCenter(request).compose(new AppHttpCompose<>());
    }

    /**
     * 获取未读消息数量
     */
    public Observable<HttpResponse> getUnreadMsgCount() {
        // The count stays inside the raw response for the caller to extract.
        return netEngine.getUnreadMsgCount().compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> checkSmsCode(String mobileNo, String smsCode, String captchaType){
        // The three arguments go into the request constructor in argument order.
        CheckSmsCodeRequest request = new CheckSmsCodeRequest(mobileNo, smsCode, captchaType);
        return netEngine.checkSmsCode(request).compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> cancelReturnCar(){
        // Takes no arguments and returns the unmapped response, like returnCar below.
        return netEngine.cancelReturnCar().compose(new AppHttpCompose<>());
    }

    public Observable<HttpResponse> returnCar(){
        return netEngine.returnCar().compose(new AppHttpCompose<>());
    }

    public Observable<OrderStatusEntity> orderStatus(){
        // Order status and order expiry are both mapped to their entity types through
        // HttpResponseFunction.
        return netEngine.orderStatus().compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }

    public Observable<OrderExpireTipEntity> orderExpire(){
        return netEngine.orderExpire().compose(new AppHttpCompose<>()).map(new HttpResponseFunction<>());
    }


}
