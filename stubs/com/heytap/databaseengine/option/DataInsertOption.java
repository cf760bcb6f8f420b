/*
 * Stand-in for OPPO Health's data-engine insert request (host com.heytap.health): kept are the
 * table code and the models to insert, which the module sets.
 */
package com.heytap.databaseengine.option;

import java.util.List;

public class DataInsertOption {
    public int dataTable;
    public List<?> datas;

    public void setDataTable(int dataTable) {
        this.dataTable = dataTable;
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
    }
}
