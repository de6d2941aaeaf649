/*
 * Handles clicks in the car info area. A car click opens its detail activity. The activate click
 * asks the server whether the user has passed the real-name check and routes on the answer. If
 * data comes back, the ID number and real name are stored in the session and car registration
 * opens. If no data comes back, an analytics click is recorded and real-name setup opens. A
 * network error only shows a toast.
 */
package com.quariria.trialdrive.business.garage.click;

import android.content.Context;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.library.recycler.IClickHandler;
import com.quariria.trialdrive.business.car.viewmodel.CarMainViewModel;
import com.quariria.trialdrive.business.garage.ui.RealNameSetActivity;
import com.quariria.trialdrive.business.garage.ui.RegisterCarActivity;
import com.quariria.trialdrive.business.garage.ui.cardetail.CarDetailActivity;
import com.quariria.trialdrive.common.ToastUtils;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.push.BuryingPointUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoIClickHandler implements IClickHandler {
    private Context context;

    public CarInfoIClickHandler(Context context) {
        this.context = context;
    }

    /**
     * 车辆管理点击事件
     */
    public void clickCar(CarEntity car){
        CarDetailActivity.startCarDetailActivity(context,car);
    }


    public void clickActive(){
        String id = UserSessionHelper.getIdCard();
        // Debug log of the ID currently held in the session, with a fixed suffix; nothing depends
        // on it.
        LogUtils.d(CarInfoIClickHandler.class, id + "aaaaaaaa");

        getIsRealNameChecked(context);
    }

    public void getIsRealNameChecked(Context context) {
        NetRepository.getInstance().getIsRealNameChecked()
                .subscribe(new Observer<HttpResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(HttpResponse t) {

                        // A null response or null data is taken as "not verified" and goes to
                        // real-name setup.
                        if (t != null&&t.getData()!=null) {
                            try {

                                // The data is turned back into JSON with Gson and parsed again, so
                                // its fields can be read by name whatever type getData declares.
                                JSONObject obj =
                                        new JSONObject(new Gson().toJson(t.getData()));


                                // getString throws if a key is missing. The rest of the try block
                                // is then skipped and the stack trace printed, and since idNo is
                                // stored before realName, a missing realName leaves only the ID
                                // saved.
                                String idNo = obj.getString("idNo");
                                LogUtils.d(
                                        CarMainViewModel.class, "已实名认证，身份证为：" + idNo);
                                UserSessionHelper.setIdCard(obj.getString("idNo"));
                                UserSessionHelper.saveUserName(obj.getString("realName"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // This sits after the catch, so registration opens even when parsing
                            // the fields failed.
                            RegisterCarActivity.startRegisterCarActivity(context);

                        } else {

                            BuryingPointUtils.addUserIdClickEvent(
                                    BuryingPointUtils.Car_Control_Click_Add_Car,new AnalyticsValue() );
                            RealNameSetActivity.startRealNameSetActivity(context);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        // Any failure, network or otherwise, ends here with a toast and no
                        // navigation.
                        ToastUtils.showCenterToast("服务器异常");

                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

}
