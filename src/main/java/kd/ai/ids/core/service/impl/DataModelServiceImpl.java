/*
 * Queries data lineage, both the graph for a sub-service and the details of one table, through
 * IIdsServerService, logging each request and response at info level. The organization id comes
 * from the current RequestContext, not from the caller. Unlike the other services, these methods
 * do not check errcode: any non-null data is returned, and missing data gives an empty JSONArray
 * or JSONObject instead of null.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IDataModelService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 数据模型血缘查询
 * 
 *
 */
public class DataModelServiceImpl implements IDataModelService {
	private static final Log logger = LogFactory.getLog(DataModelServiceImpl.class);
	
	/**
	 * Reads the organization id from RequestContext.get(), so a request context must be available
	 * on the calling thread.
	 */
	private long getOrgId() {
		RequestContext rc = RequestContext.get();
		return rc.getOrgId();
	}
	@Override
	public JSONArray getLineageGraph(String subserviceId) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subserviceId);
		logger.info("get lineage graph request:{}",paramsJo.toJSONString());
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(getOrgId(),
				"/ids/clientproxy/lineage/graph", paramsJo);
		logger.info("get lineage graph response:{}",JSONObject.toJSONString(baseResult));
		// Only the presence of data is checked; errcode is ignored.
		if (baseResult.getData() != null) {
			return baseResult.getDataAsJSONArray();
		}
		
		return new JSONArray();
	}
	
	@Override
	public JSONObject getLineageTable(String subserviceId,String tblName) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subserviceId);
		paramsJo.put("tblName", tblName);
		logger.info("get lineage table request:{}",paramsJo.toJSONString());
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(getOrgId(),
				"/ids/clientproxy/lineage/table", paramsJo);
		logger.info("get lineage table response:{}",JSONObject.toJSONString(baseResult));
		// The table name is sent as tblName; an empty JSONObject is returned when data is absent.
		if (baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}
		
		return new JSONObject();
	}
	


}
