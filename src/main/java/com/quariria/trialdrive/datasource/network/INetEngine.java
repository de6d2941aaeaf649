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

import io.reactivex.j;

import java.util.List;

import retrofit2.p.a_2;
import retrofit2.p.b_2;
import retrofit2.p.e;
import retrofit2.p.l;
import retrofit2.p.m;
import retrofit2.p.p;

/**
 * Paths with a leading slash resolve from the host root. The two without one, userInfo and
 * protoclVersion, resolve against the base URL, so adding or removing the slash changes the
 * address when the base URL has a path. getIdentityLicenseInfo and getDrivingLicenseInfo share one
 * path and request type; they differ only in the parsed response type. The protoclVersion template
 * joins both values with an underscore in one segment: type 1 and version "2.0" give
 * .../protoclVersion/1_2.0. getCurrentCarLocationStatus puts its whole vins string into one
 * segment and gets back a list. Methods returning a bare HttpResponse declare no payload type.
 */
public interface INetEngine {

    //用户注册
    @l("/app/apis/v1/register")
    j<HttpResponse<LoginEntity>> registerAccount(@a_2 RegisterAccountRequest registerRequest);

    //登录-密码
    @l("/app/apis/v1/login")
    j<HttpResponse<LoginEntity>> loginByPwd(@a_2 LoginByPwdRequest loginByPwdRequest);

    //登录-短信
    @l("/app/apis/v1/login3")
    j<HttpResponse<LoginEntity>> loginBySms(@a_2 LoginBySmsRequest loginBySmsRequest);

    //获取短信验证码
    @l("/app/apis/v1/captcha/send")
    j<HttpResponse> getSmsCode(@a_2 GetSmsCodeRequest getSmsCodeRequest);

    //获取短信验证码-注册
    @l("/app/apis/v1/regCaptcha/send")
    j<HttpResponse> getSmsCodeForRegister(@a_2 GetSmsCodeRequest getSmsCodeRequest);

    //校验短信验证码
    @l("/app/apis/v1/captcha/verify")
    j<HttpResponse> checkSmsCode(@a_2 CheckSmsCodeRequest checkSmsCodeRequest);

    //获取图形验证码
    @l("/app/apis/v1/kaptcha")
    j<HttpResponse<String>> getImageCaptcha(@a_2 GetImageCaptchaRequest getImageCaptchaRequest);

    //注册推送设备
    @l("/app/apis/v1/miPush/registerDevice")
    j<HttpResponse> registerMiPushId(@a_2 RegisterPushIdRequest registerPushIdRequest);

    //提交意见反馈
    @l("/app/apis/v1/feedbacks")
    j<HttpResponse> sendFeedBack(@a_2 FeedBackRequest feedBackRequest);

    //获取身份证OCR信息
    @l("/app/apis/v1/users/getOCRInfo")
    j<HttpResponse<IdentityLicenseEntity>> getIdentityLicenseInfo(@a_2 DrivingLicenseRequest drivingLicenseRequest);

    //获取驾驶证OCR信息
    @l("/app/apis/v1/users/getOCRInfo")
    j<HttpResponse<DrivingLicenseEntity>> getDrivingLicenseInfo(@a_2 DrivingLicenseRequest drivingLicenseRequest);

    //实名认证
    @l("/app/apis/v1/users/checkRealName")
    j<HttpResponse> certification(@a_2 RealNameSetRequest realNameSetRequest);

    //注册车辆
    @l("/app/apis/v1/vehicles/register")
    j<HttpResponse> registerCar(@a_2 RegisterCarRequest registerCarRequest);

    //修改车辆信息
    @m("/app/apis/v1/vehicles")
    j<HttpResponse> modifyCarInfo(@a_2 ModifyCarRequest modifyCarRequest);

    //获取车辆列表
    @e("/app/apis/v1/vehicles")
    j<HttpResponse<List<CarEntity>>> getCarList();

    //重置密码
    @m("/app/apis/v1/forget")
    j<HttpResponse> resetPassWord(@a_2 ResetPassWordRequest resetPassWordRequest);

