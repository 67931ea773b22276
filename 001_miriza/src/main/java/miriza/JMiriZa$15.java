package miriza;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class JMiriZa$15 extends DefaultTableCellRenderer {

	private final JMiriZa this$0;

	JMiriZa$15(JMiriZa miriza) {
		this$0 = miriza;
	}

	/**
	 * Grey centred cells; alignment and background are set before the value text.
	 */
	public void setValue(Object value) {
		this.setBackground(Color.lightGray);
		this.setHorizontalAlignment(SwingConstants.CENTER);
		super.setValue(value);
	}

}
