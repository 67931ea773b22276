package miriza;

import javax.swing.table.AbstractTableModel;

/**
 * Model over ResAttr titled by Attrnames, with every cell editable.
 */
class JMiriZa$8 extends AbstractTableModel {

	private final JMiriZa this$0;

	JMiriZa$8(JMiriZa miriza) {
		this$0 = miriza;
	}

	public int getColumnCount() {
		return this$0.Attrnames.length;
	}

	public int getRowCount() {
		return this$0.ResAttr.length;
	}

	public Object getValueAt(int row, int col) {
		return this$0.ResAttr[row][col];
	}

	public String getColumnName(int column) {
		return this$0.Attrnames[column];
	}

	public Class getColumnClass(int c) {
		// Needs a non-null value in row 0 of each column, else it throws.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	/**
	 * Edits go straight into ResAttr without firing a change event.
	 */
	public void setValueAt(Object aValue, int row, int column) {
		this$0.ResAttr[row][column] = aValue;
	}

}
