/*
 * Plain holder whose setters store the given string and whose getters return it, with no
 * conversion. TopicLackView reads rows supplied by callers and also creates remainder rows itself,
 * setting every field on them.
 */
package garmelia.bestexams.model;

/**
 * One row of a topic report, with every value a string. TopicLackView parses questionCount,
 * correctCount and attemptedCount with Integer.parseInt, so they must hold whole numbers. It also
 * calls parentId.equals, so a sub-topic's parentId must not be null.
 */
public final class TopicReport
{
    /**
     * On remainder rows: correct times 100.0 over attempted, untrimmed, so it can read "Infinity"
     * or "NaN" when attempted is 0.
     */
    private String accuracy;
    /**
     * Matched with equals against a parent's topicId to place the row in that parent's group.
     */
    private String parentId;
    private String attemptedCount;
    /**
     * On remainder rows: 100 minus the correct share, as unrounded double text.
     */
    private String percentLacking;
    private String questionCount;
    private String percentCorrect;
    private String correctCount;
    /**
     * Remainder rows all carry "9999".
     */
    private String topicId;
    /**
     * Remainder rows use the parent's name plus the parent resource string in brackets.
     */
    private String topicName;
    /**
     * Remainder rows copy the first parent topic's value.
     */
    private String languageId;

    public final String getTopicId()
    {
        return this.topicId;
    }

    public final void setTopicId(String value)
    {
        this.topicId = value;
    }

    public final String getLanguageId()
    {
        return this.languageId;
    }

    public final void setLanguageId(String value)
    {
        this.languageId = value;
    }

    public final String getTopicName()
    {
        return this.topicName;
    }

    public final void setTopicName(String value)
    {
        this.topicName = value;
    }

    public final String getPercentLacking()
    {
        return this.percentLacking;
    }

    public final void setPercentLacking(String value)
    {
        this.percentLacking = value;
    }

    public final String getParentId()
    {
        return this.parentId;
    }

    public final void setParentId(String value)
    {
        this.parentId = value;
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

    public final String getPercentCorrect()
    {
        return this.percentCorrect;
    }

    public final void setPercentCorrect(String value)
    {
        this.percentCorrect = value;
    }

    public final String getAccuracy()
    {
        return this.accuracy;
    }

    public final void setAccuracy(String value)
    {
        this.accuracy = value;
    }

    public final String getAttemptedCount()
    {
        return this.attemptedCount;
    }

    public final void setAttemptedCount(String value)
    {
        this.attemptedCount = value;
    }
}
