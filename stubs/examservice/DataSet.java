// Service stand-in: a table reply in the .NET DataSet form the app walks
// (<OPResult><xs:schema/><diffgr:diffgram><NewDataSet><Table>..</Table>..</NewDataSet></diffgr:diffgram></OPResult>),
// written compact, with empty columns left out.
package examservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DataSet {
	private final List<String> columns;
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private final boolean bare;

	DataSet(String... columns) {
		this(false, columns);
	}

	private DataSet(boolean bare, String... columns) {
		this.bare = bare;
		this.columns = new ArrayList<String>(Arrays.asList(columns));
	}

	/** The bare empty diffgram (no NewDataSet at all), as .NET answers an empty result. */
	static DataSet bareEmpty() {
		return new DataSet(true);
	}

	/** A new row; put its columns in it (null or empty values are left out). */
	Map<String, String> row() {
		Map<String, String> row = new LinkedHashMap<String, String>();
		rows.add(row);
		return row;
	}

	int size() {
		return rows.size();
	}

	/** Appends the result's content (schema and diffgram). */
	void write(StringBuilder out) {
		for (Map<String, String> row : rows) {
			for (String column : row.keySet()) {
				if (!columns.contains(column)) {
					columns.add(column);
				}
			}
		}
		out.append("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">");
		out.append("<xs:element name=\"NewDataSet\"><xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">");
		out.append("<xs:element name=\"Table\"><xs:complexType><xs:sequence>");
		for (String column : columns) {
			out.append("<xs:element name=\"").append(column).append("\" type=\"xs:string\" minOccurs=\"0\"/>");
		}
		out.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>");
		out.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
				+ " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"");
		if (bare) {
			out.append("/>");
			return;
		}
		out.append('>');
		if (rows.isEmpty()) {
			out.append("<NewDataSet/>");
		} else {
			out.append("<NewDataSet>");
			for (Map<String, String> row : rows) {
				// Rows carry no diffgr:id or msdata:rowOrder attributes, which .NET writes on each
				// Table element.
				out.append("<Table>");
				for (String column : columns) {
					String value = row.get(column);
					// Empty strings are dropped like nulls; .NET writes an empty element for an
					// empty string and omits only DBNull.
					if (value != null && !value.isEmpty()) {
						out.append('<').append(column).append('>').append(SoapCall.escape(value))
								.append("</").append(column).append('>');
					}
				}
				out.append("</Table>");
			}
			out.append("</NewDataSet>");
		}
		out.append("</diffgr:diffgram>");
	}
}
