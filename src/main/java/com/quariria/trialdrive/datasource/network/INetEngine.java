/*
 * Declares the backend HTTP API for Retrofit. Each method maps one verb and path to a call for
 * login and registration, captchas, OCR and real-name checks, vehicles and their locations, keys,
 * orders or messages. Each method returns an RxJava Observable of HttpResponse, typed with an
 * entity where the reply is parsed into one and raw otherwise. Request objects go in the body
 * through the converter set on the Retrofit instance, and path parameters are written into the
 * URL. A returned Observable makes its request only when subscribed, and AppHttpCompose can be
 * applied to it through compose.
 */
package com.quariria.trialdrive.datasource.network;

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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Paths that start with a slash replace any path in the Retrofit base URL. checkPrivacyUpdate and
 * getUserEntity have no leading slash, so they resolve under that path: with a base URL ending in
 * "/gw/", only those two keep "gw". Path values are URL-encoded and joined as written, so
 * checkPrivacyUpdate with type 1 and version "2.0" requests ".../protoclVersion/1_2.0".
 * getIdentityLicenseInfo and getDrivingLicenseInfo call the same endpoint with the same request
 * type. They differ only in the entity the reply is parsed into.
 */
public interface INetEngine {

    //用户注册
    @POST("/app/apis/v1/register")
    Observable<HttpResponse<LoginEntity>> registerAccount(@Body RegisterAccountRequest registerRequest);

    //登录-密码
    @POST("/app/apis/v1/login")
    Observable<HttpResponse<LoginEntity>> loginByPwd(@Body LoginByPwdRequest loginByPwdRequest);

    //登录-短信
    @POST("/app/apis/v1/login3")
    Observable<HttpResponse<LoginEntity>> loginBySms(@Body LoginBySmsRequest loginBySmsRequest);

    //获取短信验证码
    @POST("/app/apis/v1/captcha/send")
    Observable<HttpResponse> getSmsCode(@Body GetSmsCodeRequest getSmsCodeRequest);

    //获取短信验证码-注册
    @POST("/app/apis/v1/regCaptcha/send")
    Observable<HttpResponse> getSmsCodeForRegister(@Body GetSmsCodeRequest getSmsCodeRequest);

    //校验短信验证码
    @POST("/app/apis/v1/captcha/verify")
    Observable<HttpResponse> checkSmsCode(@Body CheckSmsCodeRequest checkSmsCodeRequest);

    //获取图形验证码
    @POST("/app/apis/v1/kaptcha")
    Observable<HttpResponse<String>> getImageCaptcha(@Body GetImageCaptchaRequest getImageCaptchaRequest);

    //注册推送设备
    @POST("/app/apis/v1/miPush/registerDevice")
    Observable<HttpResponse> registerMiPushId(@Body RegisterPushIdRequest registerPushIdRequest);

    //提交意见反馈
    @POST("/app/apis/v1/feedbacks")
    Observable<HttpResponse> sendFeedBack(@Body FeedBackRequest feedBackRequest);

    //获取身份证OCR信息
    @POST("/app/apis/v1/users/getOCRInfo")
    Observable<HttpResponse<IdentityLicenseEntity>> getIdentityLicenseInfo(@Body DrivingLicenseRequest drivingLicenseRequest);

    //获取驾驶证OCR信息
    @POST("/app/apis/v1/users/getOCRInfo")
    Observable<HttpResponse<DrivingLicenseEntity>> getDrivingLicenseInfo(@Body DrivingLicenseRequest drivingLicenseRequest);

    //实名认证
    @POST("/app/apis/v1/users/checkRealName")
    Observable<HttpResponse> certification(@Body RealNameSetRequest realNameSetRequest);

    //注册车辆
    @POST("/app/apis/v1/vehicles/register")
    Observable<HttpResponse> registerCar(@Body RegisterCarRequest registerCarRequest);

    //修改车辆信息
    @PUT("/app/apis/v1/vehicles")
    Observable<HttpResponse> modifyCarInfo(@Body ModifyCarRequest modifyCarRequest);

    //获取车辆列表
    @GET("/app/apis/v1/vehicles")
    Observable<HttpResponse<List<CarEntity>>> getCarList();

    //重置密码
    @PUT("/app/apis/v1/forget")
    Observable<HttpResponse> resetPassWord(@Body ResetPassWordRequest resetPassWordRequest);

