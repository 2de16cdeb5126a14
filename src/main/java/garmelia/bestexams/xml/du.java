/*
 * Holds the text body of one entry in a question's duration list, mapped by Simple XML.
 */
package garmelia.bestexams.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Text;

@Element(required=false)
public class du {

    @Text(required=false)
    private String value;

    public String getvalue() {
        return value;
    }

    public void setvalue(String value) {
        this.value = value;
    }
}
