/*
 * A table model with no rows and no columns, so a table using it shows nothing; getValueAt returns
 * row times col boxed.
 */
package miriza;

import javax.swing.table.AbstractTableModel;

class EmptyTableModel extends AbstractTableModel {

	private final JMiriZa owner;

	EmptyTableModel(JMiriZa miriza) {
		owner = miriza;
	}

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
