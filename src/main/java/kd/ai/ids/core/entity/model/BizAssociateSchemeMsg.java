/*
 * Carries the message sent as JSON when a business association scheme finishes running. It holds
 * the scheme's id, number and name, its app, business object, model type and result type, the run
 * status, custom parameters and when the message was created, each as a plain field with a getter
 * and setter.
 */
package kd.ai.ids.core.entity.model;

/**
 * 业务关联方案执行完成后发送的消息(以JSON发送)
 */
public class BizAssociateSchemeMsg {

    /**
     * 方案id
     */
    private Long id;

    /**
     * Number and name of the scheme, next to its Long id.
     */
    private String number;

    private String name;

    /**
     * Id of the app the scheme belongs to, kept as a string.
     */
    private String appid;

    /**
     * 业务对象
     */
    private String bizobj;

    /**
     * Model type and result type are plain strings, the same types as ModelType.fmodeltypeid and
     * ResultType.id.
     */
    private String modeltypeid;

    private String resulttype;

    /**
     * 执行状态 ExecStatusEnum
     */
    private String execstatus;

    /**
     * 自定义参数
     */
    private String customparams;

    /**
     * 消息创建时间 yyyy-MM-dd HH:mm:ss
     */
    private String msgctime;

    /**
     * The id is a boxed Long, so it is null when the JSON carried none; unboxing it then throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBizobj() {
        return bizobj;
    }

    public void setBizobj(String bizobj) {
        this.bizobj = bizobj;
    }

    public String getModeltypeid() {
        return modeltypeid;
    }

    public void setModeltypeid(String modeltypeid) {
        this.modeltypeid = modeltypeid;
    }

    public String getResulttype() {
        return resulttype;
    }

    public void setResulttype(String resulttype) {
        this.resulttype = resulttype;
    }

    public String getExecstatus() {
        return execstatus;
    }

    public void setExecstatus(String execstatus) {
        this.execstatus = execstatus;
    }

    public String getCustomparams() {
        return customparams;
    }

    public void setCustomparams(String customparams) {
        this.customparams = customparams;
    }

    public String getMsgctime() {
        return msgctime;
    }

    public void setMsgctime(String msgctime) {
        this.msgctime = msgctime;
    }
}