    //上传位置数据
    @POST("/app/apis/v1/location")
    Observable<HttpResponse<List<CurrentCarLocationStatusEntity>>> reportLocation(@Body ReportLocationRequest reportLocationRequest);

    //检查隐私协议版本
    @GET("app/apis/v1/app/protoclVersion/{protoclType}_{protoclVersion}")
    Observable<HttpResponse<CheckPrivacyAgreementEntity>> checkPrivacyUpdate(@Path("protoclType") int content, @Path("protoclVersion") String content2);

    //获取车辆位置状态
    @GET("/app/apis/v1/vehicles/location/{vins}")
    Observable<HttpResponse<List<CurrentCarLocationStatusEntity>>> getCurrentCarLocationStatus(@Path("vins") String content);

    //获取用户信息
    @GET("app/apis/v1/userInfo")
    Observable<HttpResponse<UserEntity>> getUserEntity();

    //获取用户状态
    @POST("/app/apis/v1/users/check")
    Observable<HttpResponse> getUserStatus();

    //是否实名认证
    @GET("/app/apis/v1/users/ifRealCheck")
    Observable<HttpResponse> getIsRealChecked();

    //注销账户信息
    @GET("/app/apis/v1/users/cancelUser")
    Observable<HttpResponse> delAccount();

    //退出登录
    @PUT("/app/apis/v1/loginOut")
    Observable<HttpResponse> loginOut();

    //检验图像验证码
    @POST("/app/apis/v1/kaptcha/verify")
    Observable<HttpResponse> checkImageKaptcha(@Body CheckImageCaptchaRequest imageCaptchaRequest);

    //修改用户信息
    @PUT("/app/apis/v1/users")
    Observable<HttpResponse> modifyUserInfo(@Body ModifyUserInfoRequest modifyUserInfoRequest);

    //版本信息获取
    @GET("/app/apis/v1/app/version/2")
    Observable<HttpResponse> readAppVersion();

    //取消钥匙
    @POST("/app/apis/v1/miPush/cancelDigitalKey")
    Observable<HttpResponse> cancelDigitalKey(@Body PushCancelDigitalKeyRequest pushCancelDigitalKeyRequest);

    //钥匙进行分享
    @POST("/app/apis/v1/miPush/shareDigitalKey")
    Observable<HttpResponse> shareDigitalKey(@Body PushShareDigitalKeyRequest pushShareDigitalKeyRequest);

    //获取订单状态
    @GET("/app/apis/v1/order/getOrderStatus")
    Observable<HttpResponse<OrderStatusEntity>> orderStatus();

    //获取订单时间快要过期提示
    @GET("/app/apis/v1/vehicles/reminder")
    Observable<HttpResponse<OrderExpireTipEntity>> orderExpire();

    //调用还车接口
    @POST("/app/apis/v1/order/returnCar")
    Observable<HttpResponse> returnCar();

    //取消还车接口
    @POST("/app/apis/v1/order/cancelReturn")
    Observable<HttpResponse> cancelReturnCar();

    //删除车辆
    @DELETE("/app/apis/v1/vehicles/{vcId}")
    Observable<HttpResponse> deleteCar(@Path("vcId") String content);

    //查询账号状况
    @GET("/app/apis/v1/users/getSimpleInfo")
    Observable<HttpResponse<LogoutStatusEntity>> inquireLogoutStatus();

    //获取消息列表
    @POST("/app/apis/v1/users/messages")
    Observable<HttpResponse<List<MessageEntity>>> getMessageList(@Body GetMessageListRequest getMessageListRequest);

    /**
     * Posts a new message to the messages path, which is separate from the users/messages path
     * that getMessageList uses. The reply is a raw HttpResponse, so its content reaches callers
     * with no declared type.
     */
    @POST("/app/apis/v1/messages")
    Observable<HttpResponse> sendMsgToMsgCenter(@Body PushNewMsgRequest pushNewMsgRequest);

    /**
     * Uses the same PUT verb and vehicles path as modifyCarInfo. Only the body sent differs: a
     * SetMessageReadRequest here and a ModifyCarRequest there.
     */
    @PUT("/app/apis/v1/vehicles")
    Observable<HttpResponse> setMessageRead(@Body SetMessageReadRequest setMessageReadRequest);

    /**
     * Takes no parameters. The reply is a raw HttpResponse, so any count it carries reaches
     * callers with no declared type.
     */
    @GET("/app/apis/v1/messages/total")
    Observable<HttpResponse> getUnreadMsgCount();
}
