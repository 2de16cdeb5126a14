/*
 * Represents one question read by Simple XML. Scalar child elements become nullable strings, and
 * two wrapped lists hold the duration and option entries as du and op objects. The accessors read
 * and write fields directly without checks. duration and options have getters but no setters, so
 * Simple XML fills them through the annotated fields.
 */
package garmelia.bestexams.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class q {

    @Element(required = false)
    private String cm;

    /**
     * Because inline is not set, the entries sit inside a wrapping duration element, and each
     * child becomes a du that holds its text. If the wrapper is absent, the field stays null.
     */
    @ElementList(required = false)
    private List<du> duration;

    @Element(required=false)
    private String i;

    @Element(required=false)
    private String isaddfeedback;

    @Element(required=false)
    private String isattempt;

    @Element(required=false)
    private String ma;

    @Element(required=false)
    private String mac;

    @ElementList(required=false)
    private List<op> options;

    public String getcm() {
        return cm;
    }
    public List<du> getduration() {
        return duration;
    }
    public String geti() {
        return i;
    }

    public String getisaddfeedback() {
        return isaddfeedback;

    }

    public String getisattempt() {
        return isattempt;
    }

    public String getma() {
        return ma;
    }
    public String getmac() {
        return mac;
    }

    /**
     * Returns the list that Simple XML built, not a copy, or null if the options element was
     * absent.
     */
    public List<op> getoptions() {
        return options;
    }

    public String getqimage() {
        return qimage;
    }

    public void setcm(String cm) {
        this.cm = cm;
    }

    public void seti(String i) {
        this.i = i;
    }

    public void setisaddfeedback(String isaddfeedback) {
        this.isaddfeedback = isaddfeedback;
    }

    public void setisattempt(String isattempt) {
        this.isattempt = isattempt;
    }

    public void setma(String ma) {
        this.ma = ma;
    }
    public void setmac(String mac) {
        this.mac = mac;
    }
    public void setqimage(String qimage) {
        this.qimage = qimage;
    }

    /**
     * A missing qimage element leaves this field null, like the other scalars.
     */
    @Element(required = false)
    private String qimage;

}
