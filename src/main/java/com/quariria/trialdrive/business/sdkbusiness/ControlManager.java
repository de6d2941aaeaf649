/*
 * Runs a list of vehicle commands one after another through QuaririaSecureKeyManager and reports
 * progress as status strings on a LiveData. sendCmds stores the list and sends the first entry.
 * The listener registered by init matches each callback to the first entry with the same command
 * code, and it sends the next entry after a success, a failure or an in-progress timeout.
 * isSending allows only one outstanding command: sendCmd drops calls while it is set, and the
 * result callbacks clear it. Each matched success or failure is also logged as an analytics event.
 */
package com.quariria.trialdrive.business.sdkbusiness;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.QuaririaSecureKeyManager;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.listener.VehicleCommandListener;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.ArrayList;

public class ControlManager {

    /**
     * The Holder class is initialized only when getInstance first reads it, and the JVM runs that
     * initialization once, so there is a single shared instance.
     */
    private static class Holder {

        private static ControlManager holder = new ControlManager();
    }

    public static ControlManager getInstance() {

        return Holder.holder;
    }

    /**
     * The callbacks search this queue by command code; sendCmds replaces its contents, and entry
     * order decides which command runs next.
     */
    public ArrayList<CommandBean> mCommands = new ArrayList<>();

    public MutableLiveData<Integer> commandId;

    private MutableLiveData<String> controlLiveData;
    /**
     * sendCmd sets this before sending and the result callbacks clear it; while it is true,
     * further sendCmd calls are ignored, not queued.
     */
    private boolean isSending = false;//false 没有发送命令

    /**
     * Created lazily; init replaces it with a new instance.
     */
    public MutableLiveData<Integer> getCommandId() {

        if (commandId == null) {
            commandId = new MutableLiveData<>();
        }
        return commandId;
    }


    /**
     * The callbacks post to this field directly, so it must exist, via init or this getter, before
     * any command result arrives; init swaps in a new instance, so observers attached before init
     * stop receiving updates.
     */
    public MutableLiveData<String> getControlLiveData() {

        if (controlLiveData == null) {
            controlLiveData = new MutableLiveData<>();
        }
        return controlLiveData;
    }


    /**
     * Must run before commands are sent so that the callbacks are registered; calling it again
     * discards the previous LiveData instances.
     */
    public void init() {

        controlLiveData = new MutableLiveData<>();
        commandId = new MutableLiveData<>();
        setCommandListener();
    }


