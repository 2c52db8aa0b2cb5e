/*
 * Holds four component scores (dispersion, missing, outlier, size) and an overall score as ints
 * that default to 0. Setters return this, so values can be chained: new
 * DataScore().setMissingScore(80).setSizeScore(90). Nothing here derives score from the
 * components.
 */
package kd.ai.ids.core.entity.model;

public class DataScore {
    private int dispersionScore;
    private int missingScore;
    private int outlierScore;
    private int sizeScore;
    private int score;

    public int getDispersionScore() {
        return dispersionScore;
    }

    public DataScore setDispersionScore(int dispersionScore) {
        this.dispersionScore = dispersionScore;
        return this;
    }

    public int getMissingScore() {
        return missingScore;
    }

    public DataScore setMissingScore(int missingScore) {
        this.missingScore = missingScore;
        return this;
    }

    public int getOutlierScore() {
        return outlierScore;
    }

    public DataScore setOutlierScore(int outlierScore) {
        this.outlierScore = outlierScore;
        return this;
    }

    public int getSizeScore() {
        return sizeScore;
    }

    public DataScore setSizeScore(int sizeScore) {
        this.sizeScore = sizeScore;
        return this;
    }

    public int getScore() {
        return score;
    }

    /**
     * The overall score is stored as given and is not checked against the component values.
     */
    public DataScore setScore(int score) {
        this.score = score;
        return this;
    }
}
