/*
 * Presents the owner's MemberAttr rows under the Attrnames headers, reading both arrays live on
 * each call; only column 1 can be edited, and each edit is written straight back into MemberAttr.
 */
package miriza;

import javax.swing.table.AbstractTableModel;

class MemberAttrTableModel extends AbstractTableModel {

	private final JMiriZa owner;

	MemberAttrTableModel(JMiriZa miriza) {
		owner = miriza;
	}

	public int getColumnCount() {
		return owner.Attrnames.length;
	}

	public int getRowCount() {
		return owner.MemberAttr.length;
	}

	public Object getValueAt(int row, int col) {
		return owner.MemberAttr[row][col];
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
		owner.MemberAttr[row][column] = aValue;
	}

}
