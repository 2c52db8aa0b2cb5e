/*
 * Returns lineage for a sub-service: the full graph, or one named table's lineage.
 */
package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface IDataModelService {
    public JSONArray getLineageGraph(String subServiceId);
    public JSONObject getLineageTable(String subServiceId, String tblName);
}
