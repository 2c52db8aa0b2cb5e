package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface IDataModelService {
    public JSONArray getLineageGraph(String appId);
    public JSONObject getLineageTable(String appId, String modelType);
}
