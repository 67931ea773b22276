/*
 * Renders cells light gray and right-aligned; setting the alignment after super.setValue still
 * takes effect, because painting happens later.
 */
package miriza;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class GrayRightRenderer extends DefaultTableCellRenderer {

	private final JMiriZa owner;

	GrayRightRenderer(JMiriZa miriza) {
		owner = miriza;
	}

	public void setValue(Object value) {
		this.setBackground(Color.lightGray);
		super.setValue(value);
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

}
