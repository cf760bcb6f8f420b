/*
 * Stand-in for OPPO Health's data-engine read request (host com.heytap.health): kept are the
 * setters the module calls (account, time window, table, grouping, count, order, ids, types).
 */
package com.heytap.databaseengine.option;

public class DataReadOption {
    public String ssoid;
    public long startTime;
    public long endTime;
    public int dataTable;
    public int groupUnitType;
    public int count;
    public int sortOrder;
    public String dataReadType;
    public String dataId;
    public int readHealthDataType;
    public int aggregateType;

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDataTable(int dataTable) {
        this.dataTable = dataTable;
    }

    public void setGroupUnitType(int groupUnitType) {
        this.groupUnitType = groupUnitType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDataReadType(String dataReadType) {
        this.dataReadType = dataReadType;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setReadHealthDataType(int readHealthDataType) {
        this.readHealthDataType = readHealthDataType;
    }

    public void setAggregateType(int aggregateType) {
        this.aggregateType = aggregateType;
    }
}
