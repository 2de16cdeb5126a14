package garmelia.bestexams.model;

/**
 * One exam's details, all kept as strings exactly as set. No setter checks or converts its value,
 * and every field stays null until set, so callers parse marks or duration themselves and must
 * handle null.
 */
public final class ExamInfo2
{
    private String date;
    private String duration;
    private String level;
    private String mode;
    private String note;
    private String subject;
    private String title;
    private String topic;
    private String marks;
    private String language;
    private String status;

    public final String getTopic()
    {
        return this.topic;
    }

    public final void setTitle(String value)
    {
        this.title = value;
    }

    public final String getLevel()
    {
        return this.level;
    }

    public final void setSubject(String value)
    {
        this.subject = value;
    }

    /**
     * Returns the text as set, for example "50"; no number is produced here.
     */
    public final String getMarks()
    {
        return this.marks;
    }

    public final void setDate(String value)
    {
        this.date = value;
    }

    public final String getDuration()
    {
        return this.duration;
    }

    public final void setTopic(String value)
    {
        this.topic = value;
    }

    public final String getLanguage()
    {
        return this.language;
    }

    public final void setLevel(String value)
    {
        this.level = value;
    }

    public final String getMode()
    {
        return this.mode;
    }

    public final void setMarks(String value)
    {
        this.marks = value;
    }

    public final String getStatus()
    {
        return this.status;
    }

    public final void setDuration(String value)
    {
        this.duration = value;
    }

    public final String getNote()
    {
        return this.note;
    }

    public final void setLanguage(String value)
    {
        this.language = value;
    }

    public final void setMode(String value)
    {
        this.mode = value;
    }

    public final void setStatus(String value)
    {
        this.status = value;
    }

    public final void setNote(String value)
    {
        this.note = value;
    }
}
