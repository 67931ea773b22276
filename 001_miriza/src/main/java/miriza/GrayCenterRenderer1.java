/*
 * Renders cells light gray with centred text, applying background and alignment on every value
 * assignment before the cell is painted.
 */
package miriza;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class GrayCenterRenderer1 extends DefaultTableCellRenderer {

	private final JMiriZa owner;

	GrayCenterRenderer1(JMiriZa miriza) {
		owner = miriza;
	}

	public void setValue(Object value) {
		this.setBackground(Color.lightGray);
		this.setHorizontalAlignment(SwingConstants.CENTER);
		super.setValue(value);
	}

}
