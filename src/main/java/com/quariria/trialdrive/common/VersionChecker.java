/*
 * Asks the server for the latest app version and reports through UpgradeCallback whether an
 * upgrade is available. The response data is read as a Map with appVersion and downloadUrl
 * entries, and appVersion is compared with a fixed version string using AppUtils.isVersionNewer.
 */
package com.quariria.trialdrive.common;

import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.VersionEntity;
import com.quariria.trialdrive.datasource.network.response.HttpResponse;
import com.tencent.mars.xlog.Log;

import java.util.Map;

public class VersionChecker {

    public static void checkVersion(BaseViewModel baseViewModel, UpgradeCallback callback) {
        NetRepository.getInstance().readAppVersion()
                .subscribe(new NetObserver<HttpResponse>(baseViewModel, 17) {
                    @Override
                    public void onNext(HttpResponse response) {
                        if (response.getData() != null) {
                            Map map = (Map) response.getData();
                            // Example: a server version of "1.2.0" beats "1.1.0" and leads to
                            // upgrade. "1.1.0", an empty or missing version, and null data all
                            // lead to equalCurrentVersion.
                            if (AppUtils.isVersionNewer((String) map.get("appVersion"), "1.1.0")) {
                                VersionEntity bean = new VersionEntity();
                                bean.downloadUrl = (String) map.get("downloadUrl");
                                callback.upgrade(bean);
                            } else {
                                callback.equalCurrentVersion();
                            }
                        } else {
                            callback.equalCurrentVersion();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is logged after the base observer has handled it, and neither
                        // callback method runs.
                        super.onError(e);
                        Log.e("------------TAg",e.getMessage());
                    }
                });
    }

    public interface UpgradeCallback {
        void upgrade(VersionEntity versionEntity);

        void equalCurrentVersion();
    }

}
