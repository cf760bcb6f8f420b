/*
 * Stand-in for OPPO Health's HRV repository (host com.heytap.health; the real class and method
 * names are obfuscated, the dex scan finds them by their (long, long, int, HrvDataType) shape):
 * kept is its load, which reads the HRV table (1074) through the data engine. Its call of
 * DataReadOption.setDataTable goes through the framework, as ART runs a hooked method.
 */
package com.heytap.health.hrv.hrv.repository;

import com.heytap.databaseengine.api.SportHealthDataAPI;
import com.heytap.databaseengine.option.DataReadOption;
import com.heytap.health.hrv.hrv.util.HrvDataType;

import org.lsposed.standin.Framework;

public final class HrvRepository {
    /** The last read request the load sent. */
    public DataReadOption lastRead;

    public Object load(long start, long end, int group, HrvDataType type) throws NoSuchMethodException {
        DataReadOption option = new DataReadOption();
        option.setStartTime(start);
        option.setEndTime(end);
        Framework.current.call(DataReadOption.class.getDeclaredMethod("setDataTable", int.class), option, 1074);
        lastRead = option;
        return SportHealthDataAPI.getInstance().readSportHealthData(option);
    }
}