    private void setCommandListener() {

        QuaririaSecureKeyManager.setVehicleCommandListener(new VehicleCommandListener() {
            @Override
            public boolean isEnableCommandRawDataReturn() {
                isSending = false;
                return super.isEnableCommandRawDataReturn();
            }

            @Override
            public void onExecuteFail(final QuaririaVehicleCommandResponse response, QuaririaException e) {

                super.onExecuteFail(response, e);
                isSending = false;

                String errorMsg = e.getErrorMsg().replace("执行失败，", "");
                if (mCommands != null && mCommands.size() > 0) {
                    for (int i = 0; i < mCommands.size(); i++) {
                        // The break below means only the first entry whose code equals the
                        // response code is handled; two entries with the same code always resolve
                        // to the first one.
                        if (mCommands.get(i).command.getCommandCode() == response.getCommandCode()) {


                            // When the first command value is 2, the reason is 2 and the result is
                            // 3, this failure callback posts the success text instead of the
                            // failure text.
                            if (response.getCommandValue()[0] == 2 && response.getReason() == 2 && response
                                    .getResult() == 3) {
                                controlLiveData.postValue("成功为您" + mCommands.get(i).description );
                            }else {
                                controlLiveData.postValue("未能成功" + mCommands.get(i).description + "，"+errorMsg);
                            }

                            int j = i + 1;


                            // After a failure, the next entry is sent only if the failed entry's
                            // isNeedSuccess is false; otherwise the queue stops here.
                            if (j < mCommands.size()) {
                                if (!mCommands.get(i).isNeedSuccess) {
                                    controlLiveData.postValue("正在为您" + mCommands.get(j).description);
                                    sendCmd(mCommands.get(j).command);
                                }
                            }
                            // EventType and CommandType come from the same code, since the entry
                            // was matched on equality; Result 0 marks a failure, and the
                            // exception's error code goes in as Reason.
                            AnalyticsValue analyticsValue = new AnalyticsValue()
                                    .put(BuryingPointUtils.Owner, CarCache.getInstance().getNowCar().isOwner() ? 1 : 0)
                                    .put(BuryingPointUtils.EventType, getCommandType(mCommands.get(i).command.getCommandCode()))
                                    .put(BuryingPointUtils.CommandType, getCommandType(response.getCommandCode()))
                                    .put(BuryingPointUtils.Result, 0)
                                    .put(BuryingPointUtils.Reason, e.getErrorCode());
                            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Execute_Event, analyticsValue);

                            break;
                        }
                    }
                }
            }

            @Override
            public void onExecuteSuccess(QuaririaVehicleCommandResponse response) {

                super.onExecuteSuccess(response);
                isSending = false;
                if (mCommands != null && mCommands.size() > 0) {
                    for (int i = 0; i < mCommands.size(); i++) {
                        if (mCommands.get(i).command.getCommandCode() == response.getCommandCode()) {

                            controlLiveData.postValue("成功为您" + mCommands.get(i).description);
                            int j = i + 1;

                            // After a success, the next entry is always sent regardless of
                            // isNeedSuccess; isSending was cleared above, so sendCmd does send it.
                            if (j < mCommands.size()) {
                                controlLiveData.postValue("正在为您" + mCommands.get(j).description);
                                sendCmd(mCommands.get(j).command);
                            }
                            AnalyticsValue analyticsValue = new AnalyticsValue()
                                    .put(BuryingPointUtils.Owner, CarCache.getInstance().getNowCar().isOwner() ? 1 : 0)
                                    .put(BuryingPointUtils.EventType, getCommandType(mCommands.get(i).command.getCommandCode()))
                                    .put(BuryingPointUtils.CommandType, getCommandType(response.getCommandCode()))
                                    .put(BuryingPointUtils.Result, 1);
                            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Execute_Event, analyticsValue);


                            break;
                        }
                    }
                }
            }

            @Override
            public void onExecuting(QuaririaVehicleCommandResponse response) {
                super.onExecuting(response);
                if (mCommands != null && mCommands.size() > 0) {
                    for (int i = 0; i < mCommands.size(); i++) {
                        if (mCommands.get(i).command.getCommandCode() == response.getCommandCode()) {
                            controlLiveData.postValue("正在为您" + mCommands.get(i).description);
                            // With a positive timeOut, the next entry is scheduled that many
                            // milliseconds later; if isSending is still set when the delay ends,
                            // sendCmd ignores that send.
                            if (mCommands.get(i).timeOut > 0 && i + 1 < mCommands.size()) {//timeout>0且有下一个车控
                                int j = i;

                                // new Handler() binds to the looper of the thread running this
                                // callback.
                                new Handler().postDelayed(() -> sendCmd(mCommands.get(j + 1).command), mCommands.get(i).timeOut);

                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onReceiveCommandRawData(byte[] rawData, QuaririaException e) {
                super.onReceiveCommandRawData(rawData, e);

                isSending = false;
            }

            @Override
            public void onSendFail(QuaririaVehicleCommandResponse response, QuaririaException e) {
                super.onSendFail(response, e);

                // A send failure posts the failure text and logs the event but never sends the
                // next entry.
                if (mCommands != null && mCommands.size() > 0) {
                    for (int i = 0; i < mCommands.size(); i++) {
                        if (mCommands.get(i).command.getCommandCode() == response.getCommandCode()) {
                            controlLiveData.postValue("未能成功" + mCommands.get(i).description + "，" + e.getErrorMsg());

                            AnalyticsValue analyticsValue = new AnalyticsValue()
                                    .put(BuryingPointUtils.Owner, CarCache.getInstance().getNowCar().isOwner() ? 1 : 0)
                                    .put(BuryingPointUtils.EventType, getCommandType(mCommands.get(i).command.getCommandCode()))
                                    .put(BuryingPointUtils.CommandType, getCommandType(response.getCommandCode()))
                                    .put(BuryingPointUtils.Result, 0)
                                    .put(BuryingPointUtils.Reason, e.errorCode);
                            BuryingPointUtils.addClickEvent(BuryingPointUtils.Car_Control_Execute_Event, analyticsValue);

                            break;
                        }
                    }
                }
                isSending = false;
            }
        });
    }


    /**
     * Sends only when no command is outstanding; a call made while isSending is true is dropped,
     * not retried.
     */
    public void sendCmd(QuaririaVehicleCommand cmd) {

        if (!isSending) {
            isSending = true;
            QuaririaSecureKeyManager.sendVehicleCommand(cmd);
        }
    }

    /**
     * Replaces the queue with the given entries and sends the first; the list must be non-empty
     * and controlLiveData must already exist. If a command is still outstanding, the first entry
     * is not sent.
     */
    public void sendCmds(ArrayList<CommandBean> commands) {
        mCommands.clear();
        mCommands.addAll(commands);
        sendCmd(commands.get(0).command);
        if (mCommands != null && mCommands.size() > 0) {
            controlLiveData.postValue("正在为您" + mCommands.get(0).description);
        }
    }


    /**
     * Maps a command code to an analytics type: codes 1 and 3 to 12 each map to a fixed value,
     * e.g. 7 gives 4 and 9 gives 18; any other code, including 2, returns the default 1.
     */
    public int getCommandType(int commandCode) {
        int type = 1;
        switch (commandCode) {
            case 1:
                type = 2;
                break;
            case 3:
                type = 7;
                break;

            case 4:
                type = 9;
                break;
            case 5:
                type = 10;
                break;

            case 6:
                type = 12;
                break;
            case 7:
                type = 4;
                break;
            case 8:
                type = 3;
                break;
            case 9:
                type = 18;
                break;
            case 10:
                type = 17;
                break;
            case 11:
                type = 6;
                break;
            case 12:
                type = 5;
                break;

        }
        return type;
    }

}
