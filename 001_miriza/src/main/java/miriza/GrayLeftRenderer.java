/*
 * Renders cells light gray and left-aligned; the alignment set after super.setValue still applies,
 * since the label is painted only afterwards.
 */
package miriza;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class GrayLeftRenderer extends DefaultTableCellRenderer {

	private final JMiriZa owner;

	GrayLeftRenderer(JMiriZa miriza) {
		owner = miriza;
	}

	public void setValue(Object value) {
		this.setBackground(Color.lightGray);
		super.setValue(value);
		this.setHorizontalAlignment(SwingConstants.LEFT);
	}

}
