package miriza;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model over CCdata, titled by CCnames; cells are never editable by the user.
 */
class JMiriZa$4 extends AbstractTableModel {

	private final JMiriZa this$0;

	JMiriZa$4(JMiriZa miriza) {
		this$0 = miriza;
	}

	public int getColumnCount() {
		return this$0.CCnames.length;
	}

	public int getRowCount() {
		return this$0.CCdata.length;
	}

	public Object getValueAt(int row, int col) {
		return this$0.CCdata[row][col];
	}

	public String getColumnName(int column) {
		return this$0.CCnames[column];
	}

	public Class getColumnClass(int c) {
		// Needs a non-null value in row 0 of each column, else it throws.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object aValue, int row, int column) {
		// Unlike the other models this fires a cell update, so tables refresh after programmatic
		// changes.
		this$0.CCdata[row][column] = aValue;
		fireTableCellUpdated(row, column);
	}

}
