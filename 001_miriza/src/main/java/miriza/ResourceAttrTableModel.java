/*
 * Presents the owner's ResAttr rows under the Attrnames headers, reading both arrays live; every
 * cell can be edited, and each edit is stored straight back into ResAttr.
 */
package miriza;

import javax.swing.table.AbstractTableModel;

class ResourceAttrTableModel extends AbstractTableModel {

	private final JMiriZa owner;

	ResourceAttrTableModel(JMiriZa miriza) {
		owner = miriza;
	}

	public int getColumnCount() {
		return owner.Attrnames.length;
	}

	public int getRowCount() {
		return owner.ResAttr.length;
	}

	public Object getValueAt(int row, int col) {
		return owner.ResAttr[row][col];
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
		return true;
	}

	public void setValueAt(Object aValue, int row, int column) {
		owner.ResAttr[row][column] = aValue;
	}

}
