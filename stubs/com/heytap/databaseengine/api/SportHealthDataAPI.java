/*
 * Stand-in for OPPO Health's data-engine facade (host com.heytap.health): kept are the singleton
 * and readSportHealthData, which answers a read of one table with the rows stored for it (in
 * memory here; rows are put in per table), and insertSportHealthData, which writes heart-rate (table
 * 1008), ECG (1012), blood-oxygen (1014), stress (1017) and wrist-temperature day (1064) models into
 * the data engine's database (AppDatabase's DBHeartRate, DBECGRecord, DBBloodOxygenSaturation,
 * DBStressTable, DBWristTemperatureStat) and refuses other tables.
 */
package com.heytap.databaseengine.api;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.databaseengine.model.CommonBackBean;
import com.heytap.databaseengine.model.ECGRecord;
import com.heytap.databaseengine.model.HeartRate;
import com.heytap.databaseengine.model.bloodoxygensaturation.BloodOxygenSaturation;
import com.heytap.databaseengine.model.stress.Stress;
import com.heytap.databaseengine.model.wristtemperature.WristTemperatureStat;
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
        SQLiteDatabase db = AppDatabase.getInstance(null).getOpenHelper().getWritableDatabase();
        for (Object data : option.datas) {
            ContentValues row = new ContentValues();
            String table;
            if (option.dataTable == 1008 && data instanceof HeartRate rate) {
                table = "DBHeartRate";
                row.put("ssoid", rate.ssoid);
                row.put("device_unique_id", rate.deviceUniqueId);
                row.put("data_created_timestamp", rate.dataCreatedTimestamp);
                row.put("heart_rate_type", rate.heartRateType);
                row.put("heart_rate_value", rate.heartRateValue);
                row.put("sync_status", rate.syncStatus);
                row.put("display", rate.display);
            } else if (option.dataTable == 1012 && data instanceof ECGRecord ecg) {
                table = "DBECGRecord";
                row.put("ssoid", ecg.ssoid);
                row.put("device_unique_id", ecg.deviceUniqueId);
                row.put("start_time_stamp", ecg.startTimestamp);
                row.put("end_time_stamp", ecg.endTimestamp);
                row.put("avg_heart_rate", ecg.avgHeartRate);
                row.put("data", ecg.data);
                row.put("client_data_id", ecg.clientDataId);
                row.put("sync_status", ecg.syncStatus);
            } else if (option.dataTable == 1014 && data instanceof BloodOxygenSaturation spo2) {
                table = "DBBloodOxygenSaturation";
                row.put("ssoid", spo2.ssoid);
                row.put("device_unique_id", spo2.deviceUniqueId);
                row.put("data_created_timestamp", spo2.dataCreatedTimestamp);
                row.put("blood_oxygen_saturation_type", spo2.bloodOxygenSaturationType);
                row.put("blood_oxygen_saturation_value", spo2.bloodOxygenSaturationValue);
                row.put("sync_status", spo2.syncStatus);
                row.put("display", spo2.display);
            } else if (option.dataTable == 1017 && data instanceof Stress stress) {
                table = "DBStressTable";
                row.put("ssoid", stress.ssoid);
                row.put("device_unique_id", stress.deviceUniqueId);
                row.put("data_created_timestamp", stress.dataCreatedTimestamp);
                row.put("stress_type", stress.stressType);
                row.put("stress_value", stress.stressValue);
                row.put("device_name", stress.deviceName);
                row.put("sync_status", stress.syncStatus);
                row.put("display", stress.display);
            } else if (option.dataTable == 1064 && data instanceof WristTemperatureStat stat) {
                table = "DBWristTemperatureStat";
                row.put("ssoid", stat.ssoid);
                row.put("data_client", stat.dataClient);
                row.put("date", stat.date);
                row.put("value", stat.wristTemperature);
                row.put("day_baseline_value", stat.dayBaseLineWristTemperature);
                row.put("sync_status", stat.syncStatus);
            } else {
                return Observable.just(new CommonBackBean(1, null));
            }
            db.insertOrThrow(table, null, row);
        }
        return Observable.just(new CommonBackBean(0, null));
    }
}
