/*
 * Mutable bean for one dashboard record. It holds the record id, create and modify times, a
 * sequence number, the owning sub-service and group, a name and a type. It also holds a Superset
 * domain and guest token, and two text fields named for dashboard info and filters. There is no
 * logic: each getter returns the stored field and each setter overwrites it, so every field stays
 * null until a setter assigns it.
 */
package kd.ai.ids.core.entity.model;

import java.util.Date;

public class Dashboard {

    /**
     * Boxed Long, so a record not yet given an id reports null, not 0.
     */
    private Long id;

    private Date createTime;

    private Date modTime;

    /**
     * Boxed Integer, so null means no sequence was set; nothing here orders or compares records by
     * it.
     */
    private Integer fseq;

    private String subServiceId;

    private Long fgroupId;

    private String fname;

    private Integer ftype;

    private String supersetDomain;

    /**
     * Kept as a plain String; this class tracks no expiry or refresh time for the token.
     */
    private String guestToken;

    /**
     * Stored as raw text; nothing in this class parses it or turns it into a DashboardInfo.
     */
    private String fdashboardInfo;

    private String ffilters;

    /**
     * No allowed range is checked; any Integer, including null, is accepted.
     */
    private Integer fstatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModTime() {
        return modTime;
    }

    public void setModTime(Date modTime) {
        this.modTime = modTime;
    }

    public Integer getFseq() {
        return fseq;
    }

    public void setFseq(Integer fseq) {
        this.fseq = fseq;
    }

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public Long getFgroupId() {
        return fgroupId;
    }

    public void setFgroupId(Long fgroupId) {
        this.fgroupId = fgroupId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public Integer getFtype() {
        return ftype;
    }

    public void setFtype(Integer ftype) {
        this.ftype = ftype;
    }

    public String getFdashboardInfo() {
        return fdashboardInfo;
    }

    public void setFdashboardInfo(String fdashboardInfo) {
        this.fdashboardInfo = fdashboardInfo;
    }

    public Integer getFstatus() {
        return fstatus;
    }

    public void setFstatus(Integer fstatus) {
        this.fstatus = fstatus;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }

    public String getSupersetDomain() {
        return supersetDomain;
    }

    public void setSupersetDomain(String supersetDomain) {
        this.supersetDomain = supersetDomain;
    }

    public String getFfilters() {
        return ffilters;
    }

    public void setFfilters(String ffilters) {
        this.ffilters = ffilters;
    }
}
