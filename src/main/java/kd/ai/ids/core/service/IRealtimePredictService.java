package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * 单体预测-接口类
 * 提供该类场景下的各项接口数据及操作，各方法说明见注解
 * 具体实现类，需要实现此接口的所有方法
 */
public interface IRealtimePredictService {
    /**
     *  适用场景：供应链单体预测
     *  返回编码与名称对应映射集合数据
     */
    public Map<String,String> getLevelStandardIdMap();
    /**
     *  供应链-品牌数据-方法
     */
    public Map<String, String> getMaterialBrandGroups(Long materialMasterId);
    /**
     *  供应链-物料基础资料树-返回结构树动态对象数据
     */
    public Map<String, String> getMaterialBaseGroups(Long materialMasterId);
    /**
     *  供应链-物料基础资料树-返回物料资料树结构展示
     */
    public Map<String, String> getMaterialBaseGroupsName(Long materialMasterId);
    /**
     *  供应链-获取物料季节品标识数据
     */
    public String getSeasonProductFlag(String orgNumber, String warehouseNumber, Long materialMasterId, String firstDistributiondate);
    /**
     *  供应链-获取物料最初铺货日期
     */
    public Date getFirstDistributiondate(Long orgId, Long materialId, Long warehouseId);
    /**
     *  供应链-获取物料首周铺货数量
     */
    public BigDecimal getFirstweekdistributionqty(Date firstDistributiondate, Long orgId,Long materialId,Long warehouseId);
    /**
     *  供应链-获取某组织某物料价格
     */
    public BigDecimal getPrice(Long orgId, Long materialId, Long warehouseId);
    /**
     *  供应链-获取价格同质
     */
    public JSONObject getPricePosition(String orgNumber, String warehouseNumber,Long materialMasterId, String firstDistributiondate, BigDecimal price);
    /**
     *  供应链-获取动态特征数据
     */
    public JSONArray getDynamicFeature(String orgNumber,String warehouseNumber, Long materialMasterId, String firstDistributiondate);
    /**
     *  供应链-提交单体预测
     */
    public JSONObject submitPredict(String orgNumber, String warehouseNumber, String materialNumber, Long materialMasterId, String firstDistributiondate,
                                    BigDecimal price, String pricePosition, BigDecimal firstWeekDistributionQty, String seasonalProducts);
    /**
     *  供应链-获取单体预测数据
     */
    public JSONObject singlePredictData(String requestId);
    /**
     *  分析当前分析数据集方法-- 获取影响预测的因子及定价SKU
     */
    public JSONObject priceSkuAnalysis(String orgNumber, String warehouseNumber, Long materialMasterId);
    /**
     *  分析当前分析数据集方法-- 获取历史分析的销量及成本
     */
    public JSONObject materialSalesAnalysis(String orgNumber, String warehouseNumber, Long materialMasterId);
    /**
     *  分析当前分析数据集方法-- 获取新品关键的成本-价格-销量
     */
    public JSONObject priceQtyAnalysis(String orgNumber, String warehouseNumber, Long materialMasterId);
    /**
     *  适用场景-默认登录查询行业信息写入缓存
     */
    public JSONObject appConfigParameter();
    /**
     *  自动生成预测编码
     */
    public String genPredictNumber(Long materialId, String materialNumber);
    /**
     *  是否为新品
     */
    public boolean materialIsNewProduct(Long orgId,Long warehouseId,Long materialId);
    /**
     *  是否有销售记录
     */
    public boolean materialHasSale(Long orgId,Long warehouseId,Long materialId);

}
