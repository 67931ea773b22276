package miriza;

import javax.swing.table.AbstractTableModel;

class JMiriZa$11 extends AbstractTableModel {

	private final JMiriZa this$0;

	JMiriZa$11(JMiriZa miriza) {
		this$0 = miriza;
	}

	/**
	 * Zero rows and columns, so getValueAt is never asked for a cell by a table.
	 */
	public int getColumnCount() {
		return 0;
	}

	public int getRowCount() {
		return 0;
	}

	public Object getValueAt(int row, int col) {
		return new Integer(row * col);
	}

}
