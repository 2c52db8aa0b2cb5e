/*
 * One row of a data-score check: an image name, a check name, a score and a percentage share.
 */
package kd.ai.ids.core.entity.model;

public class DataScoreCheckItem {

    private String imgName;
    private String checkName;
    /**
     * 得分
     */
    private Double score;

    /**
     * 占比
     */
    private Double percent;

    /**
     * Leaves every field null.
     */
    public DataScoreCheckItem() {
    }

    /**
     * The Integer score is widened with doubleValue(), so 85 becomes 85.0 and a null score throws
     * NullPointerException. percent is stored as passed, including null.
     */
    public DataScoreCheckItem(String imgName, String checkName, Integer score, Double percent) {
        this.imgName = imgName;
        this.checkName = checkName;
        this.score = score.doubleValue();
        this.percent = percent;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }
}
