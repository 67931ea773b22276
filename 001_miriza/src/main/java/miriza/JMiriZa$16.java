package miriza;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class JMiriZa$16 extends DefaultTableCellRenderer {

	private final JMiriZa this$0;

	JMiriZa$16(JMiriZa miriza) {
		this$0 = miriza;
	}

	/**
	 * Centred cells keeping the default background, unlike the grey renderers.
	 */
	public void setValue(Object value) {
		this.setHorizontalAlignment(SwingConstants.CENTER);
		super.setValue(value);
	}

}
