/*
 * Maps one entry of a question's options list. Simple XML fills each of the four string fields
 * from a child element of the same name, and a missing element leaves that field null.
 */
package garmelia.bestexams.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class op {

    /**
     * No type conversion happens here, so every value stays exactly the text the XML held.
     */
    @Element(required=false
    )
    private String aimage;

    @Element(required=false)
    private String i;

    @Element(required=false)
    private String is;

    @Element(required=false)
    private String isselect;

    public String getaimage() {
        return aimage;
    }

    public String geti() {
        return i;
    }

    public String getis() {
        return is;
    }

    public String getisselect() {
        return isselect;
    }

    public void setaimage(String aimage) {
        this.aimage=aimage;
    }

    public void seti(String i) {
        this.i = i;
    }

    public void setis(String is) {
        this.is = is;
    }

    public void setisselect(String isselect) {
        this.isselect = isselect;
    }
}
