/*
 * Stand-in for OPPO Health's data-engine facade (host com.heytap.health): kept are the singleton
 * and readSportHealthData, which answers a read of one table with the rows stored for it (in
 * memory here; rows are put in per table; of the sleep days only those of the read's span), and
 * insertSportHealthData, which writes heart-rate (table 1008), ECG (1012), blood-oxygen (1014),
 * stress (1017) and wrist-temperature day (1064) models into the data engine's database
 * (AppDatabase's DBHeartRate, DBECGRecord, DBBloodOxygenSaturation, DBStressTable,
 * DBWristTemperatureStat), turns a night's sleep pieces (1052) into its sleep day (the
 * DBSleepDayStat row, and the day the sleep-day reads answer with, in place of the day's earlier
 * one) and refuses other tables.
 */
package com.heytap.databaseengine.api;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.databaseengine.model.CommonBackBean;
import com.heytap.databaseengine.model.ECGRecord;
import com.heytap.databaseengine.model.HeartRate;
import com.heytap.databaseengine.model.SleepDayData;
import com.heytap.databaseengine.model.bloodoxygensaturation.BloodOxygenSaturation;
import com.heytap.databaseengine.model.sleepdaystat.SleepPiece;
import com.heytap.databaseengine.model.stress.Stress;
import com.heytap.databaseengine.model.wristtemperature.WristTemperatureStat;
import com.heytap.databaseengine.option.DataInsertOption;
import com.heytap.databaseengineservice.db.AppDatabase;
import com.heytap.databaseengine.option.DataReadOption;

import io.reactivex.Observable;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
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
        List<Object> rows = new ArrayList<>(tables.getOrDefault(option.dataTable, List.of()));
        rows.removeIf(row -> row instanceof SleepDayData day && (day.getDate() < option.startTime || day.getDate() > option.endTime));
        return Observable.just(new CommonBackBean(0, rows));
    }

    public Observable<CommonBackBean> insertSportHealthData(DataInsertOption option) {
        SQLiteDatabase db = AppDatabase.getInstance(null).getOpenHelper().getWritableDatabase();
        if (option.dataTable == 1052 && !option.datas.isEmpty() && option.datas.get(0) instanceof SleepPiece first) {
            long sleepIn = Long.MAX_VALUE;
            long sleepOut = Long.MIN_VALUE;
            for (Object data : option.datas) {
                sleepIn = Math.min(sleepIn, ((SleepPiece) data).startTime);
                sleepOut = Math.max(sleepOut, ((SleepPiece) data).endTime);
            }
            // The sleep day is named after the morning the night ends on: it starts at 20:00 the evening before.
            LocalDateTime end = LocalDateTime.ofInstant(Instant.ofEpochMilli(sleepOut), ZoneId.systemDefault());
            LocalDate day = end.getHour() >= 20 ? end.toLocalDate().plusDays(1) : end.toLocalDate();
            int date = day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
            db.delete("DBSleepDayStat", "ssoid=? AND device_unique_id=? AND date=?",
                    new String[]{first.ssoid, first.deviceUniqueId, Integer.toString(date)});
            ContentValues row = new ContentValues();
            row.put("ssoid", first.ssoid);
            row.put("device_unique_id", first.deviceUniqueId);
            row.put("date", date);
            row.put("sleep_in_timestamp", sleepIn);
            row.put("sleep_out_timestamp", sleepOut);
            db.insertOrThrow("DBSleepDayStat", null, row);
            // The sleep-day reads ask for a day by its end.
            long dayEnd = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Object> days = new ArrayList<>(tables.getOrDefault(1052, List.of()));
            days.removeIf(old -> old instanceof SleepDayData stat && stat.getDate() == dayEnd
                    && stat.getSsoid().equals(first.ssoid) && stat.getDeviceUniqueId().equals(first.deviceUniqueId));
            days.add(new SleepDayData(first.deviceUniqueId, first.ssoid, dayEnd, sleepOut));
            tables.put(1052, days);
            return Observable.just(new CommonBackBean(0, null));
        }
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
