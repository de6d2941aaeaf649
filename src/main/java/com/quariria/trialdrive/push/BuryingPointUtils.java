/*
 * Collects the key names and event codes for analytics reports, plus thin wrappers that pass them
 * to AnalyticsOps, optionally tagging events with the current session's user id. Every field is
 * public static and not final, so any code can change a value for all later reports.
 */
package com.quariria.trialdrive.push;

import android.content.Context;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.trialdrive.lock.UserSession;
import com.quariria.trialdrive.lock.UserSessionHelper;

public class BuryingPointUtils {

    public static String TAG = "BuryingPointUtils";

    /**
     * Payload keys for the user id and mobile number; addUserIdClickEvent puts the session's id
     * under UserId.
     */
    public static String UserId = "userId";
    public static String Mobile = "mobile";

    //json的Key
    public static String Type = "type";
    public static String State = "state";
    public static String Vin = "vin";
    public static String Time = "time";
    public static String Name = "name";
    public static String Identity = "identity";
    public static String Owner = "owner";


    //下载key弹窗事件
    public static String Download_Key_Dialog_Click_Download = "001007001";

    /**
     * Event codes like this are passed as the first argument of addClickEvent or
     * addUserIdClickEvent.
     */
    public static String Share_Key_Dialog_Click_Send = "001017001"; //分享key弹窗 点击发送
    public static String Personlize_Setting_Click_Event = "001012001";
    public static String Personalize_Close_Unlock = "001012001"; //未关好门窗锁车
    public static String Personalize_Close_Notice_Of_Leave_Car = "001012002"; //离车提醒
    public static String Personalize_Close_Speed_Lock = "001012003"; //自动增量锁车
    public static String Personalize_Close_CutOff_Unlock = "001012004"; //钥匙位于车内锁车
    public static String Personlize_Close_Auto_Window_Lift = "001012005"; //锁车自动升窗
    public static String Personlize_Close_Auto_Close_Scuttle = "001012006"; //锁车自动关闭天窗
    public static String Personlize_Close_One_Click_Drop_Window = "001012007"; //一键降窗
    public static String Personlize_Close_Open_Door_Flash_Light = "001012008"; //车门解锁转向灯
    public static String Personlize_Close_Back_Car_Flash_Light = "001012009"; //离车转向灯
    //车主转增详情json的key

    public static String StartDate = "startDate";
    public static String EndDate = "endDate";
    public static String RevokeDate = "revokeDate";

    //车主转增已开始撤销弹窗
    public static String Car_Detatil_Share_Log_Revoke_Dialog_Click_Define = "001015001";//车主转增详情  已开始撤销弹窗  点击确定


    public static String Mine_Share_Log_Click_Revoke = "001009001";
    public static String Mine_Share_Log_Revoke_Dialog_Click_Define = "001016001";
    //车主转增详情撤销按钮
    public static String Car_Detail_Shared_Log_Click_Revoke = "001008001";
    public static String Car_Control_Click_Share_Icon = "001002004";//车控页  点击分享图标
    public static String Car_Control_Click_Download = "001002005";//车控页  下载
    public static String Car_Control_Click_Add_Car = "001002001";//车控页  添加车辆
    public static String Car_Control_Execute_Event = "001002007";//车控页  执行车辆事件
    public static String Car_Control_QuaririaKey_Init = "001015001";
    public static String Car_Control_Click_Event = "001002006";//车控页 点击事件
    public static String Car_Control_Click_Active_Key = "001002002";//车控页 激活钥匙


    public static String Car_Control_Wait_Auto_Connect = "001002003";//等待手机车机靠近命令结果
    public static String Add_Car_Two_Click_Scan_Car = "001004001";
    public static String Add_Car_One_Click_Next = "001003002";
    public static String Add_Car_Two_Click_Commit = "001004002";
    public static String Login_By_Code_Click_Get_Code = "001001001";
    public static String Login_By_Code_Click_Login = "001001002";
    public static String Garage_Click_Add_Car_Card = "001005001";//点击车库的添加车辆
    public static String Garage_Click_Share = "001005002";//点击车库 分享按钮
    public static String Garage_Click_Download_Key = "001005003";//点击车库 下载钥匙

    public static String Share_Key_Click_Share = "001006001";//分享钥匙点击分享

    //点击车辆开启弹窗的上报Key
    public static String CommandType = "commandType";
    public static String EventType = "eventType";
    public static String Result = "result";
    public static String Reason = "reason";
    public static String ReceiverMobile = "receiverMobile";

    //修改别名页面
    public static String Car_Detail_Modify_Engine_Number_Click_Save = "001010001";//修改车辆别名点击保存
    public static String Car_Detail_Modify_Car_Number_Click_Save = "001011001";//修改车牌号


    public static String Car_Detail_Click_Delete_Car = "001013001";//车辆详情点击删除车辆
    public static String Car_Detail_Dialog_Click_Delete_Car = "001014001";//车辆详情弹窗点击删除车辆

    public static String Active_Page_Click_Start_Active = "001018001";//激活页面开启激活
    public static String Active_Dialog_Click_Start_Active = "001006001";//激活弹窗开启激活

    /**
     * Registers channel "1" as an app-wide extra parameter sent with reports.
     */
    public static void InitAndSetBaseData(Context context) {
        AnalyticsOps.addAppExtParam("channel", "1");
    }

    /**
     * Puts the current session's user id into value under the key userId, then reports the click
     * with the result of put; a current session from UserSessionHelper is required.
     */
    public static void addUserIdClickEvent(String KeyId, AnalyticsValue value) {
        AnalyticsOps.addClickEvent(KeyId, value.put(UserId, UserSessionHelper.getSession().getUserId()));
    }

    /**
     * Reports the payload as given, with no user id added.
     */
    public static void addClickEvent(String KeyId, AnalyticsValue value) {
        AnalyticsOps.addClickEvent(KeyId, value);
    }

    /**
     * Sets the session's user id and mobile number and the given VIN as identity data for
     * analytics.
     */
    public static void setBaseInfo(String vin) {
        UserSession session = UserSessionHelper.getSession();
        AnalyticsOps.setUserId(session.getUserId());
        AnalyticsOps.setTelephone(session.getMobile());
        AnalyticsOps.setVin(vin);
    }

}
