package garmelia.bestexams.model;

/**
 * One row of a topic report, with every value a string. TopicLackView parses percentSuccess,
 * topicCode and percentBad with Integer.parseInt, so they must hold whole numbers. It also calls
 * parentId.equals, so a sub-topic's parentId must not be null.
 */
public final class TopicReport
{
    private String correctCount;
    private String parentId;
    private String percentBad;
    private String percentGood;
    private String percentSuccess;
    private String questionCount;
    private String topicCode;
    private String topicId;
    private String topicName;
    private String totalMarks;

    public final String getTopicId()
    {
        return this.topicId;
    }

    public final void setTopicId(String value)
    {
        this.topicId = value;
    }

    public final String getTotalMarks()
    {
        return this.totalMarks;
    }

    public final void setTotalMarks(String value)
    {
        this.totalMarks = value;
    }

    public final String getTopicName()
    {
        return this.topicName;
    }

    public final void setTopicName(String value)
    {
        this.topicName = value;
    }

    public final String getPercentGood()
    {
        return this.percentGood;
    }

    public final void setPercentGood(String value)
    {
        this.percentGood = value;
    }

    public final String getParentId()
    {
        return this.parentId;
    }

    /**
     * A sub-topic belongs to the topic whose topicId equals this value exactly; case and
     * whitespace count.
     */
    public final void setParentId(String value)
    {
        this.parentId = value;
    }

    public final String getPercentSuccess()
    {
        return this.percentSuccess;
    }

    public final void setPercentSuccess(String value)
    {
        this.percentSuccess = value;
    }

    public final String getTopicCode()
    {
        return this.topicCode;
    }

    public final void setTopicCode(String value)
    {
        this.topicCode = value;
    }

    public final String getQuestionCount()
    {
        return this.questionCount;
    }

    public final void setQuestionCount(String value)
    {
        this.questionCount = value;
    }

    public final String getCorrectCount()
    {
        return this.correctCount;
    }

    public final void setCorrectCount(String value)
    {
        this.correctCount = value;
    }

    public final String getPercentBad()
    {
        return this.percentBad;
    }

    public final void setPercentBad(String value)
    {
        this.percentBad = value;
    }
}
