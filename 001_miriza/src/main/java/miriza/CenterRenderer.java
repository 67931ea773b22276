/*
 * Renders table cells with the value's text centred horizontally, setting the alignment again each
 * time a cell value is assigned.
 */
package miriza;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class CenterRenderer extends DefaultTableCellRenderer {

	private final JMiriZa owner;

	CenterRenderer(JMiriZa miriza) {
		owner = miriza;
	}

	public void setValue(Object value) {
		this.setHorizontalAlignment(SwingConstants.CENTER);
		super.setValue(value);
	}

}
