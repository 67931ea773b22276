/*
 * Presents the owner's Confdata rows under the Infonames headers as cells no user can edit;
 * setValueAt still writes into Confdata when code changes a cell directly.
 */
package miriza;

import javax.swing.table.AbstractTableModel;

class ConferenceInfoTableModel extends AbstractTableModel {

	private final JMiriZa owner;

	ConferenceInfoTableModel(JMiriZa miriza) {
		owner = miriza;
	}

	public int getColumnCount() {
		return owner.Infonames.length;
	}

	public int getRowCount() {
		return owner.Confdata.length;
	}

	public Object getValueAt(int row, int col) {
		return owner.Confdata[row][col];
	}

	public String getColumnName(int column) {
		return owner.Infonames[column];
	}

	/**
	 * Needs at least one row, since the cell in row 0 gives each column's class.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object aValue, int row, int column) {
		owner.Confdata[row][column] = aValue;
	}

}
