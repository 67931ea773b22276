package miriza;

import javax.swing.table.AbstractTableModel;

/**
 * Model over ConfAttr titled by Attrnames; only column 1 is editable.
 */
class JMiriZa$9 extends AbstractTableModel {

	private final JMiriZa this$0;

	JMiriZa$9(JMiriZa miriza) {
		this$0 = miriza;
	}

	public int getColumnCount() {
		return this$0.Attrnames.length;
	}

	public int getRowCount() {
		return this$0.ConfAttr.length;
	}

	public Object getValueAt(int row, int col) {
		return this$0.ConfAttr[row][col];
	}

	public String getColumnName(int column) {
		return this$0.Attrnames[column];
	}

	public Class getColumnClass(int c) {
		// Needs a non-null value in row 0 of each column, else it throws.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Edits go straight into ConfAttr without firing a change event.
	 */
	public void setValueAt(Object aValue, int row, int column) {
		this$0.ConfAttr[row][column] = aValue;
	}

}
