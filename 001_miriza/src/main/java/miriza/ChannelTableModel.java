/*
 * Presents the owning JMiriZa's CCnames as column headers and its CCdata rows as read-only cells,
 * reading both arrays live on every call so the counts follow whatever the owner holds.
 */
package miriza;

import javax.swing.table.AbstractTableModel;

class ChannelTableModel extends AbstractTableModel {

	private final JMiriZa owner;

	ChannelTableModel(JMiriZa miriza) {
		owner = miriza;
	}

	public int getColumnCount() {
		return owner.CCnames.length;
	}

	public int getRowCount() {
		return owner.CCdata.length;
	}

	public Object getValueAt(int row, int col) {
		return owner.CCdata[row][col];
	}

	public String getColumnName(int column) {
		return owner.CCnames[column];
	}

	/**
	 * Row 0 decides each column's class, so at least one row with non-null cells in it is needed.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object aValue, int row, int column) {
		owner.CCdata[row][column] = aValue;
		// Notifies any listening table so that cell is repainted after a programmatic write.
		fireTableCellUpdated(row, column);
	}

}
