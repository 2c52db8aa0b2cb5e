/*
 * Extends BaseResult with a page id and an event name. The constructor copies the four base fields
 * from an existing result, and toJSONObject writes them together with the two extra keys.
 */
package kd.ai.ids.core.response;

import com.alibaba.fastjson.JSONObject;

public class CustomBaseResult extends BaseResult {

    private String eventName;

    private String pageId;

    /**
     * The copy is shallow: data refers to the same object as in baseResult, and a null baseResult
     * throws NullPointerException.
     */
    public CustomBaseResult(BaseResult baseResult, String pageId, String eventName) {
        this.setData(baseResult.getData());
        this.setDescription(baseResult.getDescription());
        this.setDescriptionCn(baseResult.getDescriptionCn());
        this.setErrcode(baseResult.getErrcode());
        this.setPageId(pageId);
        this.setEventName(eventName);
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * These setters are final because the constructor calls them, so a subclass cannot override
     * them.
     */
    public final void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageId() {
        return pageId;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        jo.put("errcode", this.getErrcode());
        jo.put("description", this.getDescription());
        jo.put("descriptionCn", this.getDescriptionCn());
        jo.put("data", this.getData());
        // Only this method adds the two extra keys, because toJSONString is inherited and still
        // writes the base four.
        jo.put("pageId", this.getPageId());
        jo.put("eventName", this.getEventName());
        return jo;
    }
}
