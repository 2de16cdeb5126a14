package garmelia.bestexams.model;

/**
 * One question's row of the time-management report, all kept as strings exactly as set. No setter
 * checks or converts its value, and every field stays null until set, so callers compare attempted
 * or correct themselves and must handle null.
 */
public final class ExamInfo2
{
    private String topicId;
    private String attempted;
    private String durationSeconds;
    private String bestTime;
    private String languageId;
    private String questionImage;
    private String questionId;
    private String topic;
    private String correct;
    private String averageTime;
    private String resultColor;

    public final String getTopic()
    {
        return this.topic;
    }

    public final void setQuestionId(String value)
    {
        this.questionId = value;
    }

    public final String getDurationSeconds()
    {
        return this.durationSeconds;
    }

    public final void setQuestionImage(String value)
    {
        this.questionImage = value;
    }

    /**
     * Returns the text as set, for example "1"; no number is produced here.
     */
    public final String getCorrect()
    {
        return this.correct;
    }

    public final void setTopicId(String value)
    {
        this.topicId = value;
    }

    public final String getAttempted()
    {
        return this.attempted;
    }

    public final void setTopic(String value)
    {
        this.topic = value;
    }

    public final String getAverageTime()
    {
        return this.averageTime;
    }

    public final void setDurationSeconds(String value)
    {
        this.durationSeconds = value;
    }

    public final String getBestTime()
    {
        return this.bestTime;
    }

    public final void setCorrect(String value)
    {
        this.correct = value;
    }

    public final String getResultColor()
    {
        return this.resultColor;
    }

    public final void setAttempted(String value)
    {
        this.attempted = value;
    }

    public final String getLanguageId()
    {
        return this.languageId;
    }

    public final void setAverageTime(String value)
    {
        this.averageTime = value;
    }

    public final void setBestTime(String value)
    {
        this.bestTime = value;
    }

    public final void setResultColor(String value)
    {
        this.resultColor = value;
    }

    public final void setLanguageId(String value)
    {
        this.languageId = value;
    }
}
