package miriza;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model over Confdata using Infonames for column count and titles.
 */
class JMiriZa$6 extends AbstractTableModel {

	private final JMiriZa this$0;

	JMiriZa$6(JMiriZa miriza) {
		this$0 = miriza;
	}

	public int getColumnCount() {
		return this$0.Infonames.length;
	}

	public int getRowCount() {
		return this$0.Confdata.length;
	}

	public Object getValueAt(int row, int col) {
		return this$0.Confdata[row][col];
	}

	public String getColumnName(int column) {
		return this$0.Infonames[column];
	}

	public Class getColumnClass(int c) {
		// Needs a non-null value in row 0 of each column, else it throws.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Stores without firing an event; the table does not repaint on this call alone.
	 */
	public void setValueAt(Object aValue, int row, int column) {
		this$0.Confdata[row][column] = aValue;
	}

}
