package miriza;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class JMiriZa$12 extends DefaultTableCellRenderer {

	private final JMiriZa this$0;

	JMiriZa$12(JMiriZa miriza) {
		this$0 = miriza;
	}

	/**
	 * Grey right-aligned cells; background is set before the value text is applied.
	 */
	public void setValue(Object value) {
		this.setBackground(Color.lightGray);
		super.setValue(value);
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

}
