/*
 * Carries the parameters for saving a mark as a plain serializable bean. Every property is a
 * String with a public getter and setter, and nothing is validated or converted. Any property that
 * is not set stays null.
 */
package kd.ai.ids.core.query.data;

import java.io.Serializable;

public class SaveMarkQuery implements Serializable {

    /**
     * Each field below is read and written only through its accessor pair, and the class supplies
     * no defaults, so callers must set every value the receiver needs.
     */
    private String  subServiceId;
    private String  modeltypeId;
    private String  fpredimentypeCode;
    private String  fmarkType;
    private String  fdate;
    private String  fentryid;
    private String  ftag;
    private String  fcustomTag;
    private String  fuserid;

    /**
     * Kept beside fuserid, but nothing links the two, so setting one leaves the other unchanged.
     */
    private String  fusername;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getModeltypeId() {
        return modeltypeId;
    }

    public void setModeltypeId(String modeltypeId) {
        this.modeltypeId = modeltypeId;
    }

    public String getFpredimentypeCode() {
        return fpredimentypeCode;
    }

    public void setFpredimentypeCode(String fpredimentypeCode) {
        this.fpredimentypeCode = fpredimentypeCode;
    }

    public String getFmarkType() {
        return fmarkType;
    }

    public void setFmarkType(String fmarkType) {
        this.fmarkType = fmarkType;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFentryid() {
        return fentryid;
    }

    public void setFentryid(String fentryid) {
        this.fentryid = fentryid;
    }

    public String getFtag() {
        return ftag;
    }

    public void setFtag(String ftag) {
        this.ftag = ftag;
    }

    public String getFcustomTag() {
        return fcustomTag;
    }

    public void setFcustomTag(String fcustomTag) {
        this.fcustomTag = fcustomTag;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }
}
