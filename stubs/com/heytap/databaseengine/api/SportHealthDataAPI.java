/*
 * Stand-in for OPPO Health's data-engine facade (host com.heytap.health): kept are the singleton
 * and readSportHealthData, which answers a read of one table with the rows stored for it (in
 * memory here; rows are put in per table).
 */
package com.heytap.databaseengine.api;

import com.heytap.databaseengine.model.CommonBackBean;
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
}
