/*
 * Top-level object that Simple XML builds from the question document. It holds several optional
 * string values and the full set of q entries. Every scalar keeps its raw text without conversion,
 * and a missing element leaves its field null. Plain accessors expose each field, but que has no
 * setter and is filled only through its annotated field.
 */
package garmelia.bestexams.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class questions {



    @Element(required=false)
    private String ends;


    @Element(required=false)
    private String lastfilterindex;

    @Element(required=false)
    private String lastsavefilter;

    @Element(required=false)
    private String lastsaveindex;

    /**
     * Because inline is true, each q element appears directly under the root with no wrapping
     * element. Since required is false, a document with no q elements is not an error.
     */
    @ElementList(inline=true,required=false)
    private List<q> que;

    @Element(required=false)
    private String starts;

    @Element(required = false)
    private String total;

    public String getends() {
        return ends;
    }

    public String getlastfilterindex() {
        return lastfilterindex;
    }

    public String getlastsavefilter() {
        return lastsavefilter;
    }
    public String getlastsaveindex() {
        return lastsaveindex;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<q> getque() {
        return que;
    }

    public String getstarts() {
        return starts;
    }

    public String gettotal() {
        return total;
    }

    public void setends(String ends) {
        this.ends = ends;
    }

    public void setlastfilterindex(String lastfilterindex) {
        this.lastfilterindex = lastfilterindex;
    }

    public void setlastsavefilter(String lastsavefilter) {
        this.lastsavefilter = lastsavefilter;
    }

    public void setlastsaveindex(String lastsaveindex) {
        this.lastsaveindex = lastsaveindex;
    }

    public void setstarts(String starts) {
        this.starts = starts;
    }

    public void settotal(String total) {
        this.total = total;
    }
}
