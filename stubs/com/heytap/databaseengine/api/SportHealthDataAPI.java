/*
 * Stand-in for OPPO Health's data-engine facade (host com.heytap.health): kept are the singleton
 * and readSportHealthData, which answers a read of one table with the rows stored for it (in
 * memory here; rows are put in per table), and insertSportHealthData, which writes heart-rate
 * models (table 1008) into the data engine's database (AppDatabase's DBHeartRate).
 */
package com.heytap.databaseengine.api;

import android.content.ContentValues;

import com.heytap.databaseengine.model.CommonBackBean;
import com.heytap.databaseengine.model.HeartRate;
import com.heytap.databaseengine.option.DataInsertOption;
import com.heytap.databaseengineservice.db.AppDatabase;
import com.heytap.databaseengine.option.DataReadOption;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SportHealthDataAPI {
    private static final SportHealthDataAPI INSTANCE = new SportHealthDataAPI();

    /** The rows of each data table. */
    public final Map<Integer, List<Object>> tables = new ConcurrentHashMap<>();

    public static SportHealthDataAPI getInstance() {
        return INSTANCE;
    }

    public Observable<CommonBackBean> readSportHealthData(DataReadOption option) {
        return Observable.just(new CommonBackBean(0, new ArrayList<>(tables.getOrDefault(option.dataTable, List.of()))));
    }

    public Observable<CommonBackBean> insertSportHealthData(DataInsertOption option) {
        if (option.dataTable != 1008) {
            return Observable.just(new CommonBackBean(1, null));
        }
        for (Object data : option.datas) {
            HeartRate rate = (HeartRate) data;
            ContentValues row = new ContentValues();
            row.put("ssoid", rate.ssoid);
            row.put("device_unique_id", rate.deviceUniqueId);
            row.put("data_created_timestamp", rate.dataCreatedTimestamp);
            row.put("heart_rate_type", rate.heartRateType);
            row.put("heart_rate_value", rate.heartRateValue);
            row.put("sync_status", rate.syncStatus);
            row.put("display", rate.display);
            AppDatabase.getInstance(null).getOpenHelper().getWritableDatabase().insertOrThrow("DBHeartRate", null, row);
        }
        return Observable.just(new CommonBackBean(0, null));
    }
}