    //上传位置数据
    @l("/app/apis/v1/location")
    j<HttpResponse<List<CurrentCarLocationStatusEntity>>> reportLocation(@a_2 ReportLocationRequest reportLocationRequest);

    //检查隐私协议版本
    @e("app/apis/v1/app/protoclVersion/{protoclType}_{protoclVersion}")
    j<HttpResponse<CheckPrivacyAgreementEntity>> checkPrivacyUpdate(@p("protoclType") int content, @p("protoclVersion") String content2);

    //获取车辆位置状态
    @e("/app/apis/v1/vehicles/location/{vins}")
    j<HttpResponse<List<CurrentCarLocationStatusEntity>>> getCurrentCarLocationStatus(@p("vins") String content);

    //获取用户信息
    @e("app/apis/v1/userInfo")
    j<HttpResponse<UserEntity>> getUserEntity();

    //获取用户状态
    @l("/app/apis/v1/users/check")
    j<HttpResponse> getUserStatus();

    //是否实名认证
    @e("/app/apis/v1/users/ifRealCheck")
    j<HttpResponse> getIsRealChecked();

    //注销账户信息
    @e("/app/apis/v1/users/cancelUser")
    j<HttpResponse> delAccount();

    //退出登录
    @m("/app/apis/v1/loginOut")
    j<HttpResponse> loginOut();

    //检验图像验证码
    @l("/app/apis/v1/kaptcha/verify")
    j<HttpResponse> checkImageKaptcha(@a_2 CheckImageCaptchaRequest imageCaptchaRequest);

    //修改用户信息
    @m("/app/apis/v1/users")
    j<HttpResponse> modifyUserInfo(@a_2 ModifyUserInfoRequest modifyUserInfoRequest);

    //版本信息获取
    @e("/app/apis/v1/app/version/2")
    j<HttpResponse> readAppVersion();

    //取消钥匙
    @l("/app/apis/v1/miPush/cancelDigitalKey")
    j<HttpResponse> cancelDigitalKey(@a_2 PushCancelDigitalKeyRequest pushCancelDigitalKeyRequest);

    //钥匙进行分享
    @l("/app/apis/v1/miPush/shareDigitalKey")
    j<HttpResponse> shareDigitalKey(@a_2 PushShareDigitalKeyRequest pushShareDigitalKeyRequest);

    //获取订单状态
    @e("/app/apis/v1/order/getOrderStatus")
    j<HttpResponse<OrderStatusEntity>> orderStatus();

    //获取订单时间快要过期提示
    @e("/app/apis/v1/vehicles/reminder")
    j<HttpResponse<OrderExpireTipEntity>> orderExpire();

    //调用还车接口
    @l("/app/apis/v1/order/returnCar")
    j<HttpResponse> returnCar();

    //取消还车接口
    @l("/app/apis/v1/order/cancelReturn")
    j<HttpResponse> cancelReturnCar();

    //删除车辆
    @b_2("/app/apis/v1/vehicles/{vcId}")
    j<HttpResponse> deleteCar(@p("vcId") String content);

    //查询账号状况
    @e("/app/apis/v1/users/getSimpleInfo")
    j<HttpResponse<LogoutStatusEntity>> inquireLogoutStatus();

    //获取消息列表
    @l("/app/apis/v1/users/messages")
    j<HttpResponse<List<MessageEntity>>> getMessageList(@a_2 GetMessageListRequest getMessageListRequest);

    /**
     * Posts a new entry to the message center; the reply declares no payload type.
     */
    @l("/app/apis/v1/messages")
    j<HttpResponse> sendMsgToMsgCenter(@a_2 PushNewMsgRequest pushNewMsgRequest);

    @m("/app/apis/v1/vehicles")
    j<HttpResponse> setMessageRead(@a_2 SetMessageReadRequest setMessageReadRequest);

    /**
     * The count arrives untyped, inside a bare HttpResponse.
     */
    @e("/app/apis/v1/messages/total")
    j<HttpResponse> getUnreadMsgCount();
}
