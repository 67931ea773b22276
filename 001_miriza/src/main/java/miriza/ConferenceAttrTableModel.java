/*
 * Presents the owner's ConfAttr rows under the Attrnames headers, reading both arrays live on each
 * call; only column 1 can be edited, and each edit is written straight back into ConfAttr.
 */
package miriza;

import javax.swing.table.AbstractTableModel;

class ConferenceAttrTableModel extends AbstractTableModel {

	private final JMiriZa owner;

	ConferenceAttrTableModel(JMiriZa miriza) {
		owner = miriza;
	}

	public int getColumnCount() {
		return owner.Attrnames.length;
	}

	public int getRowCount() {
		return owner.ConfAttr.length;
	}

	public Object getValueAt(int row, int col) {
		return owner.ConfAttr[row][col];
	}

	public String getColumnName(int column) {
		return owner.Attrnames[column];
	}

	/**
	 * Row 0 decides each column's class, so at least one row with non-null cells is needed.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 1) {
			return true;
		} else {
			return false;
		}
	}

	public void setValueAt(Object aValue, int row, int column) {
		owner.ConfAttr[row][column] = aValue;
	}

}
